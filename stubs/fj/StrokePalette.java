// Stand-in for the chart library's stroke palette interface (named by its use; obfuscated in the outside
// com.ixvevio chart library, not served by any registry): the line colour of each point drawn.
package fj;

import com.ixvevio.core.model.IntegerValues;

public interface StrokePalette {

    IntegerValues V2();
}
