/*
 * Binds a ScrollView layout holding a FrameLayout container and eleven text views, text1 to
 * text11. No inflate method is present, so a caller inflates the view elsewhere and hands it to
 * bind. bind looks up the container and then the texts in numeric order, returning a binding with
 * every field set or throwing on the first missing id. getRoot returns the ScrollView stored at
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

public final class TextListBinding implements ViewBinding {
   public final FrameLayout container;

   /**
    * Held privately and exposed only through getRoot; unlike several other bindings here, no
    * public field aliases it.
    */
   private final ScrollView rootView;

   public final AppCompatTextView text1;

   /**
    * Fields are declared in string order (text1, text10, text11, text2 and so on), while the
    * constructor and bind handle them in numeric order.
    */
   public final AppCompatTextView text10;

   public final AppCompatTextView text11;

   public final AppCompatTextView text2;

   public final AppCompatTextView text3;

   public final AppCompatTextView text4;

   public final AppCompatTextView text5;

   public final AppCompatTextView text6;

   public final AppCompatTextView text7;

   public final AppCompatTextView text8;

   public final AppCompatTextView text9;

   /**
    * Called only from bind once all twelve children were found; parameters run in numeric order,
    * not declaration order.
    */
   private TextListBinding(ScrollView rootView, FrameLayout container, AppCompatTextView text1, AppCompatTextView text2, AppCompatTextView text3, AppCompatTextView text4, AppCompatTextView text5, AppCompatTextView text6, AppCompatTextView text7, AppCompatTextView text8, AppCompatTextView text9, AppCompatTextView text10, AppCompatTextView text11) {
      this.rootView = rootView;
      this.container = container;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.text5 = text5;
      this.text6 = text6;
      this.text7 = text7;
      this.text8 = text8;
      this.text9 = text9;
      this.text10 = text10;
      this.text11 = text11;
   }

   /**
    * Before each lookup the target id is stored in id; a null result skips every nested branch and
    * leaves that id behind. If the container and text1 through text9 are found but text10 is not,
    * id ends as ViewIds.textListText10 and the exception names it. Lookups search descendants
    * only.
    */
   public static TextListBinding bind(View view) {
      int id = ViewIds.textListContainer;
      FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(view, id);
      if (container != null) {
         id = ViewIds.textListText1;
         AppCompatTextView text1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
         if (text1 != null) {
            id = ViewIds.textListText2;
            AppCompatTextView text2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
            if (text2 != null) {
               id = ViewIds.textListText3;
               AppCompatTextView text3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (text3 != null) {
                  id = ViewIds.textListText4;
                  AppCompatTextView text4 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                  if (text4 != null) {
                     id = ViewIds.textListText5;
                     AppCompatTextView text5 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                     if (text5 != null) {
                        id = ViewIds.textListText6;
                        AppCompatTextView text6 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (text6 != null) {
                           id = ViewIds.textListText7;
                           AppCompatTextView text7 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                           if (text7 != null) {
                              id = ViewIds.textListText8;
                              AppCompatTextView text8 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                              if (text8 != null) {
                                 id = ViewIds.textListText9;
                                 AppCompatTextView text9 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                 if (text9 != null) {
                                    id = ViewIds.textListText10;
                                    AppCompatTextView text10 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                    if (text10 != null) {
                                       id = ViewIds.textListText11;
                                       AppCompatTextView text11 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                       if (text11 != null) {
                                          // The root is cast only here, so a root that is not a
                                          // ScrollView passes all twelve lookups and then fails
                                          // with ClassCastException.
                                          return new TextListBinding((ScrollView)view, container, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11);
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

      // getResourceName maps the stored id to the resource name used in the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public ScrollView getRoot() {
      return this.rootView;
   }
}
