/*
 * Implements a chart view group that owns the axis, series, annotation and modifier collections,
 * keeps them attached to a shared service registry and layout manager, and turns their changes
 * into redraws of a render surface. Collection setters and the observers they install detach old
 * items, attach new ones, then call refresh2. refresh2 redraws at once unless a token from
 * acquire() is outstanding, in which case it only marks the surface invalidated. A token taken in
 * initialize holds redraws back until the view is first attached to a window. Touch and generic
 * motion events fan out to registered dispatchers, and zoom requests animate the X axes first and
 * feed their saved states to the Y pass.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.collections.AnnotationCollection;
import app.collections.AxisCollection;
import app.collections.ChartEventCollection;
import app.collections.DecoratorCollection;
import util.ArgumentChecks;
import util.CollectionUtils;
import utils.HitTestUtils;
import util.Logger;
import app.core.RenderSurfaceUtils;
import app.disposable.Disposable;
import app.disposable.EnableableDisposable;
import app.disposable.ObservableValue;
import app.disposable.ReferenceCountedDisposable;
import app.disposable.Touchable;
import app.event.DefaultEventBus;
import app.event.EventBus;
import functional.EventListener;
import app.graphics.FillStyle;
import app.graphics.RenderView;
import app.graphics.Renderer;
import graphics.StrokeStyle;
import axes.Axis;
import app.ixvevio.axis.AxisBase;
import app.ixvevio.axis.AxisView;
import app.ixvevio.config.ChartIds;
import app.ixvevio.config.DefaultConfig;
import app.ixvevio.service.DefaultSurfaceService;
import app.ixvevio.service.SurfaceService;
import app.ixvevio.zoom.ZoomState;
import services.ServiceRegistry;
import services.ServiceContainer;
import app.style.SeriesStyle;
import app.style.SeriesStyleRegistry;
import touch.DefaultTouchGestureService;
import touch.MotionEventListener;
import touch.ServiceNotifier;
import touch.TouchEvent;
import touch.TouchModifier;
import app.trigger.ScheduledTrigger;
import app.trigger.TriggerListener;
import chart.interaction2.ChartModifierApi;
import chart.layout.AnnotationLayout;
import chart.layout.ChartLayout;
import chart.render.ChartListener;
import chart.render.PieSeriesRenderer;
import chart.render.RenderableSeriesApi;
import chart.render2.Invalidatable;
import chart.render2.RenderState;
import chart.render2.SurfaceRenderer;
import com.ixvevio.charting.visuals.RenderableSeriesArea;
import com.ixvevio.charting.visuals.annotations.AnnotationListenerHost;
import com.ixvevio.charting.visuals.annotations.AnnotationApi;
import com.ixvevio.charting.visuals.annotations.AnnotationSurfaceLayer;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.drawing.opengl.e0_2;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import range.Range;
import util.DensityConverter;
import util.DisplayDensityConverter;
import util.EventHolder;
import util.FlaggedWrapper;
import util.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root chart view.
 * Hosts the axes, series, annotations and service container that drive the
 * chart's rendering and interaction lifecycle.
 */
public class IxveVioSurface extends LayoutableViewGroup implements ChartSurface
{
   // region Fields

   private RenderableSeriesArea renderableSeriesArea;
   /**
    * These child views are looked up by id after initialize inflates the default layout, and they
    * are null before that.
    */
   private ChartLayer modifierSurface;
   private AnnotationSurfaceLayer annotationSurface;
   private AnnotationListenerHost adornerLayer;
   private LayoutableViewGroup viewContainer;
   /**
    * Set only through setRenderSurface and left null in edit mode, a case redrawNow allows for.
    */
   private RenderView renderSurface;

   /**
    * Receives onAttach and onDetach for each axis; the boolean given to onAttach is true for X
    * axes and false for Y axes everywhere in this class.
    */
   private ChartLayout layoutManager;
   private TriggerListener viewportManager;
   /**
    * Each axis collection is observed by its matching listener from the time setXAxes or setYAxes
    * installs it until it is replaced.
    */
   private AxisCollection xAxes;
   private AxisCollection yAxes;
   private AnnotationCollection annotations;
   private ChartEventCollection chartModifiers;
   private DecoratorCollection renderableSeries;

   /**
    * Mirrors the selectable members of renderableSeries. renderableSeriesListener and
    * modifierSeriesListener maintain it, and servicesListener forwards its own changes to the
    * modifiers.
    */
   private final DecoratorCollection selectedRenderableSeries = new DecoratorCollection();

   private ServiceContainer services;
   private EnableableDisposable updateSuspender;
   private Renderer renderer;
   private EventBus eventBus;
   /**
    * Holds the style id last applied through onStyleReady; setTheme compares against it to skip
    * repeated requests.
    */
   private int theme = SeriesStyleRegistry.DEFAULT_STYLE_ID;
   /**
    * Set by refresh2 and cleared in redrawNow's finally block. It is volatile, so a write made on
    * one thread is visible when register reads it on another.
    */
   private volatile boolean invalidated = false;

   /**
    * Wraps this surface and is published on the event bus from onSizeChanged.
    */
   private final EventHolder layoutCallback = new EventHolder(this);

