/*
 * Holds typed references to the eleven child views of the app bar layout plus its RelativeLayout
 * root, so callers reach them through fields instead of repeated lookups. inflate and inflateInto
 * build the layout from LayoutIds.appBar and hand its root to bind. bind finds each child by id in
 * a fixed order and either returns a fully populated instance or throws. Every view field is final
 * and set once in the private constructor, which bind calls only after every lookup returned
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class AppBarBinding implements ViewBinding {
   public final AppBarLayout appBar;

   public final AppCompatButton button1;

   public final AppCompatButton button2;

   public final AppCompatButton button3;

   public final AppCompatButton button4;

   public final LinearLayoutCompat layout1;

   public final LinearLayoutCompat layout2;

   /**
    * Exposed only through getRoot, typed as RelativeLayout so callers need no cast.
    */
   private final RelativeLayout rootView;

   public final AppCompatTextView text1;

   public final AppCompatTextView text2;

   public final AppCompatTextView text3;

   public final Toolbar toolbar;

   /**
    * Only bind calls this, after confirming every view is non-null; the argument order follows the
    * lookup order in bind, not the field declaration order.
    */
   private AppBarBinding(RelativeLayout rootView, AppBarLayout appBar, AppCompatButton button1, LinearLayoutCompat layout1, AppCompatButton button2, AppCompatButton button3, AppCompatTextView text1, AppCompatTextView text2, LinearLayoutCompat layout2, AppCompatTextView text3, AppCompatButton button4, Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.button1 = button1;
      this.layout1 = layout1;
      this.button2 = button2;
      this.button3 = button3;
      this.text1 = text1;
      this.text2 = text2;
      this.layout2 = layout2;
      this.text3 = text3;
      this.button4 = button4;
      this.toolbar = toolbar;
   }

   /**
    * Each step stores the id about to be searched in id before calling findChildViewById, which
    * searches the view's descendants rather than the view itself. The first null lookup skips all
    * deeper branches and falls through with id still naming the missing view. For example, if
    * appBar, button1 and layout1 are found but button2 is not, id holds ViewIds.appBarButton2 and
    * the message names that resource.
    */
   public static AppBarBinding bind(View view) {
      int id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
         id = ViewIds.button1;
         AppCompatButton button1 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
         if (button1 != null) {
            id = ViewIds.appBarLayout1;
            LinearLayoutCompat layout1 = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
            if (layout1 != null) {
               id = ViewIds.appBarButton2;
               AppCompatButton button2 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
               if (button2 != null) {
                  id = ViewIds.appBarButton3;
                  AppCompatButton button3 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
                  if (button3 != null) {
                     id = ViewIds.appBarText1;
                     AppCompatTextView text1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                     if (text1 != null) {
                        id = ViewIds.appBarText2;
                        AppCompatTextView text2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (text2 != null) {
                           id = ViewIds.appBarLayout2;
                           LinearLayoutCompat layout2 = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
                           if (layout2 != null) {
                              id = ViewIds.appBarText3;
                              AppCompatTextView text3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                              if (text3 != null) {
                                 // button4 is looked up with ViewIds.button2, the same id
                                 // DialogBinding resolves for its button2 field.
                                 id = ViewIds.button2;
                                 AppCompatButton button4 = (AppCompatButton)ViewBindings.findChildViewById(view, id);
                                 if (button4 != null) {
                                    id = ViewIds.appBarToolbar;
                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                       // The root cast happens only after every child is found, so
                                       // a root of the wrong type passes all the lookups and then
                                       // fails here with ClassCastException.
                                       return new AppBarBinding((RelativeLayout)view, appBar, button1, layout1, button2, button3, text1, text2, layout2, text3, button4, toolbar);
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

      // Reached only when a lookup returned null; getResourceName turns the numeric id left in id
      // into its resource name for the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with a null parent, so the root gets no layout params from a container and is not
    * attached anywhere.
    */
   public static AppBarBinding inflate(LayoutInflater inflater) {
      return inflateInto(inflater, (ViewGroup)null, false);
   }

   /**
    * The inflater is always told not to attach, so parent only supplies layout params; attaching
    * is then done by hand with addView before bind runs. With attachToParent true, parent must be
    * non-null, and if bind then throws, the view stays added to parent.
    */
   public static AppBarBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.appBar, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
