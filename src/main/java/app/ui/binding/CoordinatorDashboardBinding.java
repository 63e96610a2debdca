/*
 * Inflates or binds a dashboard layout whose root is a CoordinatorLayout, and exposes its cards,
 * text views, progress bar, sub-layouts and two nested card sections as typed fields. Both inflate
 * overloads inflate the layout, attach it only if asked, and hand the root to bind. bind looks up
 * each required child in a fixed order and builds the two section bindings with
 * CardItemBinding2.bind. At the first missing child, bind stops and throws a NullPointerException
 * naming that child's resource, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class CoordinatorDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same CoordinatorLayout as rootView. bind passes the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MaterialCardView primaryCard;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final MaterialCardView tertiaryCard;

  @NonNull
  public final AppCompatTextView tertiaryValue;

  /**
   * topSection and bottomSection are separate CardItemBinding2 instances, each bound from its own
   * view under the root.
   */
  @NonNull
  public final CardItemBinding2 topSection;

  @NonNull
  public final CardItemBinding2 bottomSection;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final MaterialCardView footerCard;

  @NonNull
  public final AppCompatTextView footerTitle;

  @NonNull
  public final MaterialCardView footerSecondaryCard;

  @NonNull
  public final AppCompatTextView footerValue;

  @NonNull
  public final AppCompatTextView footerSubtitle;

  private CoordinatorDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout content, @NonNull AppCompatTextView titleView,
      @NonNull MaterialCardView primaryCard,
      @NonNull ContentLoadingProgressBar loadingIndicator,
      @NonNull LinearLayoutCompat infoLayout, @NonNull MaterialCardView secondaryCard,
      @NonNull AppCompatTextView valueView, @NonNull AppCompatTextView subtitleView,
      @NonNull MaterialCardView tertiaryCard, @NonNull AppCompatTextView tertiaryValue,
      @NonNull CardItemBinding2 topSection, @NonNull CardItemBinding2 bottomSection,
      @NonNull LinearLayoutCompat footerLayout, @NonNull MaterialCardView footerCard,
      @NonNull AppCompatTextView footerTitle, @NonNull MaterialCardView footerSecondaryCard,
      @NonNull AppCompatTextView footerValue, @NonNull AppCompatTextView footerSubtitle) {
    this.rootView = rootView;
    this.content = content;
    this.titleView = titleView;
    this.primaryCard = primaryCard;
    this.loadingIndicator = loadingIndicator;
    this.infoLayout = infoLayout;
    this.secondaryCard = secondaryCard;
    this.valueView = valueView;
    this.subtitleView = subtitleView;
    this.tertiaryCard = tertiaryCard;
    this.tertiaryValue = tertiaryValue;
    this.topSection = topSection;
    this.bottomSection = bottomSection;
    this.footerLayout = footerLayout;
    this.footerCard = footerCard;
    this.footerTitle = footerTitle;
    this.footerSecondaryCard = footerSecondaryCard;
    this.footerValue = footerValue;
    this.footerSubtitle = footerSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes no parent and no attachment. The inflater then has no ViewGroup to build the
   * root's layout params from.
   */
  @NonNull
  public static CoordinatorDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only for layout params; attaching is done
    // by addView below. attachToParent true with a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.coordinatorDashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required ID is missing, the exception comes after
    // the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CoordinatorDashboardBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and control breaks out, id still
    // names the view that was missing.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before any child
      // lookup.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = ViewIds.dashboardTitleId;
      // findChildViewById is generic, so the assignment casts to the declared type. A view with
      // the right ID but the wrong class throws ClassCastException instead of producing the
      // missing-view message.
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.primaryCardId;
      MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = ViewIds.loadingIndicatorId;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = ViewIds.infoLayoutId;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.secondaryCardId;
      MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = ViewIds.valueId;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.subtitleId;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.tertiaryCardId;
      MaterialCardView tertiaryCard = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryCard == null) {
        break missingId;
      }

      id = ViewIds.tertiaryValueId;
      AppCompatTextView tertiaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryValue == null) {
        break missingId;
      }

      // The included section is fetched as a plain View and only then bound. A null here reports
      // topSectionId, while a failure inside CardItemBinding2.bind propagates uncaught.
      id = ViewIds.topSectionId;
      View topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }
      CardItemBinding2 binding_topSection = CardItemBinding2.bind(topSection);

      // The bottom section goes through the same two-step path as the top one. It is looked up
      // only once the top section has bound without error.
      id = ViewIds.bottomSectionId;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }
      CardItemBinding2 binding_bottomSection = CardItemBinding2.bind(bottomSection);

      // The footer group is looked up after both nested sections. A broken top or bottom section
      // therefore hides any missing footer view from the message.
      id = ViewIds.footerLayoutId;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.footerCardId;
      MaterialCardView footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = ViewIds.footerTitleId;
      AppCompatTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = ViewIds.footerSecondaryCardId;
      MaterialCardView footerSecondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (footerSecondaryCard == null) {
        break missingId;
      }

      id = ViewIds.footerValueId;
      AppCompatTextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = ViewIds.footerSubtitleId;
      AppCompatTextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      // All 17 lookups succeeded. Several parameters share a type (for example, eight are
      // AppCompatTextView or MaterialCardView), so swapping two arguments would still compile but
      // would wire the wrong views to the fields.
      return new CoordinatorDashboardBinding((CoordinatorLayout) rootView, content, titleView,
          primaryCard, loadingIndicator, infoLayout, secondaryCard, valueView, subtitleView,
          tertiaryCard, tertiaryValue, binding_topSection, binding_bottomSection, footerLayout,
          footerCard, footerTitle, footerSecondaryCard, footerValue, footerSubtitle);
    }
    // Example: if titleView and primaryCard are found but loadingIndicator is null, id equals
    // loadingIndicatorId. The message is "Missing required view with ID: " plus its resource name,
    // and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
