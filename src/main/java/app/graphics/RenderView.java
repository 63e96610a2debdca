/*
 * View that hosts a Renderer, is laid out and updated, and reports whether it is ready.
 */
package app.graphics;

import app.disposable.Updatable;
import app.disposable.ViewLayout;

public interface RenderView extends ViewLayout, Updatable {

    void setRenderer(Renderer renderer);

    boolean isReady();
}
