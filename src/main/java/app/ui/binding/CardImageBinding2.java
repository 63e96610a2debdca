/*
 * Binds a card layout whose root is a MaterialCardView and which must contain one image view,
 * found by ViewIds.imageViewId. inflate creates the tree from LayoutIds.cardImageLayoutId and
 * hands its root to bind. bind returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * 名称：CardImageBinding2
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class CardImageBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  private CardImageBinding2(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is added by hand below so that the card root,
    // not parent, is what reaches bind.
    View root = inflater.inflate(LayoutIds.cardImageLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding2 bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException, before the child is looked up.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = ViewIds.imageViewId;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      // A view with this ID but of another type fails earlier, with ClassCastException at the
      // typed assignment, rather than reaching this null check.
      if (imageView == null) {
        break missingId;
      }

      return new CardImageBinding2((MaterialCardView) rootView, cardView, imageView);
    }
    // Reached only through the break, so id is ViewIds.imageViewId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
