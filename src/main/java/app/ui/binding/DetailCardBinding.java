/*
 * Holds typed references to the views of a detail card: a header, a summary row of six value
 * views, price and change labels, a chart card and a detail card with several rows. inflate adds
 * the layout's views straight into the given parent and then binds against that parent. bind can
 * also be called on any view that already contains them. bind looks up every required view in a
 * fixed order and builds an immutable holder only when all are present. Otherwise it throws,
 * naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

import com.google.android.material.card.MaterialCardView;

public final class DetailCardBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view created by
   * the layout itself.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field is final and set once in the constructor, and bind never leaves one null.
   */
  @NonNull
  public final LinearLayoutCompat headerRow;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatTextView headerSubtitle;

  @NonNull
  public final LinearLayoutCompat summaryRow;

  @NonNull
  public final AppCompatTextView summaryLabel;

  @NonNull
  public final AutofitTextView summaryValueOne;

  @NonNull
  public final AutofitTextView summaryValueTwo;

  @NonNull
  public final AutofitTextView summaryValueThree;

  @NonNull
  public final AutofitTextView summaryValueFour;

  @NonNull
  public final AutofitTextView summaryValueFive;

  @NonNull
  public final AutofitTextView summaryValueSix;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final AppCompatTextView changeLabel;

  @NonNull
  public final MaterialCardView chartCard;

  @NonNull
  public final AppCompatTextView chartTitle;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final LinearLayoutCompat chartHeader;

  @NonNull
  public final AppCompatTextView chartCaption;

  @NonNull
  public final MaterialCardView detailCard;

  @NonNull
  public final AppCompatTextView detailTitle;

  @NonNull
  public final AppCompatTextView detailSubtitle;

  @NonNull
  public final LinearLayoutCompat detailRowOne;

  @NonNull
  public final AppCompatTextView detailLabelOne;

  @NonNull
  public final AppCompatTextView detailLabelTwo;

  @NonNull
  public final LinearLayoutCompat detailRowTwo;

  @NonNull
  public final AppCompatTextView detailValueOne;

  @NonNull
  public final LinearLayoutCompat detailRowThree;

  @NonNull
  public final AppCompatTextView detailValueTwo;

  @NonNull
  public final LinearLayoutCompat detailRowFour;

  @NonNull
  public final AppCompatTextView detailValueThree;

  @NonNull
  public final AppCompatTextView detailValueFour;

  @NonNull
  public final AppCompatTextView detailValueFive;

  @NonNull
  public final LinearLayoutCompat detailRowFive;

  @NonNull
  public final LinearLayoutCompat detailRowSix;

  /**
   * Takes the root plus thirty-four views by position. Many parameters share a type, so swapping
   * two arguments at the return in bind still compiles but binds the wrong views. Keep that call
   * in step with this parameter list.
   */
  private DetailCardBinding(@NonNull View root, @NonNull LinearLayoutCompat headerRow,
      @NonNull AppCompatTextView headerTitle, @NonNull AppCompatTextView headerSubtitle,
      @NonNull LinearLayoutCompat summaryRow, @NonNull AppCompatTextView summaryLabel,
      @NonNull AutofitTextView summaryValueOne, @NonNull AutofitTextView summaryValueTwo,
      @NonNull AutofitTextView summaryValueThree, @NonNull AutofitTextView summaryValueFour,
      @NonNull AutofitTextView summaryValueFive, @NonNull AutofitTextView summaryValueSix,
      @NonNull AppCompatTextView priceLabel, @NonNull AppCompatTextView changeLabel,
      @NonNull MaterialCardView chartCard, @NonNull AppCompatTextView chartTitle,
      @NonNull RelativeLayout chartContainer, @NonNull LinearLayoutCompat chartHeader,
      @NonNull AppCompatTextView chartCaption, @NonNull MaterialCardView detailCard,
      @NonNull AppCompatTextView detailTitle, @NonNull AppCompatTextView detailSubtitle,
      @NonNull LinearLayoutCompat detailRowOne, @NonNull AppCompatTextView detailLabelOne,
      @NonNull AppCompatTextView detailLabelTwo, @NonNull LinearLayoutCompat detailRowTwo,
      @NonNull AppCompatTextView detailValueOne, @NonNull LinearLayoutCompat detailRowThree,
      @NonNull AppCompatTextView detailValueTwo, @NonNull LinearLayoutCompat detailRowFour,
      @NonNull AppCompatTextView detailValueThree, @NonNull AppCompatTextView detailValueFour,
      @NonNull AppCompatTextView detailValueFive, @NonNull LinearLayoutCompat detailRowFive,
      @NonNull LinearLayoutCompat detailRowSix) {
    this.rootView = root;
    this.headerRow = headerRow;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.summaryRow = summaryRow;
    this.summaryLabel = summaryLabel;
    this.summaryValueOne = summaryValueOne;
    this.summaryValueTwo = summaryValueTwo;
    this.summaryValueThree = summaryValueThree;
    this.summaryValueFour = summaryValueFour;
    this.summaryValueFive = summaryValueFive;
    this.summaryValueSix = summaryValueSix;
    this.priceLabel = priceLabel;
    this.changeLabel = changeLabel;
    this.chartCard = chartCard;
    this.chartTitle = chartTitle;
    this.chartContainer = chartContainer;
    this.chartHeader = chartHeader;
    this.chartCaption = chartCaption;
    this.detailCard = detailCard;
    this.detailTitle = detailTitle;
    this.detailSubtitle = detailSubtitle;
    this.detailRowOne = detailRowOne;
    this.detailLabelOne = detailLabelOne;
    this.detailLabelTwo = detailLabelTwo;
    this.detailRowTwo = detailRowTwo;
    this.detailValueOne = detailValueOne;
    this.detailRowThree = detailRowThree;
    this.detailValueTwo = detailValueTwo;
    this.detailRowFour = detailRowFour;
    this.detailValueThree = detailValueThree;
    this.detailValueFour = detailValueFour;
    this.detailValueFive = detailValueFive;
    this.detailRowFive = detailRowFive;
    this.detailRowSix = detailRowSix;
  }

  /**
   * Returns the parent from inflate, not a view made by the layout. Detaching getRoot() from its
   * parent therefore moves the whole host view, not just this content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one offers no attachToParent choice: the layout's views are
   * always added to parent, and parent then serves as the root.
   */
  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once with a NullPointerException whose message is parent, rather
    // than later inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent and
    // returns parent. Its result is therefore ignored, and the lookups run against parent.
    inflater.inflate(R.layout.detail_card_content, parent);
    return bind(parent);
  }

  /**
   * Keeps rootView as the root without any cast, so any View type is accepted, provided every
   * required ID is found beneath it.
   */
  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw after it. The
    // return inside the block runs only when all thirty-four lookups succeed, so the binding is
    // never partly filled.
    missingId: {
      // The lookup order decides which missing view gets reported. If both header_row and
      // chart_card are absent, only header_row is named, because the search stops at the first
      // gap.
      id = R.id.header_row;
      LinearLayoutCompat headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.summary_row;
      LinearLayoutCompat summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = R.id.summary_label;
      AppCompatTextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.summary_value_one;
      AutofitTextView summaryValueOne = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueOne == null) {
        break missingId;
      }

      id = R.id.summary_value_two;
      AutofitTextView summaryValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueTwo == null) {
        break missingId;
      }

      id = R.id.summary_value_three;
      AutofitTextView summaryValueThree = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueThree == null) {
        break missingId;
      }

      id = R.id.summary_value_four;
      AutofitTextView summaryValueFour = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueFour == null) {
        break missingId;
      }

      id = R.id.summary_value_five;
      AutofitTextView summaryValueFive = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueFive == null) {
        break missingId;
      }

      id = R.id.summary_value_six;
      AutofitTextView summaryValueSix = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueSix == null) {
        break missingId;
      }

      id = R.id.price_label;
      AppCompatTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.change_label;
      AppCompatTextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      // The two MaterialCardView children are found by ID like every other view. Nothing here
      // checks that the chart or detail text views sit inside their cards, only that each ID
      // exists somewhere under rootView.
      id = R.id.chart_card;
      MaterialCardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.chart_title;
      AppCompatTextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.chart_container;
      RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chart_header;
      LinearLayoutCompat chartHeader = ViewBindings.findChildViewById(rootView, id);
      if (chartHeader == null) {
        break missingId;
      }

      id = R.id.chart_caption;
      AppCompatTextView chartCaption = ViewBindings.findChildViewById(rootView, id);
      if (chartCaption == null) {
        break missingId;
      }

      id = R.id.detail_card;
      MaterialCardView detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = R.id.detail_title;
      AppCompatTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      AppCompatTextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = R.id.detail_row_one;
      LinearLayoutCompat detailRowOne = ViewBindings.findChildViewById(rootView, id);
      if (detailRowOne == null) {
        break missingId;
      }

      id = R.id.detail_label_one;
      AppCompatTextView detailLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (detailLabelOne == null) {
        break missingId;
      }

      id = R.id.detail_label_two;
      AppCompatTextView detailLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailLabelTwo == null) {
        break missingId;
      }

      id = R.id.detail_row_two;
      LinearLayoutCompat detailRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailRowTwo == null) {
        break missingId;
      }

      id = R.id.detail_value_one;
      AppCompatTextView detailValueOne = ViewBindings.findChildViewById(rootView, id);
      if (detailValueOne == null) {
        break missingId;
      }

      id = R.id.detail_row_three;
      LinearLayoutCompat detailRowThree = ViewBindings.findChildViewById(rootView, id);
      if (detailRowThree == null) {
        break missingId;
      }

      id = R.id.detail_value_two;
      AppCompatTextView detailValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailValueTwo == null) {
        break missingId;
      }

      id = R.id.detail_row_four;
      LinearLayoutCompat detailRowFour = ViewBindings.findChildViewById(rootView, id);
      if (detailRowFour == null) {
        break missingId;
      }

      id = R.id.detail_value_three;
      AppCompatTextView detailValueThree = ViewBindings.findChildViewById(rootView, id);
      if (detailValueThree == null) {
        break missingId;
      }

      id = R.id.detail_value_four;
      AppCompatTextView detailValueFour = ViewBindings.findChildViewById(rootView, id);
      if (detailValueFour == null) {
        break missingId;
      }

      id = R.id.detail_value_five;
      AppCompatTextView detailValueFive = ViewBindings.findChildViewById(rootView, id);
      if (detailValueFive == null) {
        break missingId;
      }

      id = R.id.detail_row_five;
      LinearLayoutCompat detailRowFive = ViewBindings.findChildViewById(rootView, id);
      if (detailRowFive == null) {
        break missingId;
      }

      id = R.id.detail_row_six;
      LinearLayoutCompat detailRowSix = ViewBindings.findChildViewById(rootView, id);
      if (detailRowSix == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above. Reordering either one without the other shifts views into the wrong fields.
      return new DetailCardBinding(rootView, headerRow, headerTitle, headerSubtitle, summaryRow, summaryLabel, summaryValueOne, summaryValueTwo, summaryValueThree, summaryValueFour, summaryValueFive, summaryValueSix, priceLabel, changeLabel, chartCard, chartTitle, chartContainer, chartHeader, chartCaption, detailCard, detailTitle, detailSubtitle, detailRowOne, detailLabelOne, detailLabelTwo, detailRowTwo, detailValueOne, detailRowThree, detailValueTwo, detailRowFour, detailValueThree, detailValueFour, detailValueFive, detailRowFive, detailRowSix);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so a missing header_title gives a message ending in a name of the form
    // package:id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a binding with every field set or throws here. Callers never receive a
    // holder with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
