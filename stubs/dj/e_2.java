// Stand-in for the chart library's line render pass data (obfuscated dj.e_2 of the outside
// com.ixvevio chart library, not served by any registry): O is the y values of the points drawn.
package dj;

import com.ixvevio.core.model.DoubleValues;

import renderdata.XyRenderPassData;

public class e_2 extends XyRenderPassData {

    public final DoubleValues O = yValues;
}
