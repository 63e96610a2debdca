/*
 * Per-item step run with a graphics factory that reports into diagnostics.
 */
package chart.render2;

import app.graphics.GraphicsFactory;

public interface RenderStage {

    void apply(GraphicsFactory context, RenderDiagnostics diagnostics);
}
