/*
 * Holds a reused pair of float lists. f0 refills the pair from two double sequences of the source
 * given by E.w0().v3(). It sizes each float list to match its own source and passes both arrays to
 * g0 of the calculator from E.x5().
 */
package chart;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import xi.m_2;

public class DirectFloatSeries extends mi.TickCoordinatesProviderBase
        implements ValuesSeries {

    /**
     * f0 resizes and overwrites this instance in place, so a reference returned by getValues stays
     * current.
     */
    private final FloatValuesPair values = new FloatValuesPair();

    public DirectFloatSeries() {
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
        DoubleValues yData = dataSource.b();

        int xSize = xData.size();
        int ySize = yData.size();

        FloatValues xValues = values.getXValues();
        FloatValues yValues = values.getYValues();

        // setSize runs before getItemsArray is read below, so g0 receives arrays for the new
        // sizes.
        yValues.setSize(ySize);
        xValues.setSize(xSize);

        // x and y are sized separately, so unequal source lengths give unequal float lengths.
        calculator.g0(xData.getItemsArray(), xValues.getItemsArray(), xSize);
        calculator.g0(yData.getItemsArray(), yValues.getItemsArray(), ySize);
    }
}
