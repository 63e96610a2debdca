// Stand-in for the chart library's argument guard (obfuscated mj.f_2 of the outside com.ixvevio
// chart library).
package mj;

public final class f_2 {

    /** Throws IllegalArgumentException naming the argument when it is null. */
    public static <T> T g(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }

    private f_2() {
    }
}
