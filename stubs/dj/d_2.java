// Stand-in for the chart library's render pass data interface (obfuscated dj.d_2 of the outside
// com.ixvevio chart library, not served by any registry): the points a series draws in one frame.
package dj;

public interface d_2 {

    /** The number of points drawn. */
    int y3();
}
