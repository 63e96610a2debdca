package app.ui.quotes;

import activity.Disposable;

import app.ui.binding.PortfolioListBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;

/**
 * Holds the portfolio list binding together with the item adapter that feeds its list. dispose
 * releases the recycler view's adapter and resets the empty panel.
 */
public final class ListBinding implements Disposable {
  private final PortfolioListBinding binding;
  /**
   * Created in the constructor, so each binding owns a separate item adapter.
   */
  private final FastItemAdapter<IItem<? extends RecyclerView.ViewHolder>> subscriptions;

  public ListBinding(PortfolioListBinding binding) {
    this.binding = binding;
    this.subscriptions = new FastItemAdapter<>();
  }

  public final FastItemAdapter<IItem<? extends RecyclerView.ViewHolder>> getSubscriptions() {
    return this.subscriptions;
  }

  public final PortfolioListBinding getBinding() {
    return this.binding;
  }

  public void dispose() {
    PortfolioListBinding binding = this.binding;
    binding.recyclerView.releaseAdapter();
    binding.emptyPanel.reset();
  }
}
