/*
 * Gives every point of an XySeriesBase one shared color, chosen from the overall trend of the
 * series. f0 sizes colors and fillValues to the point count and writes the same color into both.
 * With three or more points, the last O value is compared with the first. An f_2 series chooses
 * between the theme's light and dark shadow colors, and an e_2 series between red and green. Other
 * types get the default color, and series of two or fewer points get the subtle default.
 */
package app.modifiers;

import chart.render.XySeriesBase;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import dj.e_2;
import dj.f_2;

import fj.FillPalette;
import fj.StrokePalette;
import fj.PaletteProviderBase;

import app.portfolio6.ChartRange;

import app.ui.theme.TooltipColors;

import app.ui.support.ThemeManager;

public final class DateRangeColorModifier extends PaletteProviderBase implements StrokePalette, FillPalette {
    private final IntegerValues colors;
    private final TooltipColors palette;
    private final IntegerValues fillValues;
    /**
     * ChartRange.ONE_DAY together with a non-null threshold switches the trend test from
     * first-versus-last to last-versus-threshold.
     */
    private final ChartRange interval;
    private final Float threshold;

    public DateRangeColorModifier(TooltipColors tooltipColors, ChartRange dateRange, Float threshold) {
        super(XySeriesBase.class);
        this.palette = tooltipColors;
        this.interval = dateRange;
        this.threshold = threshold;
        this.colors = new IntegerValues();
        this.fillValues = new IntegerValues();
    }

    @Override
    public IntegerValues V2() {
        return this.colors;
    }

    @Override
    public void f0() {
        dj.d_2 dataSeries = ((XySeriesBase) D).P();
        int y3 = dataSeries.y3();
        this.colors.setSize(y3);
        this.fillValues.setSize(y3);
        int color;
        // The point count gates the trend test, but the first and last values come from O itself,
        // which must be non-empty.
        if (y3 > 2) {
            // With a one-day range and a threshold the last value is compared to the threshold, otherwise to the first value
            if (dataSeries instanceof f_2) {
                DoubleValues doubleValues = ((f_2) dataSeries).O;
                double first = doubleValues.get(0);
                double doubleValue = doubleValues.get(doubleValues.size() - 1);
                // With ONE_DAY and a threshold of 100, last 95 and first 90 give the light color
                // because 95 < 100. With any other range, the same values give the dark color
                // because 95 >= 90. A NaN last value also yields light.
                if ((this.interval != ChartRange.ONE_DAY || this.threshold == null || !(doubleValue >= this.threshold.floatValue()))
                        && (this.interval == ChartRange.ONE_DAY && this.threshold != null && doubleValue < this.threshold.floatValue() || !(doubleValue >= first))) {
                    color = ThemeManager.Companion.getShadowColorLight();
                } else {
                    color = ThemeManager.Companion.getShadowColorDark();
                }
            } else if (dataSeries instanceof e_2) {
                DoubleValues doubleValues2 = ((e_2) dataSeries).O;
                double first2 = doubleValues2.get(0);
                double doubleValue2 = doubleValues2.get(doubleValues2.size() - 1);
                // Same test as the f_2 branch: red plays the light role and green the dark role.
                if ((this.interval != ChartRange.ONE_DAY || this.threshold == null || !(doubleValue2 >= this.threshold.floatValue()))
                        && (this.interval == ChartRange.ONE_DAY && this.threshold != null && doubleValue2 < this.threshold.floatValue() || !(doubleValue2 >= first2))) {
                    color = this.palette.getRedColor();
                } else {
                    color = this.palette.getGreenColor();
                }
            } else {
                color = this.palette.getDefaultColor();
            }
        } else {
            color = this.palette.getDefaultSubtleColor();
        }
        // Every point gets the same color, so the whole series is drawn in a single shade.
        for (int index = 0; index < y3; index++) {
            this.colors.set(index, color);
            this.fillValues.set(index, color);
        }
    }

    @Override
    public IntegerValues z5() {
        return this.fillValues;
    }
}
