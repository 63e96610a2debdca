package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import app.crash.ViewIds;

/**
 * View binding for a card layout whose root is itself a MaterialCardView. bind finds each required
 * child by id and builds the binding, or throws an exception that names the first id it could not
 * find.
 */
public final class CardItemBinding2 implements ViewBinding {
  private final MaterialCardView rootView;

  public final RelativeLayout container;

  public final MaterialCardView cardView;

  public final AppCompatTextView titleText;

  public final MaterialCardView subCard;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView detailText;

  public final AppCompatTextView footerText;

  private CardItemBinding2(MaterialCardView rootView,
      RelativeLayout container, MaterialCardView cardView,
      AppCompatTextView titleText, MaterialCardView subCard,
      AppCompatTextView subtitleText, AppCompatTextView detailText,
      AppCompatTextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subCard = subCard;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The root is used as both rootView and cardView, so a root that is not a MaterialCardView fails
   * with ClassCastException instead of the missing-view error.
   */
  public static CardItemBinding2 bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // set to the view that was missing.
    missingId: {
      id = ViewIds.cardContainer;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // cardView needs no lookup because it is the root, cast.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewIds.cardTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subCard;
      MaterialCardView subCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (subCard == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardDetail;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.cardFooter;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This line is reached only when all six lookups found a view.
      return new CardItemBinding2((MaterialCardView) rootView, container, cardView, titleText,
          subCard, subtitleText, detailText, footerText);
    }
    // getResourceName turns the numeric id recorded at the failed step into its resource name for
    // the message; for example, a missing subCard gives the name of that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
