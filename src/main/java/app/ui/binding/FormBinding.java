/*
 * Gives typed access to the views of the form layout, whose root is a ScrollView. The one-argument
 * inflate delegates to the three-argument one with no parent, which inflates, attaches when asked,
 * and passes the root to bind. bind finds nine required views by id and throws for the first
 * absent one, so a returned binding has all fields set. formScroll is not a child but the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * Same object as the root returned by getRoot, because bind fills both from the one cast.
   */
  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatSpinner typeSpinner;

  @NonNull
  public final AppCompatEditText noteInput;

  private FormBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton saveButton,
      @NonNull AppCompatButton cancelButton, @NonNull ScrollView formScroll,
      @NonNull AppCompatButton searchButton, @NonNull AppCompatEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout frame, @NonNull AppCompatSpinner typeSpinner,
      @NonNull AppCompatEditText noteInput) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.formScroll = formScroll;
    this.searchButton = searchButton;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.progressBar = progressBar;
    this.frame = frame;
    this.typeSpinner = typeSpinner;
    this.noteInput = noteInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the layout's root element are not applied until the view
   * is added to a parent.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with parent only supplying layout parameters. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. The cast for formScroll runs after saveButton and cancelButton
   * are found and throws ClassCastException otherwise.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order, so the error names the earliest absent view. For example, with
    // both nameInput and noteInput missing, only nameInput is reported.
    missingId: {
      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      ScrollView formScroll = (ScrollView) rootView;
      id = R.id.searchButton;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.nameInput;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      // nameLayout and nameInput are looked up separately, so both ids must exist under the root.
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      AppCompatSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.noteInput;
      AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast again for the root field.
      return new FormBinding((ScrollView) rootView, saveButton, cancelButton, formScroll,
          searchButton, nameInput, nameLayout, progressBar, frame, typeSpinner, noteInput);
    }
    // Converts the failed id to its package:id/entry name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
