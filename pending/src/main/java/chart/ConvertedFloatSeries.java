package chart;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import xi.m_2;

public class ConvertedFloatSeries
        extends mi.a_2
        implements ValuesSeries {

    private final FloatValuesPair values = new FloatValuesPair();

    public ConvertedFloatSeries() {
        super(m_2.class);
    }

    @Override
    public final FloatValuesPair getValues() {
        return values;
    }

    @Override
    public void f0() {
        ri.a_2 dataSource = E.w0().v3();
        ni.a_2 calculator = E.x5();

        DoubleValues xData = dataSource.f();
        int xSize = xData.size();
        FloatValues xValues = values.getXValues();
        // The size is set before writing so that set(i) stays in bounds for every index up to
        // xSize.
        xValues.setSize(xSize);
        for (int i = 0; i < xSize; i++) {
            xValues.set(i, calculator.j0(xData.get(i)));
        }

        DoubleValues yData = dataSource.b();
        int ySize = yData.size();
        FloatValues yValues = values.getYValues();
        // y is sized from its own source, so its length can differ from the x length.
        yValues.setSize(ySize);
        for (int i = 0; i < ySize; i++) {
            yValues.set(i, calculator.j0(yData.get(i)));
        }
    }
}
