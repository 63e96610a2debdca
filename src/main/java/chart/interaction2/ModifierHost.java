package chart.interaction2;

import app.disposable.Attachable;
import app.disposable.ContextProvider;
import app.ixvevio.surface.ChartLayer;
import app.style.StyleReceiver;
import services.ServiceAttachable;
import touch.TouchListener;

/**
 * Combines services, touch, style, attachment and context access; modifiers report whether they
 * are active and expose the layer they draw on.
 */
public interface ModifierHost extends ServiceAttachable, TouchListener, StyleReceiver,
		Attachable, ContextProvider {
	@Override
	boolean isActive();

	ChartLayer getModifierSurface();
}
