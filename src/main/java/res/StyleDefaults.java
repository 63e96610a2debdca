/*
 * Three public static ints read from R when the class loads; titleStyle holds a drawable id, not a
 * style.
 */
package res;

/**
 * R stand-in: the chart background and the text styles that a chart series theme falls back to, from R.
 */
public abstract class StyleDefaults {
    public static int titleStyle = R.drawable.chart_surface_background;
    public static int axisStyle = R.style.ChartAxisText;
    public static int labelStyle = R.style.ChartLabelText;
}
