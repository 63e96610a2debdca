// Stand-in for the chart library's tick coordinates provider interface (named by its use; obfuscated in
// the outside com.ixvevio chart library, not served by any registry): works out the pixel coordinates
// of an axis's ticks.
package mi;

public interface TickCoordinatesProvider {

    /** Recomputes the tick coordinates from the axis's ticks. */
    void f0();
}
