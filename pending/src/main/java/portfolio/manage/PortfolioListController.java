package portfolio.manage;

import state.StateHolder;

final class PortfolioListController {
    /**
     * A single StateHolder is created with the controller and returned as is by getState.
     */
    private final StateHolder state = new StateHolder(null,1,null);
    public PortfolioListController() {}
    public final StateHolder getState() {
        return state;
    }
}
