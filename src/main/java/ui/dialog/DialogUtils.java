/*
 * Helpers for dialog margins. One reads the four inset attributes from the dialog style, falling
 * back to dimension resources, and swaps left and right under a right-to-left layout. The other
 * wraps a drawable in an InsetDrawable using those margins.
 */
package ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import app.resources.Dimens;
import app.resources.ResourceIds;

import com.google.android.material.internal.ThemeEnforcement;

public abstract class DialogUtils {
   public static Rect resolveInsets(Context context, int defStyleAttr, int defStyleRes) {
      // No AttributeSet is passed, so only the default style attribute and the default style
      // resource supply values.
      TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, null, ResourceIds.DIALOG_STYLEABLE, defStyleAttr, defStyleRes);
      // Each inset falls back to its own dimension resource when the style does not set it.
      int insetLeft = attributes.getDimensionPixelSize(ResourceIds.INSET_LEFT, context.getResources().getDimensionPixelSize(Dimens.DEFAULT_INSET_LEFT));
      int insetTop = attributes.getDimensionPixelSize(ResourceIds.INSET_TOP, context.getResources().getDimensionPixelSize(Dimens.DEFAULT_INSET_TOP));
      int insetRight = attributes.getDimensionPixelSize(ResourceIds.INSET_RIGHT, context.getResources().getDimensionPixelSize(Dimens.DEFAULT_INSET_RIGHT));
      int insetBottom = attributes.getDimensionPixelSize(ResourceIds.INSET_BOTTOM, context.getResources().getDimensionPixelSize(Dimens.DEFAULT_INSET_BOTTOM));
      // The TypedArray is recycled once all four values have been read.
      attributes.recycle();
      boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      // Under right-to-left layout the left and right values trade places, so a style with left 16
      // and right 24 yields left 24 and right 16.
      if (isRtl) {
         int temp = insetLeft;
         insetLeft = insetRight;
         insetRight = temp;
      }

      return new Rect(insetLeft, insetTop, insetRight, insetBottom);
   }

   public static InsetDrawable createInsetDrawable(Drawable drawable, Rect insets) {
      // The Rect's four sides map directly to the InsetDrawable's left, top, right and bottom
      // insets.
      return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
   }
}
