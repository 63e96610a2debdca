/*
 * Wraps a LinearLayoutCompat root with no children to look up, and exposes the root both through
 * getRoot and as layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layout;

  private LinearContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearContainerBinding bind(@NonNull View rootView) {
    // The explicit null check throws NullPointerException with the message "rootView" before the
    // cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups, so this bind has no missing-view path. The cast is its only
    // other failure, and layout equals rootView.
    LinearLayoutCompat layout = (LinearLayoutCompat) rootView;

    return new LinearContainerBinding((LinearLayoutCompat) rootView, layout);
  }
}
