/*
 * Shading choice passed when shaders are requested; PaintCache makes it part of the shader cache
 * key.
 */
package app.graphics;

public enum ShadingMode {
    PerScreen,
    PerPrimitive
}
