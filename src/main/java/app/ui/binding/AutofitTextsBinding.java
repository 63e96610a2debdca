/*
 * Binds the autofit-text layout: eight AutofitTextView cells, three text labels and a footer
 * layout, all inside a LinearLayoutCompat root. inflate builds the layout from
 * LayoutIds.autofitTexts and passes the result to bind. bind looks up each child by id in a fixed
 * order and returns a fully populated binding or throws naming the first missing view. There is no
 * parentless inflate overload, so callers always pass a parent argument, which may be null when
 * attachToParent is false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class AutofitTextsBinding implements ViewBinding {
   public final AutofitTextView autofitText1;

   public final AutofitTextView autofitText2;

   public final AutofitTextView autofitText3;

   public final AutofitTextView autofitText4;

   public final AutofitTextView autofitText5;

   public final AutofitTextView autofitText6;

   public final AutofitTextView autofitText7;

   public final AutofitTextView autofitText8;

   /**
    * Exposed only through getRoot, typed as LinearLayoutCompat so callers need no cast.
    */
   private final LinearLayoutCompat rootView;

   // Same view as rootView
   public final LinearLayoutCompat innerLayout;

   public final AppCompatTextView label1;

   public final AppCompatTextView label2;

   /**
    * Found by id among the descendants, unlike innerLayout, which is the root itself.
    */
   public final LinearLayoutCompat footerLayout;

   public final AppCompatTextView label3;

   /**
    * Only bind calls this, passing the root twice: once as rootView and once as innerLayout.
    */
   private AutofitTextsBinding(LinearLayoutCompat rootView, AutofitTextView autofitText1, AutofitTextView autofitText2, AutofitTextView autofitText3, AutofitTextView autofitText4, AutofitTextView autofitText5, AutofitTextView autofitText6, AutofitTextView autofitText7, AutofitTextView autofitText8, LinearLayoutCompat innerLayout, AppCompatTextView label1, AppCompatTextView label2, LinearLayoutCompat footerLayout, AppCompatTextView label3) {
      this.rootView = rootView;
      this.autofitText1 = autofitText1;
      this.autofitText2 = autofitText2;
      this.autofitText3 = autofitText3;
      this.autofitText4 = autofitText4;
      this.autofitText5 = autofitText5;
      this.autofitText6 = autofitText6;
      this.autofitText7 = autofitText7;
      this.autofitText8 = autofitText8;
      this.innerLayout = innerLayout;
      this.label1 = label1;
      this.label2 = label2;
      this.footerLayout = footerLayout;
      this.label3 = label3;
   }

   /**
    * Each step stores the id being searched before the lookup, so when a lookup returns null and
    * every deeper branch is skipped, id still names the missing view. For example, if autofitText1
    * through autofitText5 are found but autofitText6 is not, control falls out with id equal to
    * ViewIds.autofitText6. findChildViewById searches only descendants, so the root itself can
    * never satisfy a lookup.
    */
   public static AutofitTextsBinding bind(View view) {
      int id = ViewIds.autofitText1;
      AutofitTextView autofitText1 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
      if (autofitText1 != null) {
         id = ViewIds.autofitText2;
         AutofitTextView autofitText2 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
         if (autofitText2 != null) {
            id = ViewIds.autofitText3;
            AutofitTextView autofitText3 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
            if (autofitText3 != null) {
               id = ViewIds.autofitText4;
               AutofitTextView autofitText4 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
               if (autofitText4 != null) {
                  id = ViewIds.autofitText5;
                  AutofitTextView autofitText5 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
                  if (autofitText5 != null) {
                     id = ViewIds.autofitText6;
                     AutofitTextView autofitText6 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
                     if (autofitText6 != null) {
                        id = ViewIds.autofitText7;
                        AutofitTextView autofitText7 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
                        if (autofitText7 != null) {
                           id = ViewIds.autofitText8;
                           AutofitTextView autofitText8 = (AutofitTextView)ViewBindings.findChildViewById(view, id);
                           if (autofitText8 != null) {
                              // The root is cast here, after the eight text lookups succeed, so a
                              // root of the wrong type fails with ClassCastException only once
                              // those children exist. No id lookup is needed because innerLayout
                              // is the root.
                              LinearLayoutCompat innerLayout = (LinearLayoutCompat)view;
                              id = ViewIds.autofitLabel1;
                              AppCompatTextView label1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                              if (label1 != null) {
                                 id = ViewIds.autofitLabel2;
                                 AppCompatTextView label2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                 if (label2 != null) {
                                    id = ViewIds.autofitFooterLayout;
                                    LinearLayoutCompat footerLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
                                    if (footerLayout != null) {
                                       id = ViewIds.autofitLabel3;
                                       AppCompatTextView label3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                       if (label3 != null) {
                                          // (LinearLayoutCompat)view is the same object as
                                          // innerLayout, cast a second time to fill rootView.
                                          return new AutofitTextsBinding((LinearLayoutCompat)view, autofitText1, autofitText2, autofitText3, autofitText4, autofitText5, autofitText6, autofitText7, autofitText8, innerLayout, label1, label2, footerLayout, label3);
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

      // Reached only through a failed lookup; the message names the resource whose id was stored
      // last.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflation never attaches directly; addView does it afterwards, so parent only contributes
    * layout params. parent must be non-null when attachToParent is true, and the view stays
    * attached if bind then throws.
    */
   public static AutofitTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.autofitTexts, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayoutCompat getRoot() {
      return this.rootView;
   }
}
