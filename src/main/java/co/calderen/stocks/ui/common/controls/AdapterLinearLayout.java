/*
 * Shows the first items of a RecyclerView adapter as plain stacked child views instead of a
 * scrolling list. setAdapter registers a data observer and builds up to four views; fillItems then
 * appends one more item per call. visibleCount is shared state tracking how many adapter positions
 * are currently shown as children, and it must match the child order. The observer is dropped on
 * detach and registered again on attach.
 */
package co.calderen.stocks.ui.common.controls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.news.feed.ItemAdapter;

import co.calderen.stocks.R;

public final class AdapterLinearLayout extends LinearLayoutCompat {
    private ItemAdapter adapter;
    /**
     * Number of adapter positions shown; child view i always shows adapter position i.
     */
    private int visibleCount;
    private RecyclerView.AdapterDataObserver adapterObserver;

    @SuppressWarnings("unused")
    public AdapterLinearLayout(final Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AdapterLinearLayout(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AdapterLinearLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Appends the view for position visibleCount, so callers must check it is below the adapter's
     * item count first.
     */
    private void addNextItem() {
        final int i = visibleCount;
        final int type = adapter.getItemViewType(i);
        final int m = getContext().getResources().getDimensionPixelSize(R.dimen.itemMarginHorizontal);
        // Size rounds the horizontal margin to whole pixels, while Offset truncates the vertical
        // one.
        final int s = getContext().getResources().getDimensionPixelOffset(R.dimen.itemMarginVertical);
        final RecyclerView.ViewHolder holder = adapter.createViewHolder(this, type);
        adapter.bindViewHolder(holder, i);
        final ViewGroup.MarginLayoutParams margins = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margins.setMargins(m, s, m, s);
        holder.itemView.setLayoutParams(margins);
        addView(holder.itemView);
        // Each new row fades in over one second.
        final ObjectAnimator alpha =
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
        alpha.setDuration(1000);
        alpha.start();
        visibleCount = i + 1;
    }

    /**
     * Rebuilds from scratch, showing at most four items; a null adapter leaves the layout empty.
     */
    private void rebuildViews() {
        removeAllViews();
        visibleCount = 0;
        if (adapter == null) return;
        final int count = Math.min(adapter.getItemCount(), 4);
        for (int i = 0; i < count; ++i) {
            addNextItem();
        }
        requestLayout();
    }

    /**
     * Requires an adapter to be set. Each call adds at most one item and does nothing once every
     * item is shown.
     */
    public final void fillItems() {
        if (visibleCount < adapter.getItemCount()) {
            addNextItem();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null observer here means it was removed on detach, so calling setAdapter again
        // re-registers and rebuilds the views.
        if (adapter != null && adapterObserver == null) {
            setAdapter(adapter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            if (adapterObserver != null) {
                adapter.unregisterAdapterDataObserver(adapterObserver);
                adapterObserver = null;
            }
        }
    }

    /**
     * Each call creates and registers a new observer and rebuilds all views from position zero.
     */
    public final void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                rebuildViews();
            }

            @Override
            public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
                // Removals that start beyond the shown rows change no views.
                if (positionStart >= visibleCount) return;
                // Only the shown part is removed; for example, with 4 shown and a removal at 2 of
                // 5 items, shown is min(5, 2) = 2, views 2 and 3 go, and visibleCount becomes 2.
                final int shown = Math.min(itemCount, visibleCount - positionStart);
                removeViews(positionStart, shown);
                visibleCount -= shown;
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        rebuildViews();
    }
}
