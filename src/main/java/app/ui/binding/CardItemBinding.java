/*
 * Holds typed references to the views of one card item so callers can reach the title, icon, value
 * and caption without looking them up again. inflate builds the view tree, adds it to the parent
 * only when asked, and hands the root to bind. bind checks each required child in turn and builds
 * an immutable holder. The root must be a MaterialCardView, and that one object is stored both as
 * the root and as cardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView valueLabel;

  @NonNull
  public final AppCompatTextView captionLabel;

  private CardItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatTextView titleLabel, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView valueLabel, @NonNull AppCompatTextView captionLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleLabel = titleLabel;
    this.iconImage = iconImage;
    this.valueLabel = valueLabel;
    this.captionLabel = captionLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout parameters without
    // adding the view. The addView below then runs once, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a MaterialCardView. The same
    // object later fills both rootView and cardView, so getRoot() and cardView are identical.
    MaterialCardView cardView = (MaterialCardView) rootView;

    // Each lookup reuses id so the error path can name the exact view that was missing. For
    // example, a missing titleLabel yields a message ending in a resource name of the form
    // package:id/titleLabel.
    int id = R.id.titleLabel;
    AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
    if (titleLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iconImage;
    AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
    if (iconImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.valueLabel;
    AppCompatTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
    if (valueLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.captionLabel;
    AppCompatTextView captionLabel = ViewBindings.findChildViewById(rootView, id);
    if (captionLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardItemBinding(cardView, cardView, titleLabel, iconImage,
        valueLabel, captionLabel);
  }
}
