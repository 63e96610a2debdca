/*
 * Holds fifteen public static int values, string01 to string15. None is final, so any code may
 * reassign them. Every reader sees the current value rather than a constant inlined at compile
 * time.
 */
package app.msp.res;

public abstract class StringRes {

    public static int string01 = 2131820734;

    public static int string02 = 2131820735;

    public static int string03 = 2131820736;

    public static int string04 = 2131820737;

    public static int string05 = 2131820738;

    public static int string06 = 2131820739;

    public static int string07 = 2131820740;

    public static int string08 = 2131820741;


    public static int string09 = 2131820743;

    public static int string10 = 2131820744;

    public static int string11 = 2131820745;

    public static int string12 = 2131820746;

    public static int string13 = 2131820747;

    public static int string14 = 2131820748;

    public static int string15 = 2131820749;
}
