/*
 * Prepares a RecyclerView as a vertical list and attaches the adapter. setupList enables stable
 * ids, fixes the size, installs a LinearLayoutManager with orientation 1 (vertical), optionally
 * adds spacing, attaches the adapter and then turns off change animations when the animator allows
 * it.
 */
package app.chart.bind;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.crash.DimenIds;

import decoration.SpacingItemDecoration;

public abstract class RecyclerViewSetup {
   public static final void setupList(RecyclerView recyclerView, Context context, RecyclerView.Adapter dataBindAdapter, boolean hasFixedSize) {
      // Must come before setAdapter below, because an Adapter throws IllegalStateException if
      // stable ids change while observers are registered.
      dataBindAdapter.setHasStableIds(true);
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      linearLayoutManager.setOrientation(1);
      recyclerView.setLayoutManager(linearLayoutManager);
      // The flag decides only whether spacing is added; setHasFixedSize above is always true.
      if (hasFixedSize) {
         // getDimension gives pixels as a float, which is rounded to an int, so 8.5 becomes 9.
         int spacePx = Math.round(recyclerView.getResources().getDimension(DimenIds.listItemSpacing));
         recyclerView.addItemDecoration(new SpacingItemDecoration(spacePx));
      }

      recyclerView.setAdapter(dataBindAdapter);
      RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
      SimpleItemAnimator animator;
      if (itemAnimator instanceof SimpleItemAnimator) {
         animator = (SimpleItemAnimator)itemAnimator;
      } else {
         animator = null;
      }

      if (animator != null) {
         animator.setSupportsChangeAnimations(false);
      }

   }

   /**
    * When bit 4 is clear, the caller's flag passes through unchanged; marker is never read.
    */
   public static void setupList$default(RecyclerView recyclerView, Context context, RecyclerView.Adapter dataBindAdapter, boolean hasFixedSize, int mask, Object marker) {
      // Bit 2 set means the caller left the last argument at its default.
      if ((mask & 4) != 0) {
         hasFixedSize = true;
      }

      setupList(recyclerView, context, dataBindAdapter, hasFixedSize);
   }
}
