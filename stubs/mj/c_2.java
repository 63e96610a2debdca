// Stand-in for the chart library's date constants (obfuscated mj.c_2 of the outside com.ixvevio
// chart library): i is the epoch start, the default of an empty date range.
package mj;

import java.util.Date;

public final class c_2 {

    public static final Date i = new Date(0L);

    private c_2() {
    }
}
