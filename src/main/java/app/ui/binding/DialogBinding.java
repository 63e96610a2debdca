/*
 * Binds the dialog layout, whose CoordinatorLayout root holds a confirm button, two more buttons,
 * two Material checkboxes, five text views and two linear layouts. inflate and inflateInto build
 * the layout from LayoutIds.dialog and pass it to bind. bind resolves every child by id in a fixed
 * order and either returns an instance with all fields set or throws naming the first absent view.
 * The root is reachable both as the coordinator field and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class DialogBinding implements ViewBinding {
   public final AppCompatButton button2;

   public final AppCompatButton button3;

   public final MaterialCheckBox checkBox1;

   public final MaterialCheckBox checkBox2;

   public final AppCompatButton confirmButton;

   // Same view as rootView
   public final CoordinatorLayout coordinator;

   private final CoordinatorLayout rootView;

   public final AppCompatTextView text1;

   public final AppCompatTextView text2;

   public final AppCompatTextView text3;

   public final AppCompatTextView text4;

   public final AppCompatTextView text5;

   public final LinearLayoutCompat layout1;

   public final LinearLayoutCompat layout2;

   /**
    * Arguments follow the lookup order in bind; rootView and coordinator receive the same object.
    */
   private DialogBinding(CoordinatorLayout rootView, CoordinatorLayout coordinator, AppCompatButton confirmButton, MaterialCheckBox checkBox1, MaterialCheckBox checkBox2, AppCompatTextView text1, AppCompatTextView text2, AppCompatButton button2, LinearLayoutCompat layout1, AppCompatTextView text3, AppCompatButton button3, AppCompatTextView text4, LinearLayoutCompat layout2, AppCompatTextView text5) {
      this.rootView = rootView;
      this.coordinator = coordinator;
      this.confirmButton = confirmButton;
      this.checkBox1 = checkBox1;
      this.checkBox2 = checkBox2;
      this.text1 = text1;
      this.text2 = text2;
      this.button2 = button2;
      this.layout1 = layout1;
      this.text3 = text3;
      this.button3 = button3;
      this.text4 = text4;
      this.layout2 = layout2;
      this.text5 = text5;
   }

   /**
    * Each step writes the id about to be searched into id, so a null result, which skips every
    * deeper branch, leaves id naming the missing view. For example, with confirmButton and both
    * checkboxes present but text1 absent, the code falls through holding ViewIds.dialogText1.
    * Lookups search descendants only, never the root itself.
    */
   public static DialogBinding bind(View view) {
      // The root is cast before any lookup, so a view that is not a CoordinatorLayout fails with
      // ClassCastException even when every child exists.
      CoordinatorLayout coordinator = (CoordinatorLayout)view;
      int id = ViewIds.dialogConfirmButton;
      AppCompatButton confirmButton = (AppCompatButton)ViewBindings.findChildViewById(view, id);
      if (confirmButton != null) {
         id = ViewIds.dialogCheckBox1;
         MaterialCheckBox checkBox1 = (MaterialCheckBox)ViewBindings.findChildViewById(view, id);
         if (checkBox1 != null) {
            id = ViewIds.dialogCheckBox2;
            MaterialCheckBox checkBox2 = (MaterialCheckBox)ViewBindings.findChildViewById(view, id);
            if (checkBox2 != null) {
               id = ViewIds.dialogText1;
               AppCompatTextView text1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (text1 != null) {
                  id = ViewIds.dialogText2;
                  AppCompatTextView text2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                  if (text2 != null) {
                     // button2 is found through ViewIds.button2, the same id AppBarBinding
                     // resolves for its button4.
                     id = ViewIds.button2;
                     AppCompatButton button2 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
                     if (button2 != null) {
                        id = ViewIds.dialogLayout1;
                        LinearLayoutCompat layout1 = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
                        if (layout1 != null) {
                           id = ViewIds.dialogText3;
                           AppCompatTextView text3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                           if (text3 != null) {
                              id = ViewIds.dialogButton3;
                              AppCompatButton button3 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
                              if (button3 != null) {
                                 id = ViewIds.dialogText4;
                                 AppCompatTextView text4 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                 if (text4 != null) {
                                    id = ViewIds.dialogLayout2;
                                    LinearLayoutCompat layout2 = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
                                    if (layout2 != null) {
                                       id = ViewIds.dialogText5;
                                       AppCompatTextView text5 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                       if (text5 != null) {
                                          // coordinator is passed twice, filling both rootView and
                                          // the public coordinator field.
                                          return new DialogBinding(coordinator, coordinator, confirmButton, checkBox1, checkBox2, text1, text2, button2, layout1, text3, button3, text4, layout2, text5);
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

      // Reached only after a failed lookup; getResourceName converts the last stored id into its
      // resource name for the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Passing a null parent means the root is created without a container's layout params and is
    * left unattached.
    */
   public static DialogBinding inflate(LayoutInflater inflater) {
      return inflateInto(inflater, (ViewGroup)null, false);
   }

   /**
    * The inflater is told never to attach; attaching is done with addView before bind. With
    * attachToParent true, parent must be non-null, and the view remains attached if bind throws.
    */
   public static DialogBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
