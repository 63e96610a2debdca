/*
 * Colors each point of a BandSeries by the direction of its R values and derives a fill list from
 * those colors. f0 casts D's data to g_2 and gives point 0, and any point equal to its
 * predecessor, the subtle default palette color; rises get green and falls get red. fillValues
 * copies each color unless hideNotFalling is set. In that case only points whose R value is below
 * their O value keep a fill, and the rest get 0. V2 returns the colors and z5 the fill list.
 */
package app.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.BandSeries;
import com.ixvevio.core.model.IntegerValues;

import fj.FillPalette;
import fj.StrokePalette;
import fj.PaletteProviderBase;

import app.ui.theme.TooltipColors;

public final class DirectionalColorModifier extends PaletteProviderBase implements StrokePalette, FillPalette {
    private final IntegerValues colors;
    private final TooltipColors palette;
    private final IntegerValues fillValues = new IntegerValues();
    /**
     * When true, the fill is blanked to 0 for each point whose R value is not below its O value.
     */
    private final boolean hideNotFalling;

    public DirectionalColorModifier(TooltipColors tooltipColors, boolean hideNotFalling) {
        super(BandSeries.class);
        this.palette = tooltipColors;
        this.hideNotFalling = hideNotFalling;
        this.colors = new IntegerValues();
    }

    @Override
    public IntegerValues V2() {
        return this.colors;
    }

    @Override
    public void f0() {
        // Precondition: D's data series must be a g_2, otherwise this cast throws
        // ClassCastException.
        dj.g_2 dataSeries = (dj.g_2) ((BandSeries) D).P();
        int count = dataSeries.y3();
        this.fillValues.setSize(count);
        this.colors.setSize(count);
        int[] colorArray = this.colors.getItemsArray();
        int[] fillArray = this.fillValues.getItemsArray();
        // Both arrays are indexed up to count with no cap, so each must hold at least count items.
        double[] lowValues = dataSeries.O.getItemsArray();
        double[] closeValues = dataSeries.R.getItemsArray();
        for (int i = 0; i < count; i++) {
            double d = closeValues[i];
            double d2 = lowValues[i];
            if (i == 0) {
                colorArray[i] = this.palette.getDefaultSubtleColor();
            } else {
                double d3 = closeValues[i - 1];
                // With R = [4, 6, 6, 2], the points become subtle, green, subtle, red. A NaN on
                // either side fails both tests and also gives subtle.
                if (d > d3) {
                    colorArray[i] = this.palette.getGreenColor();
                } else if (d < d3) {
                    colorArray[i] = this.palette.getRedColor();
                } else {
                    colorArray[i] = this.palette.getDefaultSubtleColor();
                }
            }
            // With hideNotFalling set, R 2 against O 3 keeps its color, while R 3 against O 3 gets
            // 0.
            if (!this.hideNotFalling || d < d2) {
                fillArray[i] = this.colors.get(i);
            } else {
                fillArray[i] = 0;
            }
        }
    }

    @Override
    public IntegerValues z5() {
        return this.fillValues;
    }
}