   /**
    * Every method that reads or changes this list synchronizes on the list itself.
    */
   private final ArrayList<MotionEventListener> touchDispatchers = new ArrayList<>();
   /**
    * Subscribed to ValueHolder events in registerServices, so each such event requests a redraw.
    */
   private final EventListener<ValueHolder> touchListener = new EventListener<ValueHolder>()
   {
      @Override
      public void accept(ValueHolder holder)
      {
         refresh2();
      }
   };

   /**
    * Keeps the layout manager in step with edits to the X axes collection, then requests a redraw.
    */
   private final CollectionObserver xAxesListener = new CollectionObserver()
   {
      @Override
      public void onChanged(ObservableList observable, CollectionChange change)
      {
         List oldItems = change.getOldItems();
         List newItems = change.getNewItems();

         // Holding a token makes refresh2 below only mark the surface invalidated instead of
         // drawing partway through the update.
         try (Disposable disposable = acquire())
         {
            // remove old axes from the layout manager
            if (layoutManager != null)
            {
               // Old axes leave before new ones arrive, so an axis that is both removed and added
               // in one change ends up attached.
               for (Object oldItem : oldItems)
               {
                  layoutManager.onDetach((Axis)oldItem);
               }
            }

            // add new items to the layout manager
            if (layoutManager != null)
            {
               for (Object newItem : newItems)
               {
                  // true marks these as X axes for the layout manager.
                  layoutManager.onAttach((Axis)newItem, true);
               }
            }

            refresh2();
         }
         finally
         {
            // The finally block runs even when attaching throws, so modifiers and annotations
            // still get the change; modifiers are told only when their collection has entries.
            if (chartModifiers != null && !chartModifiers.isEmpty())
            {
               chartModifiers.removeListener(change);
            }

            if(annotations!=null)
            {
               // Each annotation receives the same change object.
               for(int i = 0 ; i < annotations.size() ; i++)
               {
                  final AnnotationApi annotation = (AnnotationApi)annotations.get(i);
                  annotation.I(change);
               }
            }
         }
      }
   };

   /**
    * Same flow as the X listener, except that new axes are attached with false to mark them as Y
    * axes.
    */
   private final CollectionObserver yAxesListener = new CollectionObserver()
   {
      @Override
      public void onChanged(ObservableList observable, CollectionChange change)
      {
         List oldItems = change.getOldItems();
         List newItems = change.getNewItems();

         try (Disposable disposable = acquire())
         {
            if (layoutManager != null)
            {
               for (Object oldItem : oldItems)
               {
                  layoutManager.onDetach((Axis)oldItem);
               }
            }

            if (layoutManager != null)
            {
               for (Object newItem : newItems)
               {
                  layoutManager.onAttach((Axis)newItem, false);
               }
            }

            refresh2();
         }
         finally
         {
            // Like the X listener, this runs after the update whether or not it succeeded.
            if (chartModifiers != null && !chartModifiers.isEmpty())
            {
               chartModifiers.addListener(change);
            }

            if(annotations!=null)
            {
               for(int i = 0 ; i < annotations.size() ; i++)
               {
                  final AnnotationApi annotation = (AnnotationApi)annotations.get(i);
                  annotation.B(change);
               }
            }
         }
      }
   };

   /**
    * Keeps series attachment, listener registration and the selection mirror in sync with edits to
    * the series collection.
    */
   private final CollectionObserver renderableSeriesListener = new CollectionObserver()
   {
      @Override
      public void onChanged(ObservableList observable, CollectionChange change)
      {
         List oldItems = change.getOldItems();
         List newItems = change.getNewItems();

         try (Disposable disposable = acquire())
         {
            for (Object oldItem : oldItems)
            {
               RenderableSeriesApi s = (RenderableSeriesApi)oldItem;
               // The listener is removed and the series pruned from the selection before detach,
               // so a removed series leaves no entry in selectedRenderableSeries.
               s.removeListener(modifierSeriesListener);
               selectedRenderableSeries.remove(s);
               s.detach();
            }

            for (Object newItem : newItems)
            {
               RenderableSeriesApi series = (RenderableSeriesApi)newItem;

               // Each new series is attached to the service container first. Removing before
               // adding keeps modifierSeriesListener from being registered twice on a series that
               // already carried it.
               series.attach(services);
               series.removeListener(modifierSeriesListener);
               series.addListener(modifierSeriesListener);

                // The contains check stops duplicates; adding the same selectable series in two
                // changes leaves one entry.
                if (series.isSelectable() && !selectedRenderableSeries.contains(series))
                {
                    selectedRenderableSeries.add(series);
                }
            }

            refresh2();
         }
         finally
         {
            if (chartModifiers != null && !chartModifiers.isEmpty())
            {
               // Modifiers get the change only after the series update, and only when their
               // collection is non-empty.
               chartModifiers.addPanListener(change);
            }
         }
      }
   };

   /**
    * Detaches removed annotations, and attaches each added one to the services before calling Q2
    * on it.
    */
   private final CollectionObserver annotationsListener = new CollectionObserver()
   {
      @Override
      public void onChanged(ObservableList observable, CollectionChange change)
      {
         List oldItems = change.getOldItems();
         List newItems = change.getNewItems();

         try (Disposable disposable = acquire())
         {
            for (Object oldItem : oldItems)
            {
               AnnotationApi a = (AnnotationApi)oldItem;
               a.detach();
            }

            for (Object newItem : newItems)
            {
               AnnotationApi a = (AnnotationApi)newItem;
               // attach comes before Q2, so Q2 runs on an annotation already connected to the
               // services.
               a.attach(services);
               a.Q2();
            }

            refresh2();
         }
         finally
         {
            if (chartModifiers != null && !chartModifiers.isEmpty())
            {
               chartModifiers.addZoomListener(change);
            }
         }
      }
   };

