package activity;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.b_2;
import app.recycler.c_2;

public class SwipeTouchCallback extends c_2 {
    public SwipeTouchCallback(b_2 listener) {
        super(listener);
    }

    // Scrolls at a fixed step in the direction the item is dragged out of bounds.
    @Override
    public int p(RecyclerView recyclerView, int drag, int drop, int relDiff, long itemCount) {
        // Returns -30, 0 or 30 pixels based only on the sign of drop, for example drop = -120
        // gives -30.
        return (int) Math.signum((double) drop) * 30;
    }
}
