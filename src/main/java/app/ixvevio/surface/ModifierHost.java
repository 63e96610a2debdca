/*
 * Chart element that offers a modifier layer and supports updates, context, services and motion
 * events.
 */
package app.ixvevio.surface;

import app.disposable.ContextProvider;
import app.disposable.Updatable;
import elements.ChartElement;
import services.ServiceAttachable;
import touch.MotionSource;

public interface ModifierHost extends Updatable, ContextProvider, ServiceAttachable, ChartElement, MotionSource {
	ChartLayer getModifierSurface();
}
