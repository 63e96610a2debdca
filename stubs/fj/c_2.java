// Stand-in for the chart library's stroke palette interface (obfuscated fj.c_2 of the outside
// com.ixvevio chart library, not served by any registry): the line colour of each point drawn.
package fj;

import com.ixvevio.core.model.IntegerValues;

public interface c_2 {

    IntegerValues V2();
}
