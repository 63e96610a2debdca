package activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.drag.ItemTouchCallback;
import com.mikepenz.fastadapter.drag.SimpleDragCallback;

public class SwipeTouchCallback extends SimpleDragCallback {
    public SwipeTouchCallback(ItemTouchCallback listener) {
        super(listener);
    }

    // Scrolls at a fixed step in the direction the item is dragged out of bounds.
    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int drag, int drop, int relDiff, long itemCount) {
        // Returns -30, 0 or 30 pixels based only on the sign of drop, for example drop = -120
        // gives -30.
        return (int) Math.signum((double) drop) * 30;
    }
}
