package app.portfolio.add;

import activity.Disposable;

import app.ui.binding.ScrollFormBinding2;

/**
 * Wraps a form binding so that dispose can clear the first button's click listener and drop
 * whatever that listener references.
 */
public final class ButtonBinding implements Disposable {
  private final ScrollFormBinding2 binding;

  public ButtonBinding(ScrollFormBinding2 binding) {
    this.binding = binding;
  }

  public final ScrollFormBinding2 getBinding() {
    return binding;
  }

  public void dispose() {
    binding.firstButton.setOnClickListener(null);
  }
}
