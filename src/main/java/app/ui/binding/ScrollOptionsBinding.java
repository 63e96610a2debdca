/*
 * Binds a scrollable options layout whose ScrollView root holds five radio buttons, five
 * checkboxes, one label and one button. inflate builds it from LayoutIds.scrollOptions and passes
 * the root to bind. bind checks each child by id in a fixed order and returns a complete binding
 * or throws naming the first missing one. The view fields are final and set only through the
 * private constructor, which bind reaches solely when every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class ScrollOptionsBinding implements ViewBinding {
   public final AppCompatButton button;

   public final AppCompatCheckBox checkBoxFive;

   public final AppCompatCheckBox checkBoxFour;

   public final AppCompatCheckBox checkBoxOne;

   public final AppCompatCheckBox checkBoxThree;

   public final AppCompatCheckBox checkBoxTwo;

   public final AppCompatTextView label;

   public final RadioButton radioFive;

   public final RadioButton radioFour;

   public final RadioButton radioOne;

   public final RadioButton radioThree;

   public final RadioButton radioTwo;

   /**
    * Exposed only through getRoot, typed as ScrollView so callers need no cast.
    */
   private final ScrollView rootView;

   // Same view as rootView
   public final ScrollView scrollView;

   /**
    * Argument order follows the order in which bind resolves the views, with the root supplied
    * both as rootView and as scrollView.
    */
   private ScrollOptionsBinding(ScrollView rootView, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, ScrollView scrollView, AppCompatButton button, AppCompatCheckBox checkBoxOne, RadioButton radioFour, RadioButton radioFive, AppCompatCheckBox checkBoxTwo, AppCompatTextView label, AppCompatCheckBox checkBoxThree, AppCompatCheckBox checkBoxFour, AppCompatCheckBox checkBoxFive) {
      this.rootView = rootView;
      this.radioOne = radioOne;
      this.radioTwo = radioTwo;
      this.radioThree = radioThree;
      this.scrollView = scrollView;
      this.button = button;
      this.checkBoxOne = checkBoxOne;
      this.radioFour = radioFour;
      this.radioFive = radioFive;
      this.checkBoxTwo = checkBoxTwo;
      this.label = label;
      this.checkBoxThree = checkBoxThree;
      this.checkBoxFour = checkBoxFour;
      this.checkBoxFive = checkBoxFive;
   }

   /**
    * id is updated just before each lookup, so when a lookup returns null and the nesting unwinds,
    * id names that view. For example, if all three first radios, the button and checkBoxOne exist
    * but optionsRadio4 does not, the message names ViewIds.optionsRadio4. findChildViewById looks
    * only among descendants, never at the root itself.
    */
   public static ScrollOptionsBinding bind(View view) {
      int id = ViewIds.optionsRadio1;
      RadioButton radioOne = (RadioButton)ViewBindings.findChildViewById(view, id);
      if (radioOne != null) {
         id = ViewIds.optionsRadio2;
         RadioButton radioTwo = (RadioButton)ViewBindings.findChildViewById(view, id);
         if (radioTwo != null) {
            id = ViewIds.optionsRadio3;
            RadioButton radioThree = (RadioButton)ViewBindings.findChildViewById(view, id);
            if (radioThree != null) {
               // The root is cast after the first three radio lookups, so a wrong root type
               // surfaces as ClassCastException only once those three are found; a missing radio
               // among them is reported first.
               ScrollView scrollView = (ScrollView)view;
               // button uses ViewIds.button1, the same id AppBarBinding resolves for its button1.
               id = ViewIds.button1;
               AppCompatButton button = (AppCompatButton)ViewBindings.findChildViewById(view, id);
               if (button != null) {
                  id = ViewIds.optionsCheckBox1;
                  AppCompatCheckBox checkBoxOne = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                  if (checkBoxOne != null) {
                     id = ViewIds.optionsRadio4;
                     RadioButton radioFour = (RadioButton)ViewBindings.findChildViewById(view, id);
                     if (radioFour != null) {
                        id = ViewIds.optionsRadio5;
                        RadioButton radioFive = (RadioButton)ViewBindings.findChildViewById(view, id);
                        if (radioFive != null) {
                           id = ViewIds.optionsCheckBox2;
                           AppCompatCheckBox checkBoxTwo = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                           if (checkBoxTwo != null) {
                              id = ViewIds.optionsLabel;
                              AppCompatTextView label = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                              if (label != null) {
                                 id = ViewIds.optionsCheckBox3;
                                 AppCompatCheckBox checkBoxThree = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                                 if (checkBoxThree != null) {
                                    id = ViewIds.optionsCheckBox4;
                                    AppCompatCheckBox checkBoxFour = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                                    if (checkBoxFour != null) {
                                       id = ViewIds.optionsCheckBox5;
                                       AppCompatCheckBox checkBoxFive = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                                       if (checkBoxFive != null) {
                                          // scrollView appears twice because it fills both
                                          // rootView and the public scrollView field.
                                          return new ScrollOptionsBinding(scrollView, radioOne, radioTwo, radioThree, scrollView, button, checkBoxOne, radioFour, radioFive, checkBoxTwo, label, checkBoxThree, checkBoxFour, checkBoxFive);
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
      }

      // Reached only after a failed lookup; the last id written gives the resource name in the
      // message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The layout is inflated unattached and added with addView afterwards, so parent only supplies
    * layout params unless attachToParent is true. In that case parent must be non-null, and a
    * failing bind leaves the view attached.
    */
   public static ScrollOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.scrollOptions, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ScrollView getRoot() {
      return this.rootView;
   }
}
