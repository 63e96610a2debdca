package res;

/**
 * R stand-in: the text styles that a chart series theme falls back to, from R.
 */
public abstract class StyleDefaults {
    public static int titleStyle = R.style.ChartTitleText;
    public static int axisStyle = R.style.ChartAxisText;
    public static int labelStyle = R.style.ChartLabelText;
}
