/*
 * Binds the five views of the text__rows layout after they are inflated directly into a
 * caller-supplied parent. There is no separate layout root: parent itself becomes the binding's
 * root. So lookups search parent's whole subtree, and getRoot returns parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class TextRowsBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever view bind received, the parent in the inflate
   * path.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayoutCompat row;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView statusText;

  private TextRowsBinding(@NonNull View rootView, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayoutCompat row, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.row = row;
    this.valueText = valueText;
    this.labelText = labelText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required. The explicit check throws a NullPointerException with message parent
   * before anything is inflated.
   */
  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and its return value is
    // ignored; bind then runs on parent.
    inflater.inflate(R.layout.text__rows, parent);
    // Binding parent means a view with the same id elsewhere under parent could satisfy a lookup
    // instead of the one just inflated.
    return bind(parent);
  }

  @NonNull
  public static TextRowsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // There is no cast here, so any View is accepted as root and only the five lookups can fail;
    // the first absent id is the one reported.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayoutCompat row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new TextRowsBinding(rootView, titleText, row, valueText, labelText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
