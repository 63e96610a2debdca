/*
 * Looks up two views of an activity once, in the constructor, and returns those same references
 * afterwards; dispose does nothing.
 */
package app.drive;

import android.app.Activity;
import android.view.View;

import activity.Disposable;

import app.crash.ViewIds;

public final class ActivityViews implements Disposable {
   private final View primaryView;
   private final View secondaryView;

   public ActivityViews(Activity activity) {
      // findViewById gives null unless the layout is already set, so construct this after
      // setContentView.
      this.primaryView = activity.findViewById(ViewIds.primaryView);
      this.secondaryView = activity.findViewById(ViewIds.secondaryView);
   }

   public final View getPrimaryView() {
      return this.primaryView;
   }

   public final View getSecondaryView() {
      return this.secondaryView;
   }

   @Override
   public void dispose() {
   }
}
