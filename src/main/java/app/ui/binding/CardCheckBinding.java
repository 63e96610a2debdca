/*
 * Wraps a MaterialCardView root holding one checkbox; with no inflate method, callers must hand an
 * already inflated view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.crash.ViewIds;

public final class CardCheckBinding implements ViewBinding {
   // Same view as rootView
   public final MaterialCardView card;

   public final AppCompatCheckBox checkBox;

   private final MaterialCardView rootView;

   private CardCheckBinding(MaterialCardView rootView, MaterialCardView card, AppCompatCheckBox checkBox) {
      this.rootView = rootView;
      this.card = card;
      this.checkBox = checkBox;
   }

   /**
    * The root is cast before the lookup, so a non-card view fails with ClassCastException before
    * the checkbox is searched, and a missing checkbox raises NullPointerException naming the
    * cardCheckBox resource. The same object fills both rootView and card.
    */
   public static CardCheckBinding bind(View view) {
      MaterialCardView card = (MaterialCardView)view;
      int id = ViewIds.cardCheckBox;
      AppCompatCheckBox checkBox = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
      if (checkBox != null) {
         return new CardCheckBinding(card, card, checkBox);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      }
   }

   @Override
   public MaterialCardView getRoot() {
      return this.rootView;
   }
}
