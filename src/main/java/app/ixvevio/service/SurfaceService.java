/*
 * Implementations hand back the surface; DefaultSurfaceService returns the one it was built with.
 */
package app.ixvevio.service;

import app.ixvevio.surface.ChartSurface;

/**
 * The chart surface as a service, for the parts attached to it.
 */
public interface SurfaceService {

    ChartSurface getSurface();
}
