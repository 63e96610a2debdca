package rendering;

/**
 * The rendering context an annotation's renderer is made in.
 */
public interface RenderContext {
}
