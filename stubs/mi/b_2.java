// Stand-in for the chart library's tick coordinates provider interface (obfuscated mi.b_2 of the
// outside com.ixvevio chart library, not served by any registry): works out the pixel coordinates
// of an axis's ticks.
package mi;

public interface b_2 {

    /** Recomputes the tick coordinates from the axis's ticks. */
    void f0();
}