   /**
    * Runs when a series reports a change and re-checks isSelectable. A series that becomes
    * selectable is added once to the selection mirror, and one that stops being selectable is
    * removed.
    */
   private final ChartListener modifierSeriesListener = new ChartListener()
   {
      @Override
      public void onChanged(RenderableSeriesApi series)
      {
          if (series.isSelectable())
          {
              if (!selectedRenderableSeries.contains(series))
              {
                  selectedRenderableSeries.add(series);
              }
          }
          else
          {
              selectedRenderableSeries.remove(series);
          }
      }
   };

   /**
    * Observes selectedRenderableSeries and passes each change to the modifiers, but only when the
    * modifier collection has entries.
    */
   private final CollectionObserver servicesListener = new CollectionObserver()
   {
      @Override
      public void onChanged(ObservableList observable, CollectionChange change)
      {
         if (chartModifiers != null && !chartModifiers.isEmpty())
         {
            chartModifiers.addTouchListener(change);
         }
      }
   };

   // endregion

   // region Constructors

   public IxveVioSurface(Context context)
   {
      // Each constructor runs initialize after the parent constructor, by which point the instance
      // field initializers, including every listener, have been assigned.
      super(context);
      initialize(context);
   }

   public IxveVioSurface(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initialize(context);
   }

   public IxveVioSurface(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      initialize(context);
   }

   // endregion

   // region Initialization

   /**
    * Wires up child views, registers services and applies the default style.
    * In edit mode only the design-time setup is performed.
    */
   private void initialize(Context context)
   {
      // This first token keeps every refresh2 call during setup from drawing; it is released only
      // in onAttachedToWindow.
      updateSuspender = acquire();
      // Services are registered before inflation and before any collection is set, because the
      // setters attach items to this container.
      services = new ServiceRegistry();
      registerServices(services, context);
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating with attachToRoot true adds the layout's views under this surface, so the
      // findViewById calls below can locate them.
      inflater.inflate(DefaultConfig.layout, this, true);

      renderableSeriesArea = (RenderableSeriesArea)findViewById(ChartIds.renderableSeriesArea);
      modifierSurface = (ChartLayer)findViewById(ChartIds.modifierSurface);
      annotationSurface = (AnnotationSurfaceLayer)findViewById(ChartIds.annotationSurface);
      adornerLayer = (AnnotationListenerHost)findViewById(ChartIds.adornerLayer);
      viewContainer = (LayoutableViewGroup)findViewById(ChartIds.viewContainer);

      // The managers are installed before the axis collections. With xAxes and yAxes still null
      // their loops are skipped, and setXAxes and setYAxes later attach the axes to this layout
      // manager.
      setViewportManager(new ScheduledTrigger());
      setLayoutManager(new AnnotationLayout.Builder().build());

      // The renderer must exist before setRenderSurface hands it to the new surface.
      renderer = new SurfaceRenderer(this);
      setXAxes(new AxisCollection());
      setYAxes(new AxisCollection());
      setAnnotations(new AnnotationCollection());
      setRenderableSeries(new DecoratorCollection());
      setChartModifiers(new ChartEventCollection());
      // Runs after every collection is set, so it finds them non-null.
      SeriesStyleRegistry.applyDefaultStyle(this, context);

      // isInEditMode is Android's design-time flag. In that case no render surface or gesture
      // notifier is created, and ChartSetup prepares the chart instead.
      if(!isInEditMode())
      {
         // From this point each change to the selection mirror reaches the modifiers through
         // servicesListener.
         selectedRenderableSeries.addObserver(servicesListener);

         // Called after the axis and series collections exist, because setRenderSurface ends by
         // invalidating every item in them.
         setRenderSurface(createRenderSurface(context));

         // Fetches the DefaultTouchGestureService registered in registerServices and binds it to
         // this surface together with an AnnotationsRefresher.
         final ServiceNotifier notifier = (ServiceNotifier)services.getService(ServiceNotifier.class);
         notifier.attach(this, new AnnotationsRefresher(this));
      }
      else
      {
            ChartSetup.setupChart(this, context);
      }
   }

    /**
     * Provides a default rendering surface instance for the chart.
     */
    public RenderView createRenderSurface(Context context)
   {
      // Called once by initialize outside edit mode; a subclass can override it to supply another
      // RenderView.
      return new e0_2(context);
   }

   /**
    * The list must not be null and every element must implement Invalidatable; an empty list does
    * nothing.
    */
   static private void invalidateAll(List invalidatables)
   {
      for(int i = 0 ; i < invalidatables.size() ; i++)
      {
         final Invalidatable iv = (Invalidatable)invalidatables.get(i);
         iv.invalidate();
      }
   }

