package app.ixvevio.surface;

import app.disposable.ContextProvider;
import app.disposable.Updatable;
import elements.ChartElement;
import services.ServiceAttachable;

/**
 * Host that modifiers attach to, and it exposes their drawing surface.
 */
public interface ModifierHost extends Updatable, ContextProvider, ServiceAttachable, ChartElement {
	ChartLayer getModifierSurface();
}
