/*
 * Binds the summary header layout. bind looks up the title text view beneath the given root and
 * keeps both, so callers reach the title as a field and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.calderen.stocks.R;

/**
 * Binding of the included summary header: its root and the title text.
 */
public final class IncludedSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView title;

  private IncludedSummaryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSummaryBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    // findChildViewById searches under the root for the id. A missing title fails the whole bind,
    // so the field is never left null.
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new IncludedSummaryBinding((LinearLayoutCompat) rootView, title);
  }
}
