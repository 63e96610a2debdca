package app.portfolio.add;

import activity.Disposable;

import app.ui.binding.ScrollFormBinding3;

/**
 * Wraps a form binding so that dispose can clear the primary button's click listener and drop
 * whatever that listener references.
 */
public final class ClickableBinding implements Disposable {
  private final ScrollFormBinding3 binding;

  public ClickableBinding(ScrollFormBinding3 binding) {
    this.binding = binding;
  }

  public final ScrollFormBinding3 getBinding() {
    return binding;
  }

  public void dispose() {
    binding.primaryButton.setOnClickListener(null);
  }
}
