/*
 * A chart legend built on a LinearLayout that is vertical by default, follows theme changes and
 * listens to a LegendAdapter. Each setter that changes a visible option (orientation, checkboxes,
 * series markers) calls refresh(), and so does each applied theme. refresh() queues a view refresh
 * and then runs the adapter's update task. setAdapter moves the listener registration from the old
 * adapter to the new one and binds a new AdapterRefreshTask to the shared LegendItems holder. The
 * nested task classes are Runnables that pair that holder with an adapter.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import sdk.internal.charting.Styleable;
import sdk.internal.charting.themes.IThemeProvider;
import sdk.internal.charting.themes.IThemeable;
import sdk.internal.charting.themes.ThemeManager;
import sdk.internal.core.utility.ThreadUtil;

import java.util.ArrayList;

public class IxveVioLegend extends LinearLayout implements IThemeable, LegendAdapter.Listener {

    /**
     * Created once per legend with a reference back to it, and passed to every AdapterRefreshTask,
     * so all tasks share one item list.
     */
    private final LegendItems legendItems = new LegendItems(this);
    private LegendAdapter adapter;
    /**
     * Null until a non-null adapter is set; cancelAdapterTask only runs it when present.
     */
    private Runnable adapterTask;
    private Runnable refreshRunnable;
    private boolean showCheckboxes = true;
    private boolean showSeriesMarkers = true;
    // 0 lays the legend out horizontally, any other value vertically
    private int legendOrientation = 1;
    /**
     * Replaced by the provider's id in applyThemeProvider.
     */
    private int theme = ThemeManager.defaultTheme;

    public IxveVioLegend(Context context) {
        super(context);
        initialize(context);
    }

    public IxveVioLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        // initialize runs first, so a styled orientation overrides the vertical default that
        // initialize sets.
        applyStyledAttributes(context, attrs, 0, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
        applyStyledAttributes(context, attrs, defStyle, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
        applyStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initialize(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Created before the default theme is applied, so a refresh triggered during theming has a
        // runnable to post.
        refreshRunnable = new ThreadUtil.RefreshViewRunnable(this);
        ThemeManager.applyDefaultTheme(this, context);
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray values = context.obtainStyledAttributes(attrs, Styleable.legend, defStyleAttr, defStyleRes);
        try {
            // a negative value means the attribute isn't set
            int orientation = values.getInt(Styleable.legendOrientation, -1);
            if (orientation >= 0) {
                setLegendOrientation(orientation);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if setLegendOrientation
            // throws.
            values.recycle();
        }
    }

    private void refresh() {
        // post queues the refresh on the view's UI-thread message queue; the adapter task then
        // goes through ThreadUtil.
        post(refreshRunnable);
        cancelAdapterTask();
    }

    public final void cancelAdapterTask() {
        if (adapterTask != null) {
            // Hands the AdapterRefreshTask to ThreadUtil.runOnUiThread, which leads to
            // adapter.update(); if no adapter was ever set, this does nothing.
            ThreadUtil.runOnUiThread(adapterTask);
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider theme) {
        // Records the provider's id so getTheme reports the applied theme, then swaps the
        // background and refreshes.
        this.theme = theme.getThemeId();
        setBackgroundResource(theme.getLegendBackground());
        refresh();
    }

    public final LegendAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(LegendAdapter value) {
        // With the same instance there is no listener change and no new task.
        if (adapter == value) {
            return;
        }
        if (adapter != null) {
            // Detaches from the old adapter before replacing it, so the old adapter stops calling
            // back into this legend.
            adapter.removeListener(this);
        }
        adapter = value;
        if (value != null) {
            // A fresh task is bound to this adapter and the shared legendItems.
            adapterTask = new AdapterRefreshTask(legendItems, value);
            value.addListener(this);
        }
    }

    public final int getLegendOrientation() {
        return legendOrientation;
    }

    public final void setLegendOrientation(int value) {
        // Example: starting from the default 1, setLegendOrientation(0) switches to HORIZONTAL and
        // refreshes, a later call with 2 returns to VERTICAL, and repeating the current value does
        // nothing.
        if (legendOrientation != value) {
            legendOrientation = value;
            setOrientation(value == 0 ?
                    LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            refresh();
        }
    }

    public final boolean getShowCheckboxes() {
        return showCheckboxes;
    }

    public final void setShowCheckboxes(boolean value) {
        // Only a real change triggers refresh, so repeated equal calls cost nothing.
        if (showCheckboxes != value) {
            showCheckboxes = value;
            refresh();
        }
    }

    public final boolean getShowSeriesMarkers() {
        return showSeriesMarkers;
    }

    public final void setShowSeriesMarkers(boolean value) {
        if (showSeriesMarkers != value) {
            showSeriesMarkers = value;
            refresh();
        }
    }

    public final int getTheme() {
        return theme;
    }

    public final void setTheme(int value) {
        if (theme == value) {
            return;
        }
        // theme is not written here; it changes only when applyThemeProvider receives a provider.
        ThemeManager.changeTheme(this, value, getContext());
    }

    /**
     * Holds the legend's items together with the legend that owns them; the private constructor
     * means only IxveVioLegend can create one.
     */
    public static final class LegendItems {
        public final ArrayList<Object> items = new ArrayList<>();
        private final IxveVioLegend legend;

        private LegendItems(IxveVioLegend legend) {
            this.legend = legend;
        }
    }

    /**
     * Base for legend Runnables: the items are fixed at construction, while adapter is a public
     * field that can be reassigned.
     */
    public static abstract class LegendTaskBase implements Runnable {
        public final LegendItems legendItems;
        public LegendAdapter adapter;

        public LegendTaskBase(LegendItems legendItems, LegendAdapter adapter) {
            this.legendItems = legendItems;
            this.adapter = adapter;
        }
    }

    public static final class AdapterRefreshTask extends LegendTaskBase {
        public AdapterRefreshTask(LegendItems legendItems, LegendAdapter adapter) {
            super(legendItems, adapter);
        }

        @Override
        public void run() {
            // Delegates entirely to the adapter's update().
            adapter.update();
        }
    }
}
