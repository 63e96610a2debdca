package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * View binding for a search bar whose root is a MaterialCardView. inflate builds the layout from
 * LayoutIds.searchBar. bind collects the search button and two edit texts, or throws an exception
 * that names the first one it cannot find.
 */
public final class SearchBarBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView container;

  public final AppCompatImageButton searchButton;

  public final AppCompatEditText queryText;

  public final AppCompatEditText hintText;

  private SearchBarBinding(MaterialCardView rootView,
      MaterialCardView container, AppCompatImageButton searchButton,
      AppCompatEditText queryText, AppCompatEditText hintText) {
    this.rootView = rootView;
    this.container = container;
    this.searchButton = searchButton;
    this.queryText = queryText;
    this.hintText = hintText;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so parent can supply layout parameters. The root is
   * added to parent only when attachToParent is true, and parent must be non-null in that case.
   */
  public static SearchBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of a missing-view error. container and rootView end up as the same object.
      MaterialCardView container = (MaterialCardView) rootView;

      // Assigning id before each lookup keeps it pointing at the missing view when a break leaves
      // the block.
      id = ViewIds.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ViewIds.queryText;
      AppCompatEditText queryText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      AppCompatEditText hintText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new SearchBarBinding((MaterialCardView) rootView, container, searchButton, queryText,
          hintText);
    }
    // Resolves the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
