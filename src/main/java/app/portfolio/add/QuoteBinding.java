package app.portfolio.add;

import activity.Disposable;

import app.ui.binding.ScrollCardBinding;

/**
 * Wraps the scroll-card binding used by AddQuoteFragment; dispose clears only the first button's
 * click listener.
 */
public final class QuoteBinding implements Disposable {
  private final ScrollCardBinding binding;

  public QuoteBinding(ScrollCardBinding binding) {
    this.binding = binding;
  }

  public final ScrollCardBinding getBinding() {
    return binding;
  }

  public void dispose() {
    binding.firstButton.setOnClickListener(null);
  }
}
