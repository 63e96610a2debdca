/*
 * Binds a card layout whose root is a MaterialCardView holding a single text view found by
 * ViewIds.textViewId. inflate builds the tree from LayoutIds.cardTextLayoutId, optionally attaches
 * it, and passes the root to bind. bind returns the binding or throws a NullPointerException
 * naming the absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * 名称：CardTextBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView textView;

  private CardTextBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated card root is returned and bound. The optional
    // addView below does the attaching.
    View root = inflater.inflate(LayoutIds.cardTextLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // The root doubles as cardView, so both fields reference one view. A root that is not a
    // MaterialCardView throws ClassCastException here.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = ViewIds.textViewId;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      // Only a missing view lands here. One with the ID but not an AppCompatTextView throws
      // ClassCastException at the assignment.
      if (textView == null) {
        break missingId;
      }

      return new CardTextBinding((MaterialCardView) rootView, cardView, textView);
    }
    // id still holds ViewIds.textViewId, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
