/*
 * Holds an x and a y float list, each created once and handed out directly so callers fill them in
 * place; clear empties both.
 */
package chart;

import com.ixvevio.core.model.FloatValues;

public final class FloatValuesPair implements app.disposable.Clearable {

    private final FloatValues xValues = new FloatValues();
    private final FloatValues yValues = new FloatValues();

    public FloatValues getYValues() {
        return yValues;
    }

    public FloatValues getXValues() {
        return xValues;
    }

    @Override
    public void clear() {
        xValues.clear();
        yValues.clear();
    }
}
