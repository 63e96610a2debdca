// Stand-in for the chart library's mountain (filled area) render pass data (obfuscated dj.f_2 of
// the outside com.ixvevio chart library, not served by any registry): O is the y values drawn.
package dj;

import com.ixvevio.core.model.DoubleValues;

import renderdata.XyRenderPassData;

public class f_2 extends XyRenderPassData {

    public final DoubleValues O = yValues;
}
