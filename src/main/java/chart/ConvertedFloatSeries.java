/*
 * Maps the tick values of E's tick provider to coordinates. Major ticks fill the x list and minor
 * ticks fill the y list of one FloatValuesPair, which is reused and exposed through getValues.
 */
package chart;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import axes.Axis;
import axes.TickProvider;

public class ConvertedFloatSeries
        extends mi.TickCoordinatesProviderBase
        implements ValuesSeries {

    /**
     * Created once and refilled in place by f0, so anyone holding it sees each new pass.
     */
    private final FloatValuesPair values = new FloatValuesPair();

    public ConvertedFloatSeries() {
        super(Axis.class);
    }

    @Override
    public final FloatValuesPair getValues() {
        return values;
    }

    @Override
    public void f0() {
        TickProvider.TickCoordinates dataSource = E.getTickProvider().getTickCoordinates();
        com.ixvevio.charting.visuals.axes.AxisBaseView calculator = E;

        DoubleValues xData = dataSource.getMajorTicks();
        int xSize = xData.size();
        FloatValues xValues = values.getXValues();
        // Sizing first makes the list length follow the current tick count before the loop writes
        // each slot; the y list below is handled the same way.
        xValues.setSize(xSize);
        for (int i = 0; i < xSize; i++) {
            xValues.set(i, calculator.valueToCoordinate(xData.get(i)));
        }

        DoubleValues yData = dataSource.getMinorTicks();
        int ySize = yData.size();
        FloatValues yValues = values.getYValues();
        yValues.setSize(ySize);
        for (int i = 0; i < ySize; i++) {
            yValues.set(i, calculator.valueToCoordinate(yData.get(i)));
        }
    }
}
