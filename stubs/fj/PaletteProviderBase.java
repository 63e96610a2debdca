// Stand-in for the chart library's palette provider base (named by its use; obfuscated in the outside
// com.ixvevio chart library, not served by any registry): holds the series it colours (D), which
// must be of the series type it was made for.
package fj;

import chart.render.RenderableSeries;
import palette.Palette;

public abstract class PaletteProviderBase implements Palette {

    private final Class<?> seriesType;
    protected RenderableSeries D;

    protected PaletteProviderBase(Class<?> seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public void attachTo(RenderableSeries series) {
        D = series == null ? null : (RenderableSeries) seriesType.cast(series);
    }
}
