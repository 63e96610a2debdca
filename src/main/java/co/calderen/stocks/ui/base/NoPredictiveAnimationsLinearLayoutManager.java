/*
 * Gives RecyclerView a vertical or horizontal linear layout manager that reports no support for
 * predictive item animations.
 */
package co.calderen.stocks.ui.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that disables predictive item animations.
 */
public final class NoPredictiveAnimationsLinearLayoutManager extends LinearLayoutManager {
    public NoPredictiveAnimationsLinearLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false means the RecyclerView runs only simple item animations and skips the
        // pre-layout pass.
        return false;
    }
}
