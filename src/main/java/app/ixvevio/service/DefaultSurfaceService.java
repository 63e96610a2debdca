/*
 * Wraps one ChartSurface fixed at construction and returns that same instance from every
 * getSurface call.
 */
package app.ixvevio.service;

import app.ixvevio.surface.ChartSurface;

public final class DefaultSurfaceService implements SurfaceService {

    private final ChartSurface surface;

    public DefaultSurfaceService(ChartSurface surface) {
        this.surface = surface;
    }

    @Override
    public ChartSurface getSurface() {
        return surface;
    }
}
