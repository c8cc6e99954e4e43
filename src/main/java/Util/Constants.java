/*
 * Shared integer constants: answer codes, positions inside a day-month-year int array, menu
 * category codes, and a table of pair scores between the twelve signs.
 */
package Util;

public class Constants {

    public static final int Q_A = 1;
    public static final int Q_B = 2;
    public static final int Q_C = 3;
    public static final int Q_D = 4;
    public static final int Q_Q = 0;

    /**
     * Positions in the int[] birth dates handed to Controller.getSign, which reads only DATE and
     * MONTH.
     */
    public static final int DATE = 0;
    public static final int MONTH =1;
    public static final int YEAR = 2;

    public static final int LOVE_TEST_CATAGORY = 1;
    public static final int HOROSCOPE_CATAGORY = 2;
    public static final int ZODIAC_CATAGORY = 3;
    public static final int GO_CATAGORY = 4;

    /**
     * Row is the first person's sign minus one and column the second person's sign minus one.
     * Order matters: signs 1 and 3 give 5, while signs 3 and 1 give 1.
     */
    public static final int[][] SIGN_ARRAY = {
            {10,1,5,1,10,3,1,7,1,1,3,5},
            {1,1,1,5,5,7,1,1,1,10,1,3},
            {1,1,1,1,5,1,10,3,1,5,7,1},
            {1,5,5,1,1,1,1,7,1,1,1,10},
            {10,5,5,1,1,5,5,1,7,3,1,1},
            {3,10,1,1,5,1,1,5,1,7,1,1},
            {1,1,10,1,5,1,1,5,3,1,7,1},
            {1,1,1,10,1,3,3,10,1,5,1,7},
            {10,1,1,5,7,1,5,1,1,1,1,1},
            {3,10,1,1,3,7,1,1,1,1,1,5},
            {5,1,10,1,1,1,7,1,1,1,1,1},
            {1,7,1,10,1,1,1,7,1,5,1,1}
    };

}
