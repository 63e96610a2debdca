/*
 * Wraps a layout whose root is a single AppCompatTextView, and exposes that view both through
 * getRoot and as textView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private SingleTextViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextViewBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with NullPointerException("rootView") before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is nothing to look up, so the cast is the only remaining failure point; textView and
    // rootView end up as the same object.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new SingleTextViewBinding((AppCompatTextView) rootView, textView);
  }
}