   /**
    * Invalidates all axes and renderable series.
    */
    public void updateRenderSurfaceRenderer()
   {
      // Requires all three collections to be non-null; initialize guarantees this by calling the
      // setters before setRenderSurface.
      invalidateAll(xAxes);
      invalidateAll(yAxes);
      invalidateAll(renderableSeries);
   }

    /**
     * Receives the surface-rendered callback. This implementation does nothing.
     */
    @SuppressWarnings("EmptyMethod")
   public void setRenderedListener(SurfaceRenderedListener renderedListener)
   {
      //do nothing
   }

   /**
    * Registers the default services of the surface and subscribes to its events.
    */
   private void registerServices(ServiceContainer services, Context context)
   {
      // The surface registers itself as the ChartSurface, so items attached to the container can
      // reach it.
      services.register(ChartSurface.class, this);
      services.register(ServiceNotifier.class, new DefaultTouchGestureService());
      services.register(EventBus.class, new DefaultEventBus());
      services.register(PieSeriesRenderer.class, new SeriesDrawingManager());
      services.register(SurfaceService.class, new DefaultSurfaceService(this));
      services.register(DensityConverter.class, new DisplayDensityConverter(context));

      // The bus is fetched back after registration, so publish calls elsewhere in this class use
      // the same DefaultEventBus instance.
      eventBus = (EventBus)services.getService(EventBus.class);
      eventBus.subscribe(ValueHolder.class, this.touchListener, true);
      // chartModifierListener is declared below this method, but as a field initializer it is
      // assigned before any constructor body runs, so it is non-null here.
      eventBus.subscribe(FlaggedWrapper.class, this.chartModifierListener, true);
   }

   /**
    * An enabled wrapper zooms only the Y axes at once through reset; a disabled one zooms both
    * axis sets through zoomExtentsNow.
    */
   private final EventListener<FlaggedWrapper> chartModifierListener =
      new EventListener<FlaggedWrapper>()
      {
         @Override
         public void accept(FlaggedWrapper event)
         {
            if(event.isEnabled())
            {
               reset();
            }
            else
            {
               zoomExtentsNow();
            }
         }
      };

   // endregion

   // region Property Getters

   @Override
   public final ChartHost getRenderableSeriesArea()
   {
      return this.renderableSeriesArea;
   }

   @Override
   public final ChartLayer getModifierSurface()
   {
      return this.modifierSurface;
   }

   @Override
   public final AnnotationSurfaceLayer getAnnotationSurface()
   {
      return this.annotationSurface;
   }

   @Override
   public final AnnotationListenerHost getAdornerLayer()
   {
      return this.adornerLayer;
   }

   @Override
   public final RenderView getRenderSurface()
   {
      return this.renderSurface;
   }

   /**
    * Exposes the active layout manager responsible for arranging axes.
    */
   @Override
    public final ChartLayout getLayoutManager()
   {
      return this.layoutManager;
   }

   @Override
   public final ServiceContainer getServices()
   {
      return this.services;
   }

   /**
    * Provides access to the current viewport manager.
    */
   @Override
    public final TriggerListener getViewportManager()
   {
      return this.viewportManager;
   }

   /**
    * Exposes all X axes associated with the surface.
    */
   @Override
    public final AxisCollection getXAxes()
   {
      return this.xAxes;
   }

   /**
    * Exposes all Y axes associated with the surface.
    */
   @Override
    public final AxisCollection getYAxes()
   {
      return this.yAxes;
   }

   /**
    * Exposes the renderable series collection for inspection or dynamic updates.
    */
   @Override
    public final DecoratorCollection getRenderableSeries()
   {
      return this.renderableSeries;
   }

    /**
     * Exposes the renderable series that are currently selectable.
     */
    public final DecoratorCollection getSelectedRenderableSeries()
   {
      return selectedRenderableSeries;
   }

   /**
    * Exposes the active annotations collection.
    */
   @Override
    public final AnnotationCollection getAnnotations()
   {
      return this.annotations;
   }

   /**
    * Exposes the active chart modifiers collection for input handling.
    */
    public final ChartEventCollection getChartModifiers()
   {
      return this.chartModifiers;
   }

    /**
     * Returns the currently applied theme identifier.
     */
   @Override
    public final int getTheme()
   {
      return this.theme;
   }

   @Override
   public final View getView()
   {
      return this;
   }

   /**
    * Returns {@code true} while updates of the surface are suspended.
    */
    public final boolean getIsSuspended()
   {
      // Suspension is tracked through the ReferenceCountedDisposable tokens created by acquire,
      // and refresh2 checks this value before drawing.
      return ReferenceCountedDisposable.isReferenced(this);
   }

    /**
     * Returns the border style applied to the renderable series area.
     */
    public final StrokeStyle getRenderableSeriesAreaBorderStyle()
   {
      return (StrokeStyle)this.borderStyleProperty.getValue();
   }

    /**
     * Returns the background fill style applied to the renderable series area.
     */
   @Override
    public final FillStyle getRenderableSeriesAreaFillStyle()
   {
      return (FillStyle)this.yFillStyleProperty.getValue();
   }

   // endregion

   // region Style settings

   protected final ObservableValue.ValueListener styleChangeListener = new ObservableValue.ValueListener()
   {
      // Both style properties share this listener, so changing either one requests a redraw.
      @Override
      public void onChanged(Object oldValue, Object newValue)
      {
         refresh2();
      }
   };

