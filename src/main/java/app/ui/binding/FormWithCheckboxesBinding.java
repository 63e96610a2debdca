/*
 * Binds a form laid out in a ScrollView root, with three checkboxes, a text field and its
 * TextInputLayout, a buttons layout and a progress bar. bind looks up the seven children in a
 * fixed order and treats the root itself as innerScroll. It returns the holder only if every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.crash.ViewIds;

public final class FormWithCheckboxesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox rememberCheckBox;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the root ScrollView, not a nested one; bind assigns it by casting rootView.
   */
  @NonNull
  public final ScrollView innerScroll;

  @NonNull
  public final AppCompatCheckBox firstCheckBox;

  @NonNull
  public final AppCompatCheckBox secondCheckBox;

  private FormWithCheckboxesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox rememberCheckBox, @NonNull AppCompatEditText inputField,
      @NonNull TextInputLayout inputLayout, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView innerScroll,
      @NonNull AppCompatCheckBox firstCheckBox, @NonNull AppCompatCheckBox secondCheckBox) {
    this.rootView = rootView;
    this.rememberCheckBox = rememberCheckBox;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.buttonsLayout = buttonsLayout;
    this.progressBar = progressBar;
    this.innerScroll = innerScroll;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormWithCheckboxesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: remember checkbox, input field, input layout, buttons layout,
      // progress bar, first checkbox, second checkbox. The first null decides which ID the error
      // names.
      id = ViewIds.rememberCheckBoxId;
      AppCompatCheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = ViewIds.inputFieldId;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.inputLayoutId;
      // inputField and inputLayout are looked up separately by their own IDs. This step does not
      // check that one sits inside the other.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonsLayoutId;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // ViewIds.progressBarId is also used by ScrollFormBinding, so both layouts must give their
      // progress bar this same ID.
      id = ViewIds.progressBarId;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence. A root that is not a ScrollView is detected
      // only after the first five lookups succeed, and the two checkbox lookups then never run.
      ScrollView innerScroll = (ScrollView) rootView;

      id = ViewIds.firstCheckBoxId;
      AppCompatCheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = ViewIds.secondCheckBoxId;
      AppCompatCheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      // rootView and innerScroll are the same object. Passing them in this order matches the
      // constructor's first and seventh parameters.
      return new FormWithCheckboxesBinding((ScrollView) rootView, rememberCheckBox, inputField,
          inputLayout, buttonsLayout, progressBar, innerScroll, firstCheckBox, secondCheckBox);
    }
    // Example: if the remember checkbox and input field are found but inputLayoutId returns null,
    // the message names inputLayoutId, and the buttons, progress bar and checkboxes are not
    // examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
