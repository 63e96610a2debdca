/*
 * Inflates a scrolling options layout and binds its eleven required child views. The lookups use
 * the same ids, in the same order, as SimpleOptionsBinding, followed by two more radio buttons
 * after the group. Both inflate overloads hand the inflated root to bind. bind returns the holder
 * only when every lookup succeeds; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsScrollBinding implements ViewBinding {
  /**
   * The bound view cast to ScrollView; getRoot hands it out.
   */
  private final ScrollView rootView;

  public final AppCompatCheckBox checkBox;

  public final LinearLayoutCompat container;

  public final AppCompatButton positiveButton;

  public final AppCompatButton negativeButton;

  public final AppCompatCheckBox secondCheckBox;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RadioButton radioThree;

  public final RadioGroup radioGroup;

  public final RadioButton radioFour;

  public final RadioButton radioFive;

  private OptionsScrollBinding(ScrollView rootView, AppCompatCheckBox checkBox,
      LinearLayoutCompat container, AppCompatButton positiveButton,
      AppCompatButton negativeButton, AppCompatCheckBox secondCheckBox,
      RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree,
      RadioGroup radioGroup, RadioButton radioFour,
      RadioButton radioFive) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.secondCheckBox = secondCheckBox;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioGroup = radioGroup;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent and not attached, so the root's layout attributes are not applied as layout
   * parameters.
   */
  public static OptionsScrollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OptionsScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root;
    final ViewGroup lastParent = parent;
    // attachToRoot stays false so the returned view is this layout's root and not parent.
    // Attaching, if asked, happens through addView, which requires a non-null parent.
    root = inflater.inflate(LayoutIds.optionsScroll, lastParent, false);
    if (attachToParent) {
      final ViewGroup lastParent1 = parent;
      lastParent1.addView(root);
    }
    return bind(root);
  }

  public static OptionsScrollBinding bind(View view) {
    int id;
    // id is reassigned before each lookup and is never reset, so the throw after the block always
    // names the lookup that returned null. For example, with everything up to radioGroup present
    // but radioFour absent, the message names ViewIds.radioFour and radioFive is not looked up.
    missingId: {
      id = ViewIds.checkBox;
      final AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
      if (checkBox != null) {
        id = ViewIds.container;
        final LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (container != null) {
          id = ViewIds.positiveButton;
          final AppCompatButton positiveButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
          if (positiveButton != null) {
            id = ViewIds.negativeButton;
            final AppCompatButton negativeButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (negativeButton != null) {
              id = ViewIds.secondCheckBox;
              final AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
              if (secondCheckBox != null) {
                id = ViewIds.radioOne;
                final RadioButton radioOne = (RadioButton) ViewBindings.findChildViewById(view, id);
                if (radioOne != null) {
                  id = ViewIds.radioTwo;
                  final RadioButton radioTwo = (RadioButton) ViewBindings.findChildViewById(view, id);
                  if (radioTwo != null) {
                    id = ViewIds.radioThree;
                    final RadioButton radioThree = (RadioButton) ViewBindings.findChildViewById(view, id);
                    if (radioThree != null) {
                      id = ViewIds.radioGroup;
                      final RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                      if (radioGroup != null) {
                        // radioFour and radioFive are looked up after radioGroup, so a missing
                        // group is reported even when these two are also absent.
                        id = ViewIds.radioFour;
                        final RadioButton radioFour = (RadioButton) ViewBindings.findChildViewById(view, id);
                        if (radioFour != null) {
                          id = ViewIds.radioFive;
                          final RadioButton radioFive = (RadioButton) ViewBindings.findChildViewById(view, id);
                          if (radioFive != null) {
                            // The root cast happens only after all eleven children are found. A
                            // wrong root type then surfaces as ClassCastException, not as a
                            // missing-view error.
                            return new OptionsScrollBinding((ScrollView) view, checkBox, container, positiveButton, negativeButton, secondCheckBox, radioOne, radioTwo, radioThree, radioGroup, radioFour, radioFive);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Resolves the failing id to its resource name for the exception text.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
