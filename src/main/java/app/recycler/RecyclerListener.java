/*
 * Callbacks a recycler view host can send: holder attach and detach, item range moves, and a
 * yes/no check for a proposed move.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerListener {

    void onViewAttached(RecyclerView.ViewHolder holder);

    void onViewDetached(RecyclerView.ViewHolder holder);

    void onItemRangeMoved(int start, int end);

    boolean canMoveItem(int start, int end);

    abstract class ListenerDispatch {
        public static void dispatchAttached(RecyclerListener listener, RecyclerView.ViewHolder holder) {

        }

        public static void dispatchDetached(RecyclerListener listener, RecyclerView.ViewHolder holder) {

        }
    }
}
