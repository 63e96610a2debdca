/*
 * Touch listener for a dialog's decor view. Touches inside the inset content area are left to
 * normal handling. Touches outside it are copied and passed to Dialog.onTouchEvent as outside
 * touches. On API below 28 the copy is rewritten as a down event placed outside the window.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {
   private final Dialog dialog;
   private final int insetLeft;
   private final int insetTop;
   /**
    * The scaled window touch slop is read once from the dialog's context.
    */
   private final int touchSlop;

   public DialogTouchListener(Dialog dialog, Rect insets) {
      this.dialog = dialog;
      this.insetLeft = insets.left;
      this.insetTop = insets.top;
      this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      View content = v.findViewById(android.R.id.content);
      // The content bounds are shifted by the left and top insets. For insets 24,80 and content at
      // 0,0 with size 300x200, the rect is 24,80 to 324,280.
      float left = (float)(this.insetLeft + content.getLeft());
      float right = left + (float)content.getWidth();
      float top = (float)(this.insetTop + content.getTop());
      float bottom = top + (float)content.getHeight();
      RectF contentRect = new RectF(left, top, right, bottom);
      if (contentRect.contains(event.getX(), event.getY())) {
         // Returning false leaves touches inside the content to the views underneath.
         return false;
      } else {
         // Touches outside the inset content are passed on to the dialog as outside touches
         MotionEvent newEvent = MotionEvent.obtain(event);
         if (event.getAction() == 1) {
            newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
         }

         if (Build.VERSION.SDK_INT < 28) {
            // The location is placed one pixel beyond the touch slop on both axes, for example
            // -17,-17 for a slop of 16, so the down event lands outside the window.
            newEvent.setAction(MotionEvent.ACTION_DOWN);
            float outside = (float)(-touchSlop - 1);
            newEvent.setLocation(outside, outside);
         }

         // performClick runs before the event is passed to the dialog, whose onTouchEvent result
         // is returned.
         v.performClick();
         return dialog.onTouchEvent(newEvent);
      }
   }
}
