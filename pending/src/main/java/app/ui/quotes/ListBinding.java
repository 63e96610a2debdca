package app.ui.quotes;

import activity.Disposable;

import app.ui.binding.PortfolioListBinding;

import subscriptions.SubscriptionBag;

/**
 * Holds the list binding together with a subscription bag that is created once per instance.
 */
public final class ListBinding implements Disposable {
  private final PortfolioListBinding binding;
  private final SubscriptionBag subscriptions;

  public ListBinding(PortfolioListBinding binding) {
    this.binding = binding;
    this.subscriptions = new SubscriptionBag(null, 1, null);
  }

  public final SubscriptionBag getSubscriptions() {
    return this.subscriptions;
  }

  public final PortfolioListBinding getBinding() {
    return this.binding;
  }

  /**
   * dispose works only on the recycler and the empty panel. The subscription bag is not touched
   * here.
   */
  public void dispose() {
    PortfolioListBinding binding = this.binding;
    binding.recyclerView.E1();
    binding.emptyPanel.J();
  }
}
