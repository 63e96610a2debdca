/*
 * A single accessor returning the Android View that the surface lays out.
 */
package app.ixvevio.axis;

import android.view.View;

/**
 * An axis as the chart surface places it: the view that draws it.
 */
public interface AxisView {

    View getView();
}
