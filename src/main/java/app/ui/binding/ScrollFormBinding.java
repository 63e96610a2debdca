/*
 * Inflates or binds a form inside a ScrollView root: three buttons, an actions layout, a checkbox,
 * a progress bar and a title text. The root is exposed both through getRoot and as scrollView.
 * Both inflate overloads attach only on request and then call bind. bind looks up the seven
 * children in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * This equals rootView, because bind casts the root and passes it for both parameters.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton footerButton;

  private ScrollFormBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton primaryButton, @NonNull LinearLayoutCompat actionsLayout,
      @NonNull AppCompatCheckBox checkBox, @NonNull ScrollView scrollView,
      @NonNull AppCompatButton secondaryButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatButton footerButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.actionsLayout = actionsLayout;
    this.checkBox = checkBox;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is left to addView below. A true flag
    // therefore requires a non-null parent.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order: primary button, actions layout, checkbox, secondary button, progress bar, title,
      // footer button. Any null ends the sequence at that point.
      id = ViewIds.primaryButtonId;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.actionsLayoutId;
      LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds.checkBoxId;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast falls after the checkbox lookup, so a wrong root type surfaces only if the first
      // three children were found.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.secondaryButtonId;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This shares ViewIds.progressBarId with FormWithCheckboxesBinding.
      id = ViewIds.progressBarId;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The title uses scrollFormTitleId, which is separate from the ID that ScrollButtonsBinding
      // uses for its title.
      id = ViewIds.scrollFormTitleId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.footerButtonId;
      AppCompatButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // Three parameters are AppCompatButton (primary, secondary, footer). Their argument order
      // must match the constructor, or the compiler accepts a mix-up that wires the wrong buttons.
      return new ScrollFormBinding((ScrollView) rootView, primaryButton, actionsLayout, checkBox,
          scrollView, secondaryButton, progressBar, titleText, footerButton);
    }
    // Example: if the buttons, layout and checkbox are found but progressBarId returns null, the
    // message names progressBarId, and the title and footer button are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
