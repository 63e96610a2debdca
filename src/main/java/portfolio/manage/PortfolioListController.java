package portfolio.manage;

import androidx.recyclerview.widget.RecyclerView;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;

final class PortfolioListController {
    /**
     * A single adapter is created with the controller and returned as is by getAdapter.
     */
    private final FastItemAdapter<IItem<? extends RecyclerView.ViewHolder>> state = new FastItemAdapter<>();
    public PortfolioListController() {}
    public final FastItemAdapter<IItem<? extends RecyclerView.ViewHolder>> getAdapter() {
        return state;
    }
}
