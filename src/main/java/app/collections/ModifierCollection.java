/*
 * An untyped, service-attachable collection. Its attach and detach follow the same pattern as
 * ChartEventCollection, but the host comes from the ChartContext service. When sharing with the
 * parent surface, it subscribes two handlers on the EventBus. CanvasContext events go to
 * onRenderQuery and EventHolder events go to onThemeChanged. detach releases both subscriptions
 * and clears the handlers' back-references before the base class resets its state.
 */
package app.collections;

import functional.EventListener;
import app.event.EventBus;
import app.event.ServiceRegistration;
import java.util.Collection;
import observable.CollectionChange;
import services.ServiceContainer;
import util.EventHolder;
import app.ixvevio.surface.CanvasContext;
import app.ixvevio.surface.ChartContext;
import app.ixvevio.surface.ModifierHost;

public class ModifierCollection extends ServiceAttachableCollection {
    private final RenderQueryHandler renderPassHandler;
    private final ThemeHandler themeHandler;

    public ModifierCollection() {
        // Both constructors must create the handlers because the fields are final.
        this.renderPassHandler = new RenderQueryHandler();
        themeHandler = new ThemeHandler();
    }

    public ModifierCollection(Collection<Object> modifiers) {
        super(modifiers);
        renderPassHandler = new RenderQueryHandler();
        themeHandler = new ThemeHandler();
    }

    @Override
    public void attachServices(ServiceContainer services, boolean shareWithParentSurface) {
        // The host must be resolved before super.attachServices, which hands it to ServiceNotifier
        // for each item when sharing.
        surface = (ModifierHost) services.getService(ChartContext.class);
        super.attachServices(services, shareWithParentSurface);
        if (shareWithParentSurface) {
            participateInTheming(services);
        }
    }

    private void participateInTheming(ServiceContainer services) {
        EventBus eventBus = (EventBus) services.getService(EventBus.class);
        // Back-references are set before subscribing so a delivered event always finds its target
        // collection.
        themeHandler.modifier = this;
        renderPassHandler.modifier = this;

        // The two registrations are stored so stopParticipationInTheming can unsubscribe exactly
        // these handlers.
        this.modifierRegistration = eventBus.subscribe(CanvasContext.class, renderPassHandler);
        this.themeRegistration = eventBus.subscribe(EventHolder.class, themeHandler);
    }

    private void stopParticipationInTheming() {
        // This needs services still set, so it must run before super.detach() clears them.
        EventBus eventBus = (EventBus) getServices().getService(EventBus.class);
        eventBus.unsubscribe(modifierRegistration);
        eventBus.unsubscribe(themeRegistration);

        themeHandler.modifier = null;
        renderPassHandler.modifier = null;
    }

    @Override
    public void detach() {
        // Checked before super.detach(), which resets the sharing flag to false.
        if (this.isSharingServices()) {
            this.stopParticipationInTheming();
        }
        super.detach();
    }

    public void onThemeChanged(EventHolder newTheme) {
        if (size() > 0) {
            throw null;
        }
    }

    public void onRenderQuery(CanvasContext canvasContext) {
        if (size() > 0) {
            throw null;
        }
    }

    public void onEventL(CollectionChange args) {
        if (size() > 0) {
            throw null;
        }
    }

    public void onEventN(ChartContext args) {
        if (size() > 0) {
            throw null;
        }
    }

    public void onEventO(CollectionChange args) {
        if (size() > 0) {
            throw null;
        }
    }

    public void onEventP(CollectionChange args) {
        if (size() > 0) {
            throw null;
        }
    }

    private ServiceRegistration themeRegistration;
    private ServiceRegistration modifierRegistration;

    /**
     * Receives EventHolder events from the bus and forwards them to onThemeChanged; modifier is
     * null outside a sharing attachment.
     */
    public static class ThemeHandler implements EventListener {
        public ModifierCollection modifier;

        private ThemeHandler() {
        }

        @Override
        public void accept(Object event) {
            dispatchThemeChange((EventHolder) event);
        }

        public void dispatchThemeChange(EventHolder theme) {
            modifier.onThemeChanged(theme);
        }
    }

    /**
     * Receives CanvasContext events and forwards them to onRenderQuery; the cast fails for any
     * other event type.
     */
    public static class RenderQueryHandler implements EventListener {
        public ModifierCollection modifier;

        private RenderQueryHandler() {
        }

        @Override
        public void accept(Object event) {
            dispatchRenderQuery((CanvasContext) event);
        }

        public void dispatchRenderQuery(CanvasContext args) {
            modifier.onRenderQuery(args);
        }
    }
}
