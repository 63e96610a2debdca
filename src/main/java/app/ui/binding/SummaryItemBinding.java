/*
 * Binds a layout rooted in a LinearLayoutCompat, exposing title and subtitle texts, four
 * auto-fitting text views, three value texts and two rows. inflate always inflates
 * LayoutIds.summaryItem against a required parent and then calls bind. bind looks up ten children
 * by id and assembles the binding through the private constructor. A missing child aborts bind
 * with a NullPointerException naming the first absent id, so a returned binding always has every
 * field set.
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

import app.crash.LayoutIds;
import app.crash.ViewIds;
import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

public final class SummaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * The four AutofitTextView fields are looked up third to sixth in bind, all before the root
   * cast.
   */
  @NonNull
  public final AutofitTextView firstAutofitView;

  @NonNull
  public final AutofitTextView secondAutofitView;

  @NonNull
  public final AutofitTextView thirdAutofitView;

  @NonNull
  public final AutofitTextView fourthAutofitView;

  /**
   * Not looked up by id: bind assigns the cast root here, so valueRow is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayoutCompat valueRow;

  @NonNull
  public final AppCompatTextView firstValueView;

  @NonNull
  public final AppCompatTextView secondValueView;

  @NonNull
  public final AppCompatTextView thirdValueView;

  @NonNull
  public final LinearLayoutCompat footerRow;

  /**
   * The eighth argument is valueRow, which bind fills with its local variable named root, not with
   * a looked-up child.
   */
  private SummaryItemBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView subtitleView, @NonNull AutofitTextView firstAutofitView,
      @NonNull AutofitTextView secondAutofitView, @NonNull AutofitTextView thirdAutofitView,
      @NonNull AutofitTextView fourthAutofitView, @NonNull LinearLayoutCompat valueRow,
      @NonNull AppCompatTextView firstValueView, @NonNull AppCompatTextView secondValueView,
      @NonNull AppCompatTextView thirdValueView, @NonNull LinearLayoutCompat footerRow) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstAutofitView = firstAutofitView;
    this.secondAutofitView = secondAutofitView;
    this.thirdAutofitView = thirdAutofitView;
    this.fourthAutofitView = fourthAutofitView;
    this.valueRow = valueRow;
    this.firstValueView = firstValueView;
    this.secondValueView = secondValueView;
    this.thirdValueView = thirdValueView;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists and parent is non-null, so the item is always inflated
   * with a parent to derive layout params from, even when it is not attached.
   */
  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the item's own root; with true, inflate would
    // return the parent instead.
    View root = inflater.inflate(LayoutIds.summaryItem, parent, false);
    if (attachToParent) {
      // Attaching is done here after inflation; parent is already guaranteed non-null by the
      // signature.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryItemBinding bind(@NonNull View rootView) {
    // Every lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.firstAutofitView;
      AutofitTextView firstAutofitView = ViewBindings.findChildViewById(rootView, id);
      if (firstAutofitView == null) {
        break missingId;
      }

      id = ViewIds.secondAutofitView;
      AutofitTextView secondAutofitView = ViewBindings.findChildViewById(rootView, id);
      if (secondAutofitView == null) {
        break missingId;
      }

      id = ViewIds.thirdAutofitView;
      AutofitTextView thirdAutofitView = ViewBindings.findChildViewById(rootView, id);
      if (thirdAutofitView == null) {
        break missingId;
      }

      id = ViewIds.fourthAutofitView;
      AutofitTextView fourthAutofitView = ViewBindings.findChildViewById(rootView, id);
      if (fourthAutofitView == null) {
        break missingId;
      }

      // The local root is taken before the value lookups and later passed as valueRow. If the root
      // is not a LinearLayoutCompat, ClassCastException is thrown here once the six preceding
      // lookups have succeeded.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;
      // id still holds ViewIds.fourthAutofitView until this assignment, which is harmless because
      // nothing breaks in between.
      id = ViewIds.firstValueView;
      AppCompatTextView firstValueView = ViewBindings.findChildViewById(rootView, id);
      if (firstValueView == null) {
        break missingId;
      }

      id = ViewIds.secondValueView;
      AppCompatTextView secondValueView = ViewBindings.findChildViewById(rootView, id);
      if (secondValueView == null) {
        break missingId;
      }

      id = ViewIds.thirdValueView;
      AppCompatTextView thirdValueView = ViewBindings.findChildViewById(rootView, id);
      if (thirdValueView == null) {
        break missingId;
      }

      id = ViewIds.footerRow;
      LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The cast rootView and the local root are the same object, so the root and valueRow fields
      // refer to one view.
      return new SummaryItemBinding((LinearLayoutCompat) rootView, titleView, subtitleView,
          firstAutofitView, secondAutofitView, thirdAutofitView, fourthAutofitView, root,
          firstValueView, secondValueView, thirdValueView, footerRow);
    }
    // id holds the last value assigned before the break. For example, it is ViewIds.footerRow when
    // only the footer row is missing, after the nine earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
