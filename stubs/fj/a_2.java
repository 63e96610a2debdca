// Stand-in for the chart library's fill palette interface (obfuscated fj.a_2 of the outside
// com.ixvevio chart library, not served by any registry): the fill colour under each point drawn.
package fj;

import com.ixvevio.core.model.IntegerValues;

public interface a_2 {

    IntegerValues z5();
}