   /**
    * Field order matters here: styleChangeListener is declared above and is therefore already
    * assigned when these properties are built; moving these lines above it would pass null.
    */
   protected final ObservableValue yFillStyleProperty = new ObservableValue(styleChangeListener);
   protected final ObservableValue borderStyleProperty = new ObservableValue(styleChangeListener);

   public final void setRenderableSeriesAreaFillStyle(FillStyle newValue)
   {
      yFillStyleProperty.setValue(newValue);
   }

   public final void setRenderableSeriesAreaBorderStyle(StrokeStyle newValue)
   {
      borderStyleProperty.setValue(newValue);
   }

   /**
    * Applies the supplied style identifier to the surface and dependent elements.
    */
    public final void setTheme(int styleId)
   {
      // Compares against the id stored by onStyleReady, so requesting the theme already in use
      // does nothing.
      if(theme == styleId)
      {
         return;
      }

      // The token defers the redraws triggered while the style is applied; any exception is logged
      // and not rethrown.
      try (Disposable ignored = acquire())
      {
         SeriesStyleRegistry.applyStyle(this, styleId, getContext());
      }
      catch(Exception e)
      {
         Logger.getInstance().logException(e);
      }
   }

   @Override
   public void onStyleReady(SeriesStyle style)
   {
      // The id is recorded first, so later setTheme calls with the same id are skipped.
      theme = style.getStyleId();

      setBackgroundResource(style.getTitleStyleRes());
      yFillStyleProperty.updateValue(style.getRenderableSeriesAreaFillStyle());
      borderStyleProperty.updateValue(style.getBackgroundStyle());

      // Each axis takes the style and then requests its own refresh; series and modifiers only
      // receive the style.
      for(Axis axis : xAxes)
      {
         axis.onStyleReady(style);
         axis.refresh2();
      }

      for(Axis axis : yAxes)
      {
         axis.onStyleReady(style);
         axis.refresh2();
      }

      for(RenderableSeriesApi series : renderableSeries)
      {
         series.onStyleReady(style);
      }

      // Modifiers are skipped when the collection is null or empty.
      if(chartModifiers != null && !chartModifiers.isEmpty())
      {
         for(ChartModifierApi cm : chartModifiers)
         {
            cm.onStyleReady(style);
         }
      }
   }

   // endregion

   // region Setters

    /**
     * Replaces the layout manager orchestrating axis placement.
     */
    public final void setLayoutManager(ChartLayout newValue)
   {
      // An identity check, so passing the current manager does nothing.
      if(this.layoutManager == newValue)
      {
         return;
      }

      // Declaring the resource as AutoCloseable makes close() throw Exception. The catch below
      // therefore covers closing the token as well as any failure while moving axes, and it logs
      // the failure instead of rethrowing it.
      try (AutoCloseable ignored = acquire())
      {
         // Remove all the old items from the previous layout manager
         if(this.layoutManager != null)
         {
            // Detach each axis in this collection from the old LayoutManager
            if(xAxes != null)
            {
               for(Object child : xAxes)
               {
                  // Axes are detached from the old manager before the manager itself is detached.
                  this.layoutManager.onDetach((Axis)child);
               }
            }

            if(yAxes != null)
            {
               for(Object child : yAxes)
               {
                  this.layoutManager.onDetach((Axis)child);
               }
            }

            this.layoutManager.detach();
         }

         this.layoutManager = newValue;

         // Add all the items to the new layout manager
         if(this.layoutManager != null)
         {
            // The new manager is attached to the services before any axis is handed to it.
            this.layoutManager.attach(services);

            // Attach each axis in this collection to the new LayoutManager
            if(xAxes != null)
            {
               for(Object child : xAxes)
               {
                  this.layoutManager.onAttach((Axis)child, true);
               }
            }

            if(yAxes != null)
            {
               for(Object child : yAxes)
               {
                  this.layoutManager.onAttach((Axis)child, false);
               }
            }
         }

         refresh2();
      }
      catch(Exception e)
      {
         Logger.getInstance().logException(e);
      }
   }

