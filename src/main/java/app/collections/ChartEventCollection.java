/*
 * Holds chart modifiers and forwards each ChartEvents callback to every modifier in list order. An
 * empty collection forwards nothing. Attaching to services first resolves the host from the
 * ChartSurface service. When services are shared with the parent, it also subscribes two handlers
 * on the EventBus: RenderState events fan out through setLayout, and EventHolder events through
 * addModifier. The handlers point back to this collection only between registerServices and
 * unregisterServices, so detach must unregister them before the base class clears services.
 */
package app.collections;

import functional.EventListener;
import app.event.EventBus;
import app.event.ServiceRegistration;
import java.util.Collection;
import chart.interaction2.ChartModifierApi;
import observable.CollectionChange;
import chart.render2.RenderState;
import services.ServiceContainer;
import util.EventHolder;
import app.ixvevio.surface.ChartEvents;
import app.ixvevio.surface.ChartSurface;
import app.ixvevio.surface.ModifierHost;

public class ChartEventCollection extends ServiceAttachableCollection<ChartModifierApi> implements ChartEvents {
    /**
     * Both handlers are created once per collection and reused across attach and detach cycles.
     */
    private final RenderPassHandler renderPassHandler = new RenderPassHandler();
    private final ThemeChangeHandler themeHandler = new ThemeChangeHandler();

    public ChartEventCollection() {
    }

    public ChartEventCollection(Collection<ChartModifierApi> modifiers) {
        super(modifiers);
    }

    @Override
    public void attachServices(ServiceContainer services, boolean shareParentServices) {
        // The host must be set before super.attachServices, because attaching items in sharing
        // mode passes it to ServiceNotifier.attach.
        surface = (ModifierHost) services.getService(ChartSurface.class);
        super.attachServices(services, shareParentServices);
        if (shareParentServices) {
            registerServices(services);
        }
    }

    private void registerServices(ServiceContainer services) {
        EventBus eventBus = (EventBus) services.getService(EventBus.class);
        // The back-references must be set before subscribing, because the handlers call straight
        // into chart and would throw NullPointerException with it unset.
        themeHandler.chart = this;
        renderPassHandler.chart = this;
        // The registrations are kept so unregisterServices can release both subscriptions on the
        // same bus.
        themeRegistration = eventBus.subscribe(RenderState.class, renderPassHandler);
        renderableRegistration = eventBus.subscribe(EventHolder.class, themeHandler);
    }

    private void unregisterServices() {
        // This reads getServices(), so it only works while services are still set, that is, before
        // super.detach() nulls them.
        EventBus eventBus = (EventBus) getServices().getService(EventBus.class);
        eventBus.unsubscribe(themeRegistration);
        eventBus.unsubscribe(renderableRegistration);

        themeHandler.chart = null;
        renderPassHandler.chart = null;
    }

    @Override
    public void detach() {
        // The sharing flag is checked first because super.detach() resets it to false, and then
        // unsubscribing would be skipped.
        if (isSharingServices()) {
            this.unregisterServices();
        }
        super.detach();
    }

    @Override
    public void attachChart(ChartSurface surface) {
        // Every ChartEvents override below uses the same loop: each modifier receives the call in
        // list order, and the cast requires each item to be a ChartModifierApi.
        for (Object item : this) {
            ((ChartModifierApi) item).attachChart(surface);
        }
    }

    @Override
    public void detachChart(ChartSurface surface) {
        for (Object item : this) {
            ((ChartModifierApi) item).detachChart(surface);
        }
    }

    @Override
    public void attachTo(ChartSurface surface) {
        for (Object item : this) {
            ((ChartModifierApi) item).attachTo(surface);
        }
    }

    @Override
    public void detachFrom(ChartSurface surface) {
        for (Object item : this) {
            ((ChartModifierApi) item).detachFrom(surface);
        }
    }

    @Override
    public void setLayout(RenderState event) {
        for (Object item : this) {
            ((ChartModifierApi) item).setLayout(event);
        }
    }

    @Override
    public void addModifier(EventHolder event) {
        for (Object item : this) {
            ((ChartModifierApi) item).addModifier(event);
        }
    }

    @Override
    public void addListener(CollectionChange event) {
        for (Object item : this) {
            ((ChartModifierApi) item).addListener(event);
        }
    }

    @Override
    public void removeListener(CollectionChange event) {
        for (Object item : this) {
            ((ChartModifierApi) item).removeListener(event);
        }
    }

    @Override
    public void addTouchListener(CollectionChange event) {
        for (Object item : this) {
            ((ChartModifierApi) item).addTouchListener(event);
        }
    }

    @Override
    public void addZoomListener(CollectionChange event) {
        for (Object item : this) {
            ((ChartModifierApi) item).addZoomListener(event);
        }
    }

    @Override
    public void addPanListener(CollectionChange event) {
        for (Object item : this) {
            ((ChartModifierApi) item).addPanListener(event);
        }
    }

    private ServiceRegistration themeRegistration;
    private ServiceRegistration renderableRegistration;

    /**
     * Turns a RenderState bus event into setLayout on the owning collection. Its private
     * constructor leaves it constructible only within ChartEventCollection.
     */
    public static class RenderPassHandler implements EventListener {
        public ChartEventCollection chart;

        private RenderPassHandler() {
        }

        @Override
        public void accept(Object event) {
            dispatchRenderPass((RenderState) event);
        }

        public void dispatchRenderPass(RenderState renderState) {
            chart.setLayout(renderState);
        }
    }

    /**
     * Turns an EventHolder bus event into addModifier on the owning collection, which forwards it
     * to every modifier.
     */
    public static class ThemeChangeHandler implements EventListener {
        public ChartEventCollection chart;

        private ThemeChangeHandler() {
        }

        @Override
        public void accept(Object event) {
            dispatchThemeChange((EventHolder) event);
        }

        public void dispatchThemeChange(EventHolder themeProvider) {
            ((ChartEventCollection) chart).addModifier(themeProvider);
        }
    }
}
