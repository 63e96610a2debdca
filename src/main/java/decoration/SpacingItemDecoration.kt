/*
 * Only the first row gets top spacing, so neighbouring rows are one gap apart, not two.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a list: the given spacing in pixels below every row and above the first.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: a spacing of 8 gives row 0 a top of 8 and a bottom of 8, and row 1 a top of 0
        // and a bottom of 8.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
