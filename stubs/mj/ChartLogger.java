// Stand-in for the chart library's logger interface (named by its use; obfuscated in the outside com.ixvevio
// chart library): a(tag, message, args) debug, b(tag, e) error, c(tag, message, args) warning,
// d(tag, message, args) info; mj.ChartErrorHandler hands its messages to the one installed with f(logger).
package mj;

public interface ChartLogger {
    void a(String tag, String message, Object... args);

    void b(String tag, Exception e);

    void c(String tag, String message, Object... args);

    void d(String tag, String message, Object... args);
}
