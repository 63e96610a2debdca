package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.layout.PositionedViewGroup;

/**
 * A layout whose children sit at the x and y their layout params give.
 */
public class PositionedLayout extends PositionedViewGroup {

    public PositionedLayout(Context context) {
        super(context);
    }

    public PositionedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Layout params with the child's position in its parent. */
    public static class PositionedLayoutParams extends ViewGroup.LayoutParams {

        private int x;
        private int y;

        public PositionedLayoutParams(int width, int height) {
            super(width, height);
        }

        public PositionedLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public PositionedLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
