package portfolio.manage;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;

final class PortfolioListController {
    /**
     * A single adapter is created with the controller and returned as is by getAdapter.
     */
    private final FastItemAdapter state = new FastItemAdapter();
    public PortfolioListController() {}
    public final FastItemAdapter getAdapter() {
        return state;
    }
}
