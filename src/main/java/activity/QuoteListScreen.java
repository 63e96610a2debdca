/*
 * Base activity for quote lists that restarts quote loading only when a network connection exists.
 * Otherwise it shows a no-connection snackbar whose retry button repeats the same request through
 * onRetryClicked.
 */
package activity;

import android.view.View;

import app.crash.ResourceIds;
import app.portfolio.DailyMoversViewModel;
import app.ui.util.ContextUtils;

import java.util.List;

public abstract class QuoteListScreen extends BaseActivity {

    /**
     * A null viewModel falls back to the app-wide daily movers model taken from the app config.
     */
    public final void restartAutoRefreshQuotes(View parent, boolean resetDailyState, boolean showSummaryProgress, List quoteIds, DailyMoversViewModel viewModel) {
        if (ContextUtils.hasNetworkConnection(this, getAppConfig().getConnectivity())) {
            (viewModel == null ? getAppConfig().getDailyMoversViewModel() : viewModel).load(resetDailyState, showSummaryProgress, quoteIds);
        } else {
            showSnackBar(parent, ResourceIds.noConnectionMessage, 0, ResourceIds.retryLabel, (v) -> onRetryClicked(this, parent, showSummaryProgress, quoteIds, viewModel, v));
        }
    }


    /**
     * Default-argument bridge: bit 4 makes showSummaryProgress true, and bits 8 and 0x10 make
     * quoteIds and viewModel null. For example, mask 0x1C loads with summary progress shown, no ID
     * list and the shared model.
     */
    public static void restartAutoRefreshQuotes$default(QuoteListScreen screen, View parent, boolean resetDailyState, boolean showSummaryProgress, List quoteIds, DailyMoversViewModel viewModel, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restartAutoRefreshQuotes");
        }
        screen.restartAutoRefreshQuotes(parent, resetDailyState, (mask & 4) != 0 ? true : showSummaryProgress, (mask & 8) != 0 ? null : quoteIds, (mask & 0x10) != 0 ? null : viewModel);
    }

    private static final void onRetryClicked(QuoteListScreen screen, View parent, boolean showSummaryProgress, List quoteIds, DailyMoversViewModel viewModel, View clickedView) {
        // Retries never reset daily state, even when the first call asked for a reset.
        screen.restartAutoRefreshQuotes(parent, false, showSummaryProgress, quoteIds, viewModel);
    }
}
