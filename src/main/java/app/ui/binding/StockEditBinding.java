/*
 * Gives typed access to an edit form rooted in a LinearLayoutCompat. It holds check boxes, six
 * number inputs (four paired with text input layouts), a note field with its layout, a date
 * picker, a switch, a spinner, labels, image buttons and the rows that group them. The only entry
 * point is the static bind. It takes a tree that is already inflated, resolves 31 children by id
 * in a fixed sequence, and passes them with the cast root to the private constructor. Once bind
 * returns every field is set and final; if any child is missing, bind throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;
import co.calderen.stocks.ui.common.NumberInputEditText;
import co.calderen.stocks.ui.common.controls.datepicker.CompoundViewDatePicker;

import com.google.android.material.textfield.TextInputLayout;

public final class StockEditBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot(). bind fills it by casting rootView, so it is never
   * one of the looked-up children.
   */
  @NonNull
  private final LinearLayoutCompat holder;

  /**
   * The three check boxes are looked up first, second and sixth in bind, each by its own id.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxFirst;

  @NonNull
  public final AppCompatCheckBox checkBoxSecond;

  /**
   * Found separately from firstNumberLayout. bind checks only that both ids exist under the root,
   * not that this input sits inside that layout.
   */
  @NonNull
  public final NumberInputEditText firstNumberInput;

  @NonNull
  public final TextInputLayout firstNumberLayout;

  /**
   * firstRow and the five detailRow fields share the root's type, LinearLayoutCompat, yet each is
   * a separate child found by its own id.
   */
  @NonNull
  public final LinearLayoutCompat firstRow;

  @NonNull
  public final AppCompatCheckBox checkBoxThird;

  /**
   * firstImageButton and secondImageButton are AppCompatImageButton, a different type from the
   * AppCompatButton actionButton. They are the seventh and twenty-third lookups in bind.
   */
  @NonNull
  public final AppCompatImageButton firstImageButton;

  @NonNull
  public final NumberInputEditText secondNumberInput;

  @NonNull
  public final TextInputLayout secondNumberLayout;

  @NonNull
  public final RelativeLayout dateRow;

  @NonNull
  public final CompoundViewDatePicker datePicker;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayoutCompat detailRowFirst;

  @NonNull
  public final LinearLayoutCompat detailRowSecond;

  /**
   * Typed as a plain AppCompatEditText, unlike the six numeric inputs, and paired with noteLayout.
   */
  @NonNull
  public final AppCompatEditText noteInput;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final NumberInputEditText thirdNumberInput;

  @NonNull
  public final TextInputLayout thirdNumberLayout;

  @NonNull
  public final LinearLayoutCompat detailRowThird;

  @NonNull
  public final NumberInputEditText fourthNumberInput;

  @NonNull
  public final TextInputLayout fourthNumberLayout;

  @NonNull
  public final AppCompatImageButton secondImageButton;

  /**
   * fifthNumberInput and sixthNumberInput have no matching TextInputLayout field, unlike the first
   * four number inputs.
   */
  @NonNull
  public final NumberInputEditText fifthNumberInput;

  @NonNull
  public final NumberInputEditText sixthNumberInput;

  @NonNull
  public final LinearLayoutCompat detailRowFourth;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final LinearLayoutCompat detailRowFifth;

  @NonNull
  public final AppCompatSpinner currencySpinner;

  @NonNull
  public final AppCompatTextView footerLabel;

  /**
   * The parameter order mirrors the constructor call at the end of bind. Many parameters share a
   * type, such as LinearLayoutCompat, NumberInputEditText and TextInputLayout, so swapping two of
   * them still compiles while wiring fields to the wrong views. Any change must keep both lists
   * aligned.
   */
  private StockEditBinding(@NonNull LinearLayoutCompat holder, @NonNull AppCompatCheckBox checkBoxFirst,
      @NonNull AppCompatCheckBox checkBoxSecond, @NonNull NumberInputEditText firstNumberInput,
      @NonNull TextInputLayout firstNumberLayout, @NonNull LinearLayoutCompat firstRow,
      @NonNull AppCompatCheckBox checkBoxThird, @NonNull AppCompatImageButton firstImageButton,
      @NonNull NumberInputEditText secondNumberInput, @NonNull TextInputLayout secondNumberLayout,
      @NonNull RelativeLayout dateRow, @NonNull CompoundViewDatePicker datePicker,
      @NonNull AppCompatButton actionButton, @NonNull LinearLayoutCompat detailRowFirst,
      @NonNull LinearLayoutCompat detailRowSecond, @NonNull AppCompatEditText noteInput,
      @NonNull TextInputLayout noteLayout, @NonNull SwitchCompat toggleSwitch,
      @NonNull NumberInputEditText thirdNumberInput, @NonNull TextInputLayout thirdNumberLayout,
      @NonNull LinearLayoutCompat detailRowThird, @NonNull NumberInputEditText fourthNumberInput,
      @NonNull TextInputLayout fourthNumberLayout, @NonNull AppCompatImageButton secondImageButton,
      @NonNull NumberInputEditText fifthNumberInput, @NonNull NumberInputEditText sixthNumberInput,
      @NonNull LinearLayoutCompat detailRowFourth, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull LinearLayoutCompat detailRowFifth,
      @NonNull AppCompatSpinner currencySpinner, @NonNull AppCompatTextView footerLabel) {
    this.holder = holder;
    this.checkBoxFirst = checkBoxFirst;
    this.checkBoxSecond = checkBoxSecond;
    this.firstNumberInput = firstNumberInput;
    this.firstNumberLayout = firstNumberLayout;
    this.firstRow = firstRow;
    this.checkBoxThird = checkBoxThird;
    this.firstImageButton = firstImageButton;
    this.secondNumberInput = secondNumberInput;
    this.secondNumberLayout = secondNumberLayout;
    this.dateRow = dateRow;
    this.datePicker = datePicker;
    this.actionButton = actionButton;
    this.detailRowFirst = detailRowFirst;
    this.detailRowSecond = detailRowSecond;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.toggleSwitch = toggleSwitch;
    this.thirdNumberInput = thirdNumberInput;
    this.thirdNumberLayout = thirdNumberLayout;
    this.detailRowThird = detailRowThird;
    this.fourthNumberInput = fourthNumberInput;
    this.fourthNumberLayout = fourthNumberLayout;
    this.secondImageButton = secondImageButton;
    this.fifthNumberInput = fifthNumberInput;
    this.sixthNumberInput = sixthNumberInput;
    this.detailRowFourth = detailRowFourth;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.detailRowFifth = detailRowFifth;
    this.currencySpinner = currencySpinner;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns holder, the root LinearLayoutCompat, which the ViewBinding contract exposes as the
    // root view.
    return holder;
  }

  /**
   * There is no inflate helper here, so callers inflate the layout themselves and pass its root.
   * rootView must be a LinearLayoutCompat, or the final constructor call throws ClassCastException
   * after all 31 lookups succeed.
   */
  @NonNull
  public static StockEditBinding bind(@NonNull View rootView) {
    // Every lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom, and the first missing id ends the search, so later views are
      // never touched. For example, if dateRow is absent, the nine lookups before it succeed and
      // datePicker onward are skipped.
      id = ViewIds.checkBoxFirst;
      AppCompatCheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFirst == null) {
        break missingId;
      }

      id = ViewIds.checkBoxSecond;
      AppCompatCheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSecond == null) {
        break missingId;
      }

      id = ViewIds.firstNumberInput;
      NumberInputEditText firstNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNumberInput == null) {
        break missingId;
      }

      id = ViewIds.firstNumberLayout;
      // findChildViewById matches by id only, so the Material TextInputLayout is found the same
      // way as the AppCompat widgets.
      TextInputLayout firstNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.firstRow;
      LinearLayoutCompat firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.checkBoxThird;
      AppCompatCheckBox checkBoxThird = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThird == null) {
        break missingId;
      }

      id = ViewIds.firstImageButton;
      AppCompatImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = ViewIds.secondNumberInput;
      NumberInputEditText secondNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (secondNumberInput == null) {
        break missingId;
      }

      id = ViewIds.secondNumberLayout;
      TextInputLayout secondNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.dateRow;
      RelativeLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = ViewIds.datePicker;
      // A view with this id that is not a CompoundViewDatePicker throws ClassCastException at this
      // assignment rather than being treated as missing.
      CompoundViewDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.detailRowFirst;
      LinearLayoutCompat detailRowFirst = ViewBindings.findChildViewById(rootView, id);
      if (detailRowFirst == null) {
        break missingId;
      }

      id = ViewIds.detailRowSecond;
      LinearLayoutCompat detailRowSecond = ViewBindings.findChildViewById(rootView, id);
      if (detailRowSecond == null) {
        break missingId;
      }

      id = ViewIds.noteInput;
      AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds.noteLayout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.thirdNumberInput;
      NumberInputEditText thirdNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumberInput == null) {
        break missingId;
      }

      id = ViewIds.thirdNumberLayout;
      TextInputLayout thirdNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.detailRowThird;
      LinearLayoutCompat detailRowThird = ViewBindings.findChildViewById(rootView, id);
      if (detailRowThird == null) {
        break missingId;
      }

      id = ViewIds.fourthNumberInput;
      NumberInputEditText fourthNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthNumberInput == null) {
        break missingId;
      }

      id = ViewIds.fourthNumberLayout;
      TextInputLayout fourthNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.secondImageButton;
      AppCompatImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = ViewIds.fifthNumberInput;
      NumberInputEditText fifthNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthNumberInput == null) {
        break missingId;
      }

      id = ViewIds.sixthNumberInput;
      NumberInputEditText sixthNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthNumberInput == null) {
        break missingId;
      }

      id = ViewIds.detailRowFourth;
      LinearLayoutCompat detailRowFourth = ViewBindings.findChildViewById(rootView, id);
      if (detailRowFourth == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.detailRowFifth;
      LinearLayoutCompat detailRowFifth = ViewBindings.findChildViewById(rootView, id);
      if (detailRowFifth == null) {
        break missingId;
      }

      id = ViewIds.currencySpinner;
      // The second-to-last lookup; its absence is reported only if the 29 earlier views all exist.
      AppCompatSpinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = ViewIds.footerLabel;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // holder is cast here at the very end, after every lookup has succeeded. A wrong root type
      // therefore shows up as ClassCastException only when all children exist.
      return new StockEditBinding((LinearLayoutCompat) rootView, checkBoxFirst, checkBoxSecond,
          firstNumberInput, firstNumberLayout, firstRow, checkBoxThird, firstImageButton,
          secondNumberInput, secondNumberLayout, dateRow, datePicker, actionButton, detailRowFirst,
          detailRowSecond, noteInput, noteLayout, toggleSwitch, thirdNumberInput, thirdNumberLayout,
          detailRowThird, fourthNumberInput, fourthNumberLayout, secondImageButton,
          fifthNumberInput, sixthNumberInput, detailRowFourth, firstLabel, secondLabel,
          detailRowFifth, currencySpinner, footerLabel);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, and that
    // exception would then replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported with the same exception type; only the resource name in the
    // message says which one failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
