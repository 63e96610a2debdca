// Stand-in for the chart library's tick coordinates provider base (named by its use; obfuscated in the outside
// com.ixvevio chart library, not served by any registry): holds the axis the provider is attached to.
package mi;

public abstract class TickCoordinatesProviderBase implements TickCoordinatesProvider {

    private final Class<?> axisType;
    /** The axis this provider works for. */
    protected com.ixvevio.charting.visuals.axes.AxisBaseView E;

    protected TickCoordinatesProviderBase(Class<?> axisType) {
        this.axisType = axisType;
    }

    /** Attaches the provider to an axis of the type it was made for. */
    public void attachTo(com.ixvevio.charting.visuals.axes.AxisBaseView axis) {
        E = (com.ixvevio.charting.visuals.axes.AxisBaseView) axisType.cast(axis);
    }
}
