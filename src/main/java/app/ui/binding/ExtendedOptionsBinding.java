/*
 * Inflates a scrolling options layout and binds its ten required child views into final fields.
 * Both inflate overloads end in bind. bind looks the children up one at a time in field order. It
 * either returns the filled holder or throws NullPointerException naming the first id it could not
 * find.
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

public final class ExtendedOptionsBinding implements ViewBinding {
  /**
   * The bound view cast to ScrollView, returned by getRoot.
   */
  private final ScrollView rootView;

  public final AppCompatCheckBox checkBox;

  public final LinearLayoutCompat container;

  public final AppCompatButton positiveButton;

  public final AppCompatButton negativeButton;

  public final AppCompatCheckBox firstCheckBox;

  public final AppCompatCheckBox secondCheckBox;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RadioButton radioThree;

  public final RadioGroup radioGroup;

  private ExtendedOptionsBinding(ScrollView rootView, AppCompatCheckBox checkBox,
      LinearLayoutCompat container, AppCompatButton positiveButton,
      AppCompatButton negativeButton, AppCompatCheckBox firstCheckBox,
      AppCompatCheckBox secondCheckBox, RadioButton radioOne,
      RadioButton radioTwo, RadioButton radioThree,
      RadioGroup radioGroup) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioGroup = radioGroup;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attaching, so the root gets no layout parameters from a
   * parent.
   */
  public static ExtendedOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExtendedOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root;
    final ViewGroup lastParent = parent;
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind must receive. Passing parent still lets the inflater build layout parameters from
    // it. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    root = inflater.inflate(LayoutIds.extendedOptions, lastParent, false);
    if (attachToParent) {
      final ViewGroup lastParent1 = parent;
      lastParent1.addView(root);
    }
    return bind(root);
  }

  public static ExtendedOptionsBinding bind(View view) {
    int id;
    // Each step stores its id before the lookup, so a break out of this block carries the id of
    // the missing view. For example, if checkBox through negativeButton are found but
    // firstCheckBox is not, the message names ViewIds.firstCheckBox and the four later ids are
    // never looked up.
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
              id = ViewIds.firstCheckBox;
              final AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
              if (firstCheckBox != null) {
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
                          // The root is cast to ScrollView only here, after all ten lookups
                          // succeed. A root of the wrong type then fails with ClassCastException
                          // rather than the missing-view message.
                          return new ExtendedOptionsBinding((ScrollView) view, checkBox, container, positiveButton, negativeButton, firstCheckBox, secondCheckBox, radioOne, radioTwo, radioThree, radioGroup);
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
    // The message uses the resource name of the failing id, not its raw number.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
