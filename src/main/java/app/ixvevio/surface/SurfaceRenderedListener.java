package app.ixvevio.surface;

/**
 * What a chart surface tells when it has rendered; the surfaces take one but call nothing on it.
 */
public interface SurfaceRenderedListener {
}
