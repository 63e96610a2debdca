/*
 * Exposes the view that hosts the tooltips, the layout and redraw calls on it, and its background
 * colour for the tooltips' text to be set against.
 */
package chart.tooltip;

import android.view.View;
import android.view.ViewGroup;

import app.disposable.ViewAttacher;
import app.style.StyleReceiver;

/**
 * The view that holds a modifier's tooltips; their text contrasts with its background.
 */
public interface TooltipContainer extends ViewAttacher, StyleReceiver {

    int getTooltipContainerBackgroundColor();

    View getView();

    void setLayoutParams(ViewGroup.LayoutParams params);

    void requestLayout();

    void invalidate();
}
