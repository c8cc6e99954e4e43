/*
 * Static lookups from dates and indexes to display data. getSign turns a day and month into a sign
 * number from 1 to 12, counting from the sign that starts on 21 March. getResourceID turns that
 * number into a drawable id, and getZodiacResourceID does the same for a twelve-year cycle index.
 * The other two methods read the current date from a Calendar and return the weekday or month as a
 * lowercase English word. No method keeps state between calls.
 */
package Util;

import prirario.pelrevo.R;

import java.util.Calendar;
import java.util.Date;

public class Controller {

    /**
     * Each month holds the end of one sign and the start of the next, so a day on or after the
     * cutoff gives the later sign: 20 March gives 12, 21 March gives 1, and 19 January gives 10.
     * The day is not range-checked. A month outside 1 to 12 returns 0, which MainActivity turns
     * into index -1; it catches the resulting exception and uses its fallback score of 5.
     */
    public static int getSign(int date, int month) {
        int sign = 0;
        switch (month) {
            // Cutoff days differ by month, for example 23 in July to September and 22 in November
            // and December, so each case carries its own threshold.
            case 1:
                if (date >= 20)
                    sign = 11;
                else
                    sign = 10;
                break;
            case 2:
                if (date >= 19)
                    sign = 12;
                else
                    sign = 11;
                break;
            case 3:
                if (date >= 21)
                    sign = 1;
                else
                    sign = 12;
                break;
            case 4:
                if (date >= 20)
                    sign = 2;
                else
                    sign = 1;
                break;
            case 5:
                if (date >= 21)
                    sign = 3;
                else
                    sign = 2;
                break;
            case 6:
                if (date >= 22)
                    sign = 4;
                else
                    sign = 3;
                break;
            case 7:
                if (date >= 23)
                    sign = 5;
                else
                    sign = 4;
                break;
            case 8:
                if (date >= 23)
                    sign = 6;
                else
                    sign = 5;
                break;
            case 9:
                if (date >= 23)
                    sign = 7;
                else
                    sign = 6;
                break;
            case 10:
                if (date >= 24)
                    sign = 8;
                else
                    sign = 7;
                break;
            case 11:
                if (date >= 22)
                    sign = 9;
                else
                    sign = 8;
                break;
            case 12:
                if (date >= 22)
                    sign = 10;
                else
                    sign = 9;
                break;
        }
        return sign;
    }

    /**
     * Cases cover only 1 to 11, so sign 12 from getSign, as well as 0 or any other number, reaches
     * the default drawable.
     */
    public static int getResourceID(int index){
        int result = 0;
        switch (index) {
            case 1:
                result = R.drawable.bachduong;
                break;
            case 2:
                result = R.drawable.kimnguu;
                break;
            case 3:
                result = R.drawable.songtu;
                break;
            case 4:
                result = R.drawable.cugiai;
                break;
            case 5:
                result = R.drawable.sutu;
                break;
            case 6:
                result = R.drawable.xunu;
                break;
            case 7:
                result = R.drawable.thienbinh;
                break;
            case 8:
                result = R.drawable.bocap;
                break;
            case 9:
                result = R.drawable.nhanma;
                break;
            case 10:
                result = R.drawable.maket;
                break;
            case 11:
                result = R.drawable.baobinh;
                break;
            default:
                result = R.drawable.songngu;
                break;
        }

        return result;
    }

    /**
     * Starts from the cat drawable and has no case for 3, so index 3, a negative index or one
     * above 11 keeps that image. MainActivity passes (year - 1900) % 12, so 2000 gives 4 and the
     * dragon, and 1903 gives 3 and the cat.
     */
    public static int getZodiacResourceID(int index) {
        int result = R.drawable.cat;
        switch (index) {
            case 0:
                result = R.drawable.mouse;
                break;
            case 1:
                result = R.drawable.buffalo;
                break;
            case 2:
                result = R.drawable.tiger;
                break;
            case 4:
                result = R.drawable.dragon;
                break;
            case 5:
                result = R.drawable.snake;
                break;
            case 6:
                result = R.drawable.horse;
                break;
            case 7:
                result = R.drawable.goat;
                break;
            case 8:
                result = R.drawable.monkey;
                break;
            case 9:
                result = R.drawable.chicken;
                break;
            case 10:
                result = R.drawable.dog;
                break;
            case 11:
                result = R.drawable.pig;
                break;
        }

        return result;
    }


    /**
     * Calendar.getInstance uses the default time zone, so the day follows the device clock and
     * zone. The word returned is English and lowercase whatever the locale.
     */
    public static String getDayOfWeek(){
        // Kept only if DAY_OF_WEEK matches none of the seven cases.
        String dayOfWeek = "sunday";

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        int day = c.get(Calendar.DAY_OF_WEEK);
        switch (day){
            case Calendar.SUNDAY:
                dayOfWeek = "sunday";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "monday";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "wednesday";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "thursday";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "friday";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "saturday";
                break;
        }

        return dayOfWeek;
    }

    /**
     * Calendar.MONTH is zero-based, with JANUARY equal to 0, so matching on the Calendar constants
     * avoids any plus-one adjustment. The result is a three-letter lowercase English abbreviation.
     */
    public static String getMonthOfYear(){
        String monthOfYear = "jan";

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        // In October this value is 9, and the switch returns oct.
        int month = c.get(Calendar.MONTH);
        switch (month){
            case Calendar.JANUARY:
                monthOfYear = "jan";
                break;
            case Calendar.FEBRUARY:
                monthOfYear = "feb";
                break;
            case Calendar.MARCH:
                monthOfYear = "mar";
                break;
            case Calendar.APRIL:
                monthOfYear = "apr";
                break;
            case Calendar.MAY:
                monthOfYear = "may";
                break;
            case Calendar.JUNE:
                monthOfYear = "jun";
                break;
            case Calendar.JULY:
                monthOfYear = "jul";
                break;
            case Calendar.AUGUST:
                monthOfYear = "aug";
                break;
            case Calendar.SEPTEMBER:
                monthOfYear = "sep";
                break;
            case Calendar.OCTOBER:
                monthOfYear = "oct";
                break;
            case Calendar.NOVEMBER:
                monthOfYear = "nov";
                break;
            case Calendar.DECEMBER:
                monthOfYear = "dec";
                break;
        }

        return monthOfYear;
    }
}
