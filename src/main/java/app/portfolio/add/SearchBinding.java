package app.portfolio.add;

import activity.Disposable;

import app.ui.binding.ScrollButtonsBinding;

/**
 * Holds a scroll-buttons binding for access by its owner; dispose releases nothing.
 */
public final class SearchBinding implements Disposable {
  private final ScrollButtonsBinding binding;

  public SearchBinding(ScrollButtonsBinding binding) {
    this.binding = binding;
  }

  public final ScrollButtonsBinding getBinding() {
    return binding;
  }

  public void dispose() {
  }
}
