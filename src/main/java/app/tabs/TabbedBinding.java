/*
 * Presenter that keeps the PagerBinding of a tabbed screen so the fragment can reach its pager and
 * tab views; dispose has no work to do.
 */
package app.tabs;

import activity.Disposable;
import app.ui.binding.PagerBinding;

public final class TabbedBinding implements Disposable {
    private final PagerBinding binding;

    public TabbedBinding(PagerBinding binding) {
        this.binding = binding;
    }

    /**
     * Cleanup.
     */
    @Override
    public void dispose() {
    }

    /**
     * @return The view binding associated with this instance
     */
    public final PagerBinding getBinding() {
        return binding;
    }
}
