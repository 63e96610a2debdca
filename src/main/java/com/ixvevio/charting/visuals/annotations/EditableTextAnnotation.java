/*
 * A frame layout wrapping one EditText whose text, font style, gravity and editability live in
 * observable properties. Each setter stores a value, and the property's listener then pushes it
 * into the EditText, going through the UI thread for text and gravity. attach links the view's own
 * service registry to a container and looks up a Selectable touch handler, and detach releases
 * both. That handler and the editability flag together decide how touches are intercepted and
 * consumed.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;
import app.graphics.TextStyle;
import app.disposable.Attachable;
import app.disposable.BooleanProperty;
import app.disposable.IntProperty;
import app.disposable.ObservableValue;
import app.disposable.Updatable;
import android.widget.FrameLayout;
import services.ServiceAttachable;
import services.ServiceContainer;
import services.ServiceRegistry;
import app.style.SeriesStyle;
import app.style.StyleReceiver;
import utils.LayoutUtils;
import util.ArgumentChecks;

public class EditableTextAnnotation extends FrameLayout implements Attachable, ServiceAttachable, Updatable, StyleReceiver {
    /**
     * These runnables are built once and reused by refresh and relayout instead of allocating on
     * every call.
     */
    private final Runnable refreshRunnable = new LayoutUtils.InvalidateRunnable(this);
    private final Runnable relayoutRunnable = this::requestLayout;
    private final Runnable focusRunnable = this::requestFocus;
    private final ServiceRegistry services = new ServiceRegistry();
    private final EditText editText;
    /**
     * Set by attach and cleared by detach; while null, onTouchEvent falls back to the default
     * handling.
     */
    private Selectable touchHandler;
    /**
     * Mirrors canEditTextProperty through that property's listener.
     */
    private boolean interceptTouches;
    protected final ObservableValue textProperty = new ObservableValue(new ObservableValue.ValueListener() {
        public void onChanged(Object oldValue, Object newValue) {
            final CharSequence text = (CharSequence) newValue;

            // The EditText is updated through runOnUiThread, since Android views may only be
            // changed on the UI thread.
            LayoutUtils.runOnUiThread(new Runnable() {
                public void run() {
                    getEditText(EditableTextAnnotation.this).setText(text);
                }
            });
        }
    });
    protected final ObservableValue fontStyleProperty = new ObservableValue(new ObservableValue.ValueListener() {
        public void onChanged(Object oldValue, Object newValue) {
            TextStyle textStyle = (TextStyle) ArgumentChecks.safeCast(newValue, TextStyle.class);

            // Only a non-null TextStyle is applied; otherwise the EditText keeps its current
            // style.
            if (textStyle != null) {
                textStyle.applyToView(getEditText(EditableTextAnnotation.this));
            }
        }
    }, TextStyle.DEFAULT);
    protected final IntProperty textGravityProperty = new IntProperty(new IntProperty.IntListener() {
        public void onChanged(int oldValue, int newValue) {
            final int newGravity = newValue;

            LayoutUtils.runOnUiThread(new Runnable() {
                public void run() {
                    getEditText(EditableTextAnnotation.this).setGravity(newGravity);
                }
            });
        }
    });

    protected final BooleanProperty canEditTextProperty = new BooleanProperty(new BooleanProperty.BooleanListener() {
        @Override
        public void onChanged(boolean oldValue, boolean newValue) {
            interceptTouches = newValue;
        }
    }, false);

    public EditableTextAnnotation(final Context context) {
        super(context);

        editText = new EditText(context);
        addView(editText);
    }

    public static EditText getEditText(EditableTextAnnotation annot) {
        return annot.editText;
    }

    @Override
    public void attach(ServiceContainer services) {
        this.services.attach(services);
        // The Selectable is read from the supplied container, not from the local registry.
        touchHandler = (Selectable) services.get(Selectable.class);
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        // The style's border stroke goes into the font style property, whose listener applies it
        // only if it comes through as a TextStyle.
        fontStyleProperty.updateValue(style.getBorderStroke());
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public void refresh() {
        LayoutUtils.runOnUiThread(refreshRunnable);
    }

    public void relayout() {
        LayoutUtils.runOnUiThread(relayoutRunnable);
    }

    public final boolean getCanEditText() {
        return canEditTextProperty.getValue();
    }

    public final TextStyle getFontStyle() {
        return (TextStyle) fontStyleProperty.getValue();
    }

    public final ServiceContainer getServices() {
        return services;
    }

    public final CharSequence getText() {
        return (CharSequence) textProperty.getValue();
    }

    public final int getTextGravity() {
        return (Integer) textGravityProperty.getValue();
    }

    @Override
    public void detach() {
        // Dropping the handler makes later touches use the default handling.
        touchHandler = null;
        services.detach();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With editing off this returns true, so every gesture is taken away from the EditText;
        // with editing on, interceptTouches is also true and FrameLayout's default decides.
        return !getCanEditText() || !interceptTouches || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Selectable ts = touchHandler;

        // && binds tighter than ||: an attached, interactive handler consumes the event, otherwise
        // the default handling runs.
        return ts != null && ts.isInteractive() || super.onTouchEvent(event);
    }

    public final void setCanEditText(boolean canEditText) {
        this.canEditTextProperty.setValue(canEditText);
    }

    public final void setFontStyle(TextStyle value) {
        fontStyleProperty.setValue(value);
    }

    public final void setText(CharSequence text) {
        this.textProperty.setValue(text);
    }

    public final void setTextGravity(int value) {
        textGravityProperty.setValue(value);
    }


}
