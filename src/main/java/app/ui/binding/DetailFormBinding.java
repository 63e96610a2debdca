package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * View binding for the detail form layout. inflate creates the layout from LayoutIds.detailForm
 * and passes the new root to bind. bind finds eleven required child views by id in a fixed order,
 * hands the spinner row view to LinearContainerBinding.bind, and builds the binding. The first id
 * it cannot find stops the search and is named in a NullPointerException.
 */
public final class DetailFormBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final AppCompatTextView titleText;

  /**
   * Holds the nested binding built from the spinner row view, not the view itself.
   */
  public final LinearContainerBinding spinnerRow;

  public final AppCompatSpinner spinner;

  public final LinearLayoutCompat buttonBar;

  public final AppCompatImageButton actionButton;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelFour;

  public final AppCompatTextView labelFive;

  private DetailFormBinding(RelativeLayout rootView,
      RelativeLayout container, AppCompatTextView titleText,
      LinearContainerBinding spinnerRow, AppCompatSpinner spinner,
      LinearLayoutCompat buttonBar, AppCompatImageButton actionButton,
      AppCompatTextView labelOne, AppCompatTextView labelTwo,
      AppCompatTextView labelThree, AppCompatTextView labelFour,
      AppCompatTextView labelFive) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.spinnerRow = spinnerRow;
    this.spinner = spinner;
    this.buttonBar = buttonBar;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DetailFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters for the root.
    // When attaching is asked for, the explicit addView below does it.
    View root = inflater.inflate(LayoutIds.detailForm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. It is cast only in the final constructor call, so a wrong
   * root type shows up as ClassCastException after every lookup has succeeded.
   */
  public static DetailFormBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = ViewIds.formContainer;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.formTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.spinnerRow;
      View spinnerRow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRow == null) {
        break missingId;
      }
      // This runs before the spinner lookup, so any exception the nested bind throws leaves this
      // method before the remaining lookups run.
      LinearContainerBinding binding_spinnerRow = LinearContainerBinding.bind(spinnerRow);

      id = ViewIds.spinner;
      // Like the other views, the spinner is looked up from rootView, not from inside the spinner
      // row.
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.buttonBar;
      LinearLayoutCompat buttonBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatImageButton actionButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means all eleven lookups
      // succeeded.
      id = ViewIds.labelFive;
      AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      return new DetailFormBinding((RelativeLayout) rootView, container, titleText, binding_spinnerRow,
          spinner, buttonBar, actionButton, labelOne, labelTwo, labelThree, labelFour,
          labelFive);
    }
    // Converts the id recorded at the failed step into its resource name for the message; for
    // example, a missing action button gives the name of ViewIds.actionButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
