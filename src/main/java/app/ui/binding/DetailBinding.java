/*
 * Binds the views of the detail layout to typed fields so callers can reach them without repeated
 * lookups. inflate builds R.layout.detail, adds it to a parent when asked, and hands the root to
 * bind. bind looks up each required child by id in a fixed order and only then calls the private
 * constructor. If a child is absent, bind stops at the first missing one and throws a
 * NullPointerException naming it, so a returned binding always has every field filled. The root
 * must be a LinearLayoutCompat, and volumeRow is that same root object rather than a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

/**
 * Immutable holder: every field is final and set once by the constructor, which only bind calls.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as volumeRow, since bind passes the one cast root
   * for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final AutofitTextView priceValue;

  @NonNull
  public final AutofitTextView changeValue;

  @NonNull
  public final AutofitTextView highValue;

  @NonNull
  public final AutofitTextView lowValue;

  @NonNull
  public final AutofitTextView openValue;

  @NonNull
  public final AutofitTextView closeValue;

  /**
   * Not found by id: bind assigns the root view itself here, so changing volumeRow, for example
   * its visibility, changes the whole layout.
   */
  @NonNull
  public final LinearLayoutCompat volumeRow;

  @NonNull
  public final AppCompatImageView trendIcon;

  @NonNull
  public final AppCompatTextView trendLabel;

  @NonNull
  public final AppCompatTextView trendValue;

  @NonNull
  public final LinearLayoutCompat statsRow;

  @NonNull
  public final AppCompatTextView statLabel;

  @NonNull
  public final AppCompatTextView statValue;

  @NonNull
  public final LinearLayoutCompat extraRow;

  @NonNull
  public final AppCompatTextView extraLabel;

  @NonNull
  public final LinearLayoutCompat footerRow;

  @NonNull
  public final AppCompatTextView footerLabel;

  /**
   * Private so instances come only from bind after every view is found. Many parameters share a
   * type, so the argument order in bind must match exactly, because a swap still compiles.
   */
  private DetailBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView titleLabel,
      @NonNull AppCompatTextView subtitleLabel, @NonNull AutofitTextView priceValue,
      @NonNull AutofitTextView changeValue, @NonNull AutofitTextView highValue,
      @NonNull AutofitTextView lowValue, @NonNull AutofitTextView openValue,
      @NonNull AutofitTextView closeValue, @NonNull LinearLayoutCompat volumeRow,
      @NonNull AppCompatImageView trendIcon, @NonNull AppCompatTextView trendLabel,
      @NonNull AppCompatTextView trendValue, @NonNull LinearLayoutCompat statsRow,
      @NonNull AppCompatTextView statLabel, @NonNull AppCompatTextView statValue,
      @NonNull LinearLayoutCompat extraRow, @NonNull AppCompatTextView extraLabel,
      @NonNull LinearLayoutCompat footerRow, @NonNull AppCompatTextView footerLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.priceValue = priceValue;
    this.changeValue = changeValue;
    this.highValue = highValue;
    this.lowValue = lowValue;
    this.openValue = openValue;
    this.closeValue = closeValue;
    this.volumeRow = volumeRow;
    this.trendIcon = trendIcon;
    this.trendLabel = trendLabel;
    this.trendValue = trendValue;
    this.statsRow = statsRow;
    this.statLabel = statLabel;
    this.statValue = statValue;
    this.extraRow = extraRow;
    this.extraLabel = extraLabel;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated detached, with parent used only for layout parameters. When
   * attachToParent is true the root is added afterwards with addView, so parent must then be
   * non-null.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat. Lookups search the views under rootView, not rootView
   * itself, and a root of another type fails with ClassCastException only after the first eight
   * lookups succeed.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each break leaves the block with id still holding the lookup that failed. For example, if
    // priceValue is absent, id is R.id.priceValue and no later lookup runs.
    missingId: {
      id = R.id.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.priceValue;
      AutofitTextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.changeValue;
      AutofitTextView changeValue = ViewBindings.findChildViewById(rootView, id);
      if (changeValue == null) {
        break missingId;
      }

      id = R.id.highValue;
      AutofitTextView highValue = ViewBindings.findChildViewById(rootView, id);
      if (highValue == null) {
        break missingId;
      }

      id = R.id.lowValue;
      AutofitTextView lowValue = ViewBindings.findChildViewById(rootView, id);
      if (lowValue == null) {
        break missingId;
      }

      id = R.id.openValue;
      AutofitTextView openValue = ViewBindings.findChildViewById(rootView, id);
      if (openValue == null) {
        break missingId;
      }

      id = R.id.closeValue;
      AutofitTextView closeValue = ViewBindings.findChildViewById(rootView, id);
      if (closeValue == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, placed between lookups. A wrong root type fails
      // here with ClassCastException and never reaches the missingId message.
      LinearLayoutCompat volumeRow = (LinearLayoutCompat) rootView;
      id = R.id.trendIcon;
      AppCompatImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.trendLabel;
      AppCompatTextView trendLabel = ViewBindings.findChildViewById(rootView, id);
      if (trendLabel == null) {
        break missingId;
      }

      id = R.id.trendValue;
      AppCompatTextView trendValue = ViewBindings.findChildViewById(rootView, id);
      if (trendValue == null) {
        break missingId;
      }

      id = R.id.statsRow;
      LinearLayoutCompat statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = R.id.statLabel;
      AppCompatTextView statLabel = ViewBindings.findChildViewById(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      id = R.id.statValue;
      AppCompatTextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      id = R.id.extraRow;
      LinearLayoutCompat extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.extraLabel;
      AppCompatTextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast a second time for the
      // root field.
      return new DetailBinding((LinearLayoutCompat) rootView, titleLabel, subtitleLabel,
          priceValue, changeValue, highValue, lowValue, openValue, closeValue, volumeRow, trendIcon,
          trendLabel, trendValue, statsRow, statLabel, statValue, extraRow, extraLabel, footerRow,
          footerLabel);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry for the
    // message. This local shares the label's name, but labels and variables are separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
