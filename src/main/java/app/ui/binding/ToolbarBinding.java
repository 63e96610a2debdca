/*
 * Gives typed access to the toolbar layout, whose root is a RelativeLayout. The one-argument
 * inflate delegates with no parent, and the three-argument one inflates detached, attaches when
 * asked, and passes the root to bind. bind finds eleven required views by id in field order and
 * throws a NullPointerException naming the first absent id, so a returned binding always has every
 * field set. Unlike the other fields, titleText is looked up under the id toolbarTitleText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Immutable holder: every field is final and set once by the private constructor that bind calls.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton buttonOne;

  @NonNull
  public final AppCompatButton buttonTwo;

  @NonNull
  public final AppCompatButton buttonThree;

  @NonNull
  public final LinearLayoutCompat firstRow;

  /**
   * Filled from R.id.toolbarTitleText, not R.id.titleText; a missing view is reported under that
   * id name.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat secondRow;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several parameters share a type: four buttons, two rows and two text views. The argument order
   * in bind must match exactly, because a swap compiles without error.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton buttonOne, @NonNull AppCompatButton buttonTwo,
      @NonNull AppCompatButton buttonThree, @NonNull LinearLayoutCompat firstRow,
      @NonNull AppCompatTextView titleText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayoutCompat secondRow, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatButton actionButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.firstRow = firstRow;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.secondRow = secondRow;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the layout's root element are not applied until the view
   * is added to a parent.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only for layout parameters. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup sets id before searching, so the code after the block knows which one failed.
    // For example, a missing progressBar leaves id at R.id.progressBar, and the four lookups after
    // it never run.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      AppCompatButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      AppCompatButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      AppCompatButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayoutCompat firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      // The id name differs from the field name. Renaming either the field or the id in the layout
      // requires keeping them paired here.
      id = R.id.toolbarTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayoutCompat secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a RelativeLayout fails
      // with ClassCastException even when every view was found.
      return new ToolbarBinding((RelativeLayout) rootView, appBar, buttonOne, buttonTwo,
          buttonThree, firstRow, titleText, progressBar, secondRow, subtitleText, actionButton,
          toolbar);
    }
    // Converts the failed id into a package:id/entry resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
