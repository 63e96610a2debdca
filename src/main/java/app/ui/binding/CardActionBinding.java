/*
 * Wraps a card layout whose root is a MaterialCardView and gives typed access to its action button
 * and four text views. inflate builds the tree from LayoutIds.cardActionLayoutId, adds it to a
 * parent if asked, and passes the root to bind. bind looks up each child by its ViewIds constant.
 * It either returns a binding that holds them all or throws a NullPointerException naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * 名称：CardActionBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class CardActionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton actionButton;

  /**
   * Same object as rootView, because bind takes the card from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private CardActionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageButton actionButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView leftText, @NonNull AppCompatTextView rightText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.leftText = leftText;
    this.rightText = rightText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while still returning the card root, which bind needs. Attaching is then done by
    // hand, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cardActionLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout root is not a MaterialCardView.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // id is stored before each search, so when a lookup returns null the nested ifs end and
    // control leaves this block with id naming that view. For example, if titleText is absent, id
    // still holds ViewIds.titleTextId and the message names it, even if later views are also
    // missing.
    missingId: {
      id = ViewIds.actionButtonId;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
        id = ViewIds.titleTextId;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ViewIds.subtitleTextId;
          AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
          if (subtitleText != null) {
            id = ViewIds.leftTextId;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText != null) {
              id = ViewIds.rightTextId;
              AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
              if (rightText != null) {
                // Reached only when all five lookups succeed. The root is passed twice, as
                // rootView and as cardView.
                return new CardActionBinding((MaterialCardView) rootView, cardView,
                    actionButton, titleText, subtitleText, leftText, rightText);
              }
            }
          }
        }
      }
    }
    // getResourceName turns the failed ID into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
