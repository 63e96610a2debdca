// Stand-in for the chart library's number helpers (obfuscated mj.e_2 of the outside com.ixvevio
// chart library): c tells whether a value is zero within double precision.
package mj;

public final class e_2 {

    public static boolean c(double value) {
        return Math.abs(value) < 1e-15;
    }

    private e_2() {
    }
}
