/*
 * Inflates a scrolling options layout and binds its nine required child views. The lookups and
 * their order match OptionsScrollBinding up to the radio group, without the two radio buttons that
 * follow it there. Both inflate overloads end in bind. bind returns the holder when all nine are
 * found and otherwise throws NullPointerException naming the first missing id.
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

public final class SimpleOptionsBinding implements ViewBinding {
  /**
   * The bound view cast to ScrollView, exposed through getRoot.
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

  private SimpleOptionsBinding(ScrollView rootView, AppCompatCheckBox checkBox,
      LinearLayoutCompat container, AppCompatButton positiveButton,
      AppCompatButton negativeButton, AppCompatCheckBox secondCheckBox,
      RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree,
      RadioGroup radioGroup) {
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
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout attributes produce no
   * layout parameters.
   */
  public static SimpleOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root;
    final ViewGroup lastParent = parent;
    // Passing false keeps the returned view as the layout's root, which bind requires. Attaching
    // is done separately with addView, and only when attachToParent is true, in which case parent
    // must not be null.
    root = inflater.inflate(LayoutIds.simpleOptions, lastParent, false);
    if (attachToParent) {
      final ViewGroup lastParent1 = parent;
      lastParent1.addView(root);
    }
    return bind(root);
  }

  public static SimpleOptionsBinding bind(View view) {
    int id;
    // id is set before each lookup and is never reset, so a break carries the id of the view that
    // was missing. For example, if radioOne is present but radioTwo is not, the message names
    // ViewIds.radioTwo and neither radioThree nor radioGroup is looked up.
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
                        // The ScrollView cast runs only once all nine children are found, so a
                        // wrong root type yields ClassCastException only in that case.
                        return new SimpleOptionsBinding((ScrollView) view, checkBox, container, positiveButton, negativeButton, secondCheckBox, radioOne, radioTwo, radioThree, radioGroup);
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
    // The exception text carries the resource name of the failing id.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
