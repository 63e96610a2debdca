// Stand-in for the chart library's fill palette interface (named by its use; obfuscated in the outside
// com.ixvevio chart library, not served by any registry): the fill colour under each point drawn.
package fj;

import com.ixvevio.core.model.IntegerValues;

public interface FillPalette {

    IntegerValues z5();
}
