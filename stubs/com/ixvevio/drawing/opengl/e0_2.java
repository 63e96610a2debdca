// Stand-in for the chart library's OpenGL render surface (obfuscated com.ixvevio.drawing.opengl.e0_2
// of the outside com.ixvevio chart library, not served by any registry): no GL here, so it is the
// canvas render surface, which draws the chart in the view's draw pass.
package com.ixvevio.drawing.opengl;

import android.content.Context;

import render.PieLayoutState;

public class e0_2 extends PieLayoutState {

    public e0_2(Context context) {
        super(context);
    }
}