    /**
     * Replaces the viewport manager.
     */
    public final void setViewportManager(TriggerListener newValue)
   {
      if(this.viewportManager == newValue)
      {
         return;
      }

      // Follows the replace pattern used by the other setters: detach the old value, store the new
      // one, attach it to the services and request a redraw, with the token released in finally.
      final Disposable disposable = acquire();
      try
      {
         if(this.viewportManager != null)
         {
            this.viewportManager.detach();
         }

         this.viewportManager = newValue;

         if(this.viewportManager != null)
         {
            this.viewportManager.attach(services);
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }
   }

    /**
     * Swaps the underlying render surface implementation.
     */
    public final void setRenderSurface(RenderView newValue)
   {
      if(this.renderSurface == newValue)
      {
         return;
      }

      final Disposable disposable = acquire();
      try
      {
         if(this.renderSurface != null)
         {
            // The renderer is cleared on the old surface before the surface is removed from this
            // view.
            this.renderSurface.setRenderer(null);
         }

         // RenderSurfaceUtils is called even when the old or new value is null, and the new
         // surface is attached with index 0.
         RenderSurfaceUtils.detach(this, this.renderSurface);

         this.renderSurface = newValue;

         RenderSurfaceUtils.attach(this, this.renderSurface, 0);

         if(this.renderSurface != null)
         {
            this.renderSurface.setRenderer(renderer);
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }

      // Runs after the token is released and invalidates every axis and series for the new
      // surface.
      updateRenderSurfaceRenderer();
   }

    /**
     * Replaces the X axes collection, reattaching axes to the layout manager.
     */
    public final void setXAxes(AxisCollection newValue)
   {
      // An identity check, so a different collection with the same contents is still swapped in.
      if(this.xAxes == newValue)
      {
         return;
      }

      final Disposable disposable = acquire();
      try
      {
         if(this.xAxes != null)
         {
            // Old axes leave the layout manager before the observer is removed, and the observer
            // is added to the new collection before its axes are attached.
            if(this.layoutManager != null)
            {
               for(Object child : xAxes)
               {
                  this.layoutManager.onDetach((Axis)child);
               }
            }

            this.xAxes.removeObserver(xAxesListener);
         }

         this.xAxes = newValue;

         if(this.xAxes != null)
         {
            this.xAxes.addObserver(xAxesListener);

            if(this.layoutManager != null)
            {
               for(Object child : xAxes)
               {
                  this.layoutManager.onAttach((Axis)child, true);
               }
            }
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }

      // Runs after the token is released, once the layout manager holds the new axes; a null or
      // empty modifier collection is skipped.
      if(chartModifiers != null && !chartModifiers.isEmpty())
      {
         chartModifiers.attachTo(this);
      }

      if(annotations!=null)
      {
         for(int i = 0 ; i < annotations.size() ; i++)
         {
            final AnnotationApi annotation = (AnnotationApi)annotations.get(i);
            annotation.A(this);
         }
      }

   }

    /**
     * Replaces the Y axes collection, reattaching axes to the layout manager.
     */
    public final void setYAxes(AxisCollection newValue)
   {
      if(this.yAxes == newValue)
      {
         return;
      }

      final Disposable disposable = acquire();
      try
      {
         if(this.yAxes != null)
         {
            if(this.layoutManager != null)
            {
               for(Object child : yAxes)
               {
                  this.layoutManager.onDetach((Axis)child);
               }
            }

            this.yAxes.removeObserver(yAxesListener);
         }

         this.yAxes = newValue;

         if(this.yAxes != null)
         {
            this.yAxes.addObserver(yAxesListener);

            if(this.layoutManager != null)
            {
               for(Object child : yAxes)
               {
                  this.layoutManager.onAttach((Axis)child, false);
               }
            }
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }

      if(chartModifiers != null && !chartModifiers.isEmpty())
      {
         chartModifiers.attachChart(this);
      }

      if(annotations!=null)
      {
         for(int i = 0 ; i < annotations.size() ; i++)
         {
            final AnnotationApi annotation = (AnnotationApi)annotations.get(i);
            annotation.H(this);
         }
      }
   }

    /**
     * Replaces the renderable series collection feeding the render surface.
     */
    public final void setRenderableSeries(DecoratorCollection series)
   {
      if(this.renderableSeries == series)
      {
         return;
      }

      final Disposable disposable = acquire();
      try
      {
         if(this.renderableSeries != null)
         {
            // Each old series is detached before the collection's observer is removed.
            for(Object child : renderableSeries)
            {
               ((RenderableSeriesApi)child).detach();
            }

            this.renderableSeries.removeObserver(renderableSeriesListener);
         }

         this.renderableSeries = series;

         if(this.renderableSeries != null)
         {
            this.renderableSeries.addObserver(renderableSeriesListener);

            // Series already in the new collection are attached here; renderableSeriesListener
            // handles those added later.
            for(RenderableSeriesApi rs : renderableSeries)
            {
               rs.attach(services);
            }
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }

      if(chartModifiers != null && !chartModifiers.isEmpty())
      {
         chartModifiers.detachChart(this);
      }
   }

    /**
     * Replaces the annotations collection.
     */
    public final void setAnnotations(AnnotationCollection annotations)
   {
      if(this.annotations == annotations)
      {
         return;
      }

      final Disposable disposable = acquire();
      try
      {
         if(this.annotations != null)
         {
            // Old annotations are detached before their collection stops being observed, and the
            // new ones are attached after the observer is added.
            for(AnnotationApi annotation : this.annotations)
            {
               annotation.detach();
            }

            this.annotations.removeObserver(annotationsListener);
         }

         this.annotations = annotations;

         if(this.annotations != null)
         {
            this.annotations.addObserver(annotationsListener);

            for(AnnotationApi annotation : this.annotations)
            {
               annotation.attach(services);
            }
         }

         refresh2();
      }
      finally
      {
         disposable.dispose();
      }

      if(chartModifiers != null && !chartModifiers.isEmpty())
      {
         chartModifiers.detachFrom(this);
      }
   }

    /**
     * Replaces the chart modifiers collection.
     */
    public final void setChartModifiers(ChartEventCollection modifiers)
   {
      // Delegates so that onAttachedToWindow can reuse the same attach logic.
      setChartModifiersInternal(modifiers);
   }

   /**
    * Attaches or detaches the modifier collection relative to the service container.
    */
   private void setChartModifiersInternal(ChartEventCollection modifiers)
   {
      // Returns early only when the same collection is passed and is still attached. After
      // onDetachedFromWindow, the same collection fails this test and is attached again.
      if(chartModifiers == modifiers && chartModifiers != null && chartModifiers.isAttached())
      {
         return;
      }

      // Both the outgoing and incoming collections are detached first, so attach below always
      // starts from a detached state. For example, if c is current but detached, the early-return
      // test fails, both detach calls skip c, and c is attached again.
      detachModifiers(chartModifiers);
      detachModifiers(modifiers);

      chartModifiers = modifiers;

      if(chartModifiers != null)
      {
         chartModifiers.attach(services);
      }

      // refresh2 runs even when the new collection is null.
      refresh2();
   }

   /**
    * Detaches the given modifier collection if it is attached.
    */
   private void detachModifiers(ChartEventCollection modifiers)
   {
      // Null collections and collections that are already detached are ignored.
      if(modifiers != null && modifiers.isAttached())
      {
         modifiers.detach();
      }
   }

   // endregion

   // region Invalidation

   @Override
   public void register(EnableableDisposable disposable)
   {
      // Redraws only when a refresh2 call was deferred while the surface was suspended; otherwise
      // nothing happens.
      if(invalidated)
      {
         redrawNow();
      }
   }

   @Override
   public void refresh2()
   {
      // The flag is set before the suspension check so that a deferred request is remembered. For
      // example, refresh2 inside setXAxes leaves invalidated true and returns, and a later
      // register call or redraw clears it.
      invalidated = true;

      if(getIsSuspended())
      {
         Logger.getInstance().debug("IxveVioSurface", "IsSuspended=true. Ignoring InvalidateElement() call");
         return;
      }

      redrawNow();
   }

   @Override
   public final boolean hitTest(PointF pt, Touchable inputModifier)
   {
      return HitTestUtils.hitTest(this, pt, inputModifier);
   }

   @Override
   public final boolean containsPoint(float x, float y)
   {
      return HitTestUtils.containsPoint(this, x, y);
   }

   @Override
   public void release()
   {
   }

   // endregion

   // region Zooming

   @Override
   public void seekTo(long offsetMilliseconds)
   {
      // Animates both axis sets over the given duration through zoomExtents2.
      zoomExtents2(offsetMilliseconds);
   }

   @Override
   public void setTime(long milliseconds)
   {
      // Zooms only the X axes over the given duration and discards the saved states that pass
      // returns.
      final Disposable disposable = acquire();
      try
      {
         zoomExtentsX2(milliseconds);
      }
      finally
      {
         disposable.dispose();
      }
   }

   @Override
   public void setInterval(long milliseconds)
   {
      final Disposable disposable = acquire();
      try
      {
         // Passes null saved states, because no X pass runs first.
         zoomExtentsY2(null, milliseconds);
      }
      finally
      {
         disposable.dispose();
      }
   }

   /**
    * Zooms the Y axes to their extents immediately, without animation.
    */
   @Override
   public void reset()
   {
      final Disposable disposable = acquire();
      try
      {
         // A zero duration applies the Y ranges immediately, with null saved states as in
         // setInterval.
         zoomExtentsY2(null, 0L);
      }
      finally
      {
         disposable.dispose();
      }
   }

   /**
    * Zooms the chart to extents immediately, without animation.
    */
   public void zoomExtentsNow()
   {
      // Uses a zero duration; zoomExtents2 returns early when either axis collection is null or
      // empty.
      zoomExtents2(0);
   }

   // endregion

   // region Methods

   @Override
   public final EnableableDisposable acquire()
   {
      // Each call hands out a new token tied to this surface. getIsSuspended reports true while
      // tokens remain referenced, and callers release theirs with dispose or try-with-resources.
      return new ReferenceCountedDisposable(this);
   }

   @Override
   public void onAttachedToWindow()
   {
      super.onAttachedToWindow();

      // The setup token is released on the first attach and then nulled, so later reattachments do
      // not release it again.
      if(updateSuspender != null)
      {
         updateSuspender.dispose();
         updateSuspender = null;
      }
      // Reattaches modifiers that onDetachedFromWindow detached; a collection that is still
      // attached returns early.
      setChartModifiersInternal(chartModifiers);
   }

   @Override
   public void onDetachedFromWindow()
   {
      super.onDetachedFromWindow();

      // Modifiers are detached while the view is off the window; the field keeps the collection so
      // onAttachedToWindow can restore it.
      detachModifiers(chartModifiers);
   }

   @Override
   public boolean onGenericMotionEvent(MotionEvent event)
   {
      // The parent's result is combined with each dispatcher's result. Because |= does not
      // short-circuit, every dispatcher sees the event even after one has handled it.
      boolean handled = super.onGenericMotionEvent(event);

      synchronized (touchDispatchers)
      {
         // The size is read once. Holding the lock keeps addHandler and removeHandler on other
         // threads from changing the list during the loop.
         for (int i = 0, n = touchDispatchers.size(); i < n; i++)
         {
            handled |= touchDispatchers.get(i).onGenericMotionEvent(event);
         }
      }

      return handled;
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);
      // Each size change publishes the surface's layout callback on the event bus.
      eventBus.publish(layoutCallback);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      // Dispatchers run in registration order, after the parent's own handling.
      boolean handled = super.onTouchEvent(event);

      synchronized (touchDispatchers)
      {
         for (int i = 0, n = touchDispatchers.size(); i < n; i++)
         {
            handled |= touchDispatchers.get(i).onTouchEvent(event);
         }
      }

      return handled;
   }

   /**
    * Registers a touch dispatcher that receives raw MotionEvent instances from the surface.
    */
   @Override
  public final void addHandler(MotionEventListener dispatcher)
   {
      // Null dispatchers are rejected. Duplicates are allowed, and a duplicate then receives each
      // event once per registration.
      ArgumentChecks.checkNotNull(dispatcher, "dispatcher");

      synchronized(touchDispatchers)
      {
         touchDispatchers.add(dispatcher);
      }
   }

   /**
    * Removes a previously registered touch dispatcher.
    */
   @Override
   public final void removeHandler(MotionEventListener dispatcher)
   {
      synchronized(touchDispatchers)
      {
         // ArrayList.remove drops only the first matching entry, so a dispatcher added twice must
         // be removed twice.
         touchDispatchers.remove(dispatcher);
      }
   }

   @Override
   public void setLayoutConfig(RenderState renderState)
   {
      // Hands the render state to whoever subscribed to RenderState on the bus.
      eventBus.publish(renderState);
   }

   @Override
   public void addXAxis(AxisView axisView)
   {
      if(axisView !=null)
      {
         viewContainer.removeView(axisView.getView());
      }
   }
   @Override
   public void addYAxis(AxisView axisView)
   {
      // Null axis views are ignored.
      if(axisView !=null)
      {
         viewContainer.addView(axisView.getView());
      }
   }

   private void redrawNow()
   {
      try
      {
         // A null surface, as in edit mode, is skipped, but invalidated is still cleared.
         if (renderSurface != null)
         {
            renderSurface.refresh();
         }
      }
      finally
      {
         // Clearing in finally means a failing refresh does not leave the surface marked
         // invalidated.
         this.invalidated = false;
      }
   }

    /**
     * Zooms the X axes and then the Y axes to their extents over the given duration.
     */
    private void zoomExtents2(long animTime)
   {
      // Zooming needs at least one X axis and one Y axis; otherwise nothing happens.
      if(CollectionUtils.isNullOrEmpty(xAxes) || CollectionUtils.isNullOrEmpty(yAxes))
      {
         return;
      }

      Logger.getInstance().debug("IxveVioSurface", "zoomExtents() called");

      final Disposable disposable = acquire();
      try
      {
         // The X pass runs first, and its map of states keyed by axis id feeds the Y pass.
         Map savedStates = zoomExtentsX2(animTime);
         zoomExtentsY2(savedStates, animTime);
      }
      finally
      {
         disposable.dispose();
      }
   }

   /**
    * Animates only the X axes towards their auto-ranged visible bounds.
    */
   private Map<String, ZoomState> zoomExtentsX2(long animTime)
   {
      Logger.getInstance().debug("IxveVioSurface", "zoomExtentsX() called");

      // Holds one state per X axis id; two axes that share an id leave only the later axis's state
      // in the map.
      HashMap<String, ZoomState> savedStates = new HashMap<>();

      for(Axis axis : xAxes)
      {
         AxisBase xAxis = axis;

         Range visibleRange = xAxis.getVisibleRange(true);
         // The state is captured from the computed range before animateTo is called.
         final ZoomState savedState = xAxis.saveState(visibleRange);
         xAxis.animateTo(visibleRange, animTime);

         savedStates.put(xAxis.getAxisId(), savedState);
      }

      return savedStates;
   }

   /**
    * Animates the Y axes using the states captured during the X pass.
    */
   private void zoomExtentsY2(Map savedStates, long animTime)
   {
      Logger.getInstance().debug("IxveVioSurface", "zoomExtentsY() called");

      // With no series, each Y axis uses getRange(true); otherwise its range is looked up from the
      // X-pass states.
      final DecoratorCollection series = getRenderableSeries();
      final boolean empty = CollectionUtils.isNullOrEmpty(series);

      for(Axis axis : yAxes)
      {
         Range visibleRange = empty ? axis.getRange(true) : axis.getRangeFromMap(savedStates);
         axis.animateTo(visibleRange, animTime);
      }
   }

   // endregion

   // region Nested Classes

   public static final class AnnotationsRefresher extends TouchModifier
   {
      /**
       * The surface whose annotations are deselected; only initialize supplies it, through the
       * private constructor.
       */
      private final ChartSurface chartSurface;

      private AnnotationsRefresher(ChartSurface chartSurface)
      {
         this.chartSurface = chartSurface;
      }

      @Override
      public boolean isActive()
      {
         // Both flags are fixed to true.
         return true;
      }

      public boolean isEnabled() {
         return true;
      }

      @Override
      public boolean onTouchDown(TouchEvent e)
      {
         final AnnotationCollection annotations = chartSurface.getAnnotations();

         if(annotations != null)
         {
            // Deselection happens on every touch-down, and returning false reports the touch as
            // not handled.
            annotations.deselectAll();
         }
         return false;
      }

      @Override
      public boolean onTouchUp(TouchEvent e)
      {
         // Touch-up is ignored and reported as not handled.
         return false;
      }
   }

   // endregion
}
