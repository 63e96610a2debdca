/*
 * Computes per-point colors for a column-series palette from consecutive values of the series held
 * in source. f0 sizes colors and values to the point count of source's data series. It then colors
 * each point against the one before it: colorUp when the value did not fall, colorDown when it
 * fell. A g_2 series is read from its R array and an e_2 series from its O array. values copies
 * those colors unless overrideColor is set, and z5 and V2 return the two lists.
 */
package app.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.ColumnSeries;
import com.ixvevio.core.model.IntegerValues;

import dj.e_2;
import dj.g_2;

import fj.FillPalette;
import fj.StrokePalette;
import fj.PaletteProviderBase;

public final class ColorBandModifier extends PaletteProviderBase implements StrokePalette, FillPalette {
    /**
     * Per-point comparison colors returned by z5; every f0 call resizes and rewrites it, so
     * callers see only the latest pass.
     */
    private final IntegerValues colors = new IntegerValues();
    private final int colorDefault;
    private final int colorDown;
    private final int colorUp;
    /**
     * When non-null, this one color goes into values for every compared point, while colors still
     * keeps the up/down result.
     */
    private final Integer overrideColor;
    /**
     * Its data drives the colors whenever it has points; when it has none, f0 falls back to the
     * data of D cast to ColumnSeries.
     */
    private final cj.c_2 source;
    private final IntegerValues values;

    public ColorBandModifier(cj.c_2 renderableSeries, int colorUp, int colorDown, int colorDefault, Integer overrideColor) {
        // ColumnSeries.class passed here matches the cast of D in the fallback branch of f0.
        super(ColumnSeries.class);
        this.source = renderableSeries;
        this.colorUp = colorUp;
        this.colorDown = colorDown;
        this.colorDefault = colorDefault;
        this.overrideColor = overrideColor;
        this.values = new IntegerValues();
    }

    @Override
    public IntegerValues V2() {
        return this.values;
    }

    @Override
    public void f0() {
        dj.d_2 dataSeries = this.source.P();
        int y3 = dataSeries.y3();
        if (y3 > 0) {
            // Both lists are resized before their backing arrays are fetched, so the loops below
            // index arrays sized for the current pass.
            this.colors.setSize(y3);
            this.values.setSize(y3);
            int[] colorArray = this.colors.getItemsArray();
            int[] valueArray = this.values.getItemsArray();
            // Point 0 has no predecessor to compare with, so it takes colorDefault and the loops
            // start at index 1.
            if (!(colorArray.length == 0)) {
                colorArray[0] = this.colorDefault;
            }
            if (dataSeries instanceof g_2) {
                double[] closeValues = ((g_2) dataSeries).R.getItemsArray();
                // Capping at the shorter of the point count and the R array keeps closeValues[i]
                // in range. For example, with R = [5, 7, 7, 3], points 1 and 2 get colorUp (7 >= 5
                // and 7 >= 7) and point 3 gets colorDown.
                int min = Math.min(y3, closeValues.length);
                for (int i = 1; i < min; i++) {
                    if (closeValues[i] >= closeValues[i - 1]) {
                        colorArray[i] = this.colorUp;
                    } else if (closeValues[i] < closeValues[i - 1]) {
                        colorArray[i] = this.colorDown;
                    }
                    // The override applies only to values, so the up/down colors stay available
                    // through z5.
                    Integer num = this.overrideColor;
                    if (num == null) {
                        valueArray[i] = colorArray[i];
                    } else {
                        valueArray[i] = num.intValue();
                    }
                }
                // Returning here skips the colorDefault fill that serves the empty-source case.
                return;
            } else if (dataSeries instanceof e_2) {
                // Same rule as the g_2 branch, applied to the O values of an e_2 series and capped
                // the same way.
                double[] xyValues = ((e_2) dataSeries).O.getItemsArray();
                int min2 = Math.min(y3, xyValues.length);
                for (int i2 = 1; i2 < min2; i2++) {
                    if (xyValues[i2] >= xyValues[i2 - 1]) {
                        colorArray[i2] = this.colorUp;
                    } else if (xyValues[i2] < xyValues[i2 - 1]) {
                        colorArray[i2] = this.colorDown;
                    }
                    Integer num2 = this.overrideColor;
                    if (num2 == null) {
                        valueArray[i2] = colorArray[i2];
                    } else {
                        valueArray[i2] = num2.intValue();
                    }
                }
                return;
            } else {
                // Any other data-series type gets no comparison, and every point takes
                // colorDefault.
                for (int i3 = 1; i3 < y3; i3++) {
                    colorArray[i3] = this.colorDefault;
                }
                return;
            }
        }
        // Reached only when source has no points: both lists are sized to the point count of D's
        // data series and filled entirely with colorDefault.
        int y32 = ((ColumnSeries) D).P().y3();
        this.colors.setSize(y32);
        this.values.setSize(y32);
        int[] colorArray2 = this.colors.getItemsArray();
        int[] valueArray2 = this.values.getItemsArray();
        for (int i4 = 0; i4 < y32; i4++) {
            int color = this.colorDefault;
            valueArray2[i4] = color;
            colorArray2[i4] = color;
        }
    }

    @Override
    public IntegerValues z5() {
        return this.colors;
    }
}
