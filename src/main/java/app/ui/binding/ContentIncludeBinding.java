/*
 * Gives callers the root of the inflated content layout through ViewBinding. bind rejects null,
 * casts the view to LinearLayoutCompat and keeps it, and getRoot returns it unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included layout whose callers use only its root.
 */
public final class ContentIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ContentIncludeBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIncludeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the root is not a LinearLayoutCompat.
    return new ContentIncludeBinding((LinearLayoutCompat) rootView);
  }
}
