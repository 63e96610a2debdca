/*
 * Adapts a DiffCallback comparator, which works on item objects, to DiffUtil's position-based
 * Callback over two lists that are kept as given. Each DiffUtil query looks up both positions in
 * oldItems and newItems and passes the pair to the comparator. The list sizes come straight from
 * the lists, so changing either list while DiffUtil runs changes what it sees.
 */
package app.chart.bind;

import adapter.DiffCallback;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class ItemDiffCallback extends DiffUtil.Callback {
   private final List oldItems;
   private final List newItems;
   private final DiffCallback comparator;

   public ItemDiffCallback(List oldItems, List newItems, DiffCallback comparator) {
      this.oldItems = oldItems;
      this.newItems = newItems;
      this.comparator = comparator;
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return this.comparator.areItemsTheSame(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
   }

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return this.comparator.areContentsTheSame(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
   }

   @Override
   public Object getChangePayload(int oldItemPosition, int newItemPosition) {
      // Unlike the other two checks, the comparator also receives both positions here, alongside
      // the items.
      Object payload = this.comparator.getChangePayload(this.oldItems.get(oldItemPosition), oldItemPosition, this.newItems.get(newItemPosition), newItemPosition);
      // A null payload falls back to DiffUtil's default, which is null, so only a non-null payload
      // from the comparator reaches the adapter.
      return payload != null ? payload : super.getChangePayload(oldItemPosition, newItemPosition);
   }

   @Override
   public int getNewListSize() {
      return this.newItems.size();
   }

   @Override
   public int getOldListSize() {
      return this.oldItems.size();
   }
}
