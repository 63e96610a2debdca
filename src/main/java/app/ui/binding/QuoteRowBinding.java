/*
 * Holds typed references to the views of one quote row: a LinearLayoutCompat root, labels, six
 * value views, title and subtitle, detail text views and nested rows. inflate builds the tree,
 * optionally adds it to the parent, and passes the root to bind. bind looks up each required ID in
 * order, casts the root, and stops with an exception at the first missing view. Field names and
 * the IDs behind them often differ, so the ID used in bind, not the field name, decides which view
 * each field holds.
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

import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

public final class QuoteRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final LinearLayoutCompat rowPrimary;

  @NonNull
  public final LinearLayoutCompat rowSecondary;

  @NonNull
  public final LinearLayoutCompat rowTertiary;

  @NonNull
  public final AppCompatTextView footerLabel;

  @NonNull
  public final LinearLayoutCompat rowFooter;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final AutofitTextView valueOne;

  @NonNull
  public final AutofitTextView valueTwo;

  @NonNull
  public final AutofitTextView valueThree;

  @NonNull
  public final AutofitTextView valueFour;

  @NonNull
  public final AutofitTextView valueFive;

  @NonNull
  public final AutofitTextView valueSix;

  @NonNull
  public final AppCompatTextView detailOne;

  @NonNull
  public final AppCompatTextView detailTwo;

  @NonNull
  public final AppCompatTextView detailThree;

  @NonNull
  public final AppCompatTextView detailFour;

  /**
   * The parameter order differs from the field order: root and the four rows come first, then the
   * text views. The return in bind must follow this list, and because most parameters share a
   * type, a mismatch compiles but binds the wrong views.
   */
  private QuoteRowBinding(@NonNull LinearLayoutCompat root,
      @NonNull LinearLayoutCompat rowPrimary, @NonNull LinearLayoutCompat rowSecondary,
      @NonNull LinearLayoutCompat rowTertiary, @NonNull LinearLayoutCompat rowFooter,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView footerLabel, @NonNull AppCompatTextView titleLabel,
      @NonNull AppCompatTextView subtitleLabel, @NonNull AutofitTextView valueOne,
      @NonNull AutofitTextView valueTwo, @NonNull AutofitTextView valueThree,
      @NonNull AutofitTextView valueFour, @NonNull AutofitTextView valueFive,
      @NonNull AutofitTextView valueSix, @NonNull AppCompatTextView detailOne,
      @NonNull AppCompatTextView detailTwo, @NonNull AppCompatTextView detailThree,
      @NonNull AppCompatTextView detailFour) {
    this.rootView = root;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.rowPrimary = rowPrimary;
    this.rowSecondary = rowSecondary;
    this.rowTertiary = rowTertiary;
    this.footerLabel = footerLabel;
    this.rowFooter = rowFooter;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailThree = detailThree;
    this.detailFour = detailFour;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout parameters without
    // adding the view, so the addView below runs only when asked.
    View root = inflater.inflate(R.layout.quote_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. id still holds the missing view's ID,
    // and the throw after the block uses it to name that view.
    missingId: {
      id = R.id.label_one;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The six value views are found under the summary_value IDs, the same IDs DetailCardBinding
      // uses for its summary values. valueOne holds summary_value_one, and so on up to valueSix.
      id = R.id.summary_value_one;
      AutofitTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.summary_value_two;
      AutofitTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.summary_value_three;
      AutofitTextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.summary_value_four;
      AutofitTextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.summary_value_five;
      AutofitTextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.summary_value_six;
      AutofitTextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      // rowPrimary is the root itself. It is cast only after the value lookups, so a missing value
      // view is reported by name before a wrongly typed root fails with ClassCastException.
      LinearLayoutCompat rowPrimary = (LinearLayoutCompat) rootView;

      // From here on, field names and IDs diverge: footerLabel holds detail_title, titleLabel
      // holds detail_subtitle, and rowSecondary holds detail_row_one. When moving a field to
      // another view, change the ID here rather than the name.
      id = R.id.detail_title;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.detail_row_one;
      LinearLayoutCompat rowSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rowSecondary == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // Only detailOne and subtitleLabel use IDs matching their field names. detailTwo and
      // detailThree come from the detail_label IDs, and detailFour from detail_value_one.
      id = R.id.detail_one;
      AppCompatTextView detailOne = ViewBindings.findChildViewById(rootView, id);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.detail_label_one;
      AppCompatTextView detailTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTwo == null) {
        break missingId;
      }

      id = R.id.detail_label_two;
      AppCompatTextView detailThree = ViewBindings.findChildViewById(rootView, id);
      if (detailThree == null) {
        break missingId;
      }

      // rowTertiary is bound to detail_row_two and rowFooter to detail_row_three, so the row order
      // in the layout and the field names are offset by one.
      id = R.id.detail_row_two;
      LinearLayoutCompat rowTertiary = ViewBindings.findChildViewById(rootView, id);
      if (rowTertiary == null) {
        break missingId;
      }

      id = R.id.detail_value_one;
      AppCompatTextView detailFour = ViewBindings.findChildViewById(rootView, id);
      if (detailFour == null) {
        break missingId;
      }

      id = R.id.detail_row_three;
      LinearLayoutCompat rowFooter = ViewBindings.findChildViewById(rootView, id);
      if (rowFooter == null) {
        break missingId;
      }

      // rowPrimary is passed twice, once as the root and once as itself, so getRoot() and
      // rowPrimary return the same object.
      return new QuoteRowBinding(rowPrimary, rowPrimary, rowSecondary, rowTertiary, rowFooter, labelOne, labelTwo, footerLabel, titleLabel, subtitleLabel, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, detailOne, detailTwo, detailThree, detailFour);
    }
    // Reached only through a break. getResourceName converts the last tried ID into a name of the
    // form package:id/label_one, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
