/*
 * Supplies layout params for a PositionedViewGroup. Each child stores an anchor x and y plus
 * gravity codes. left and top turn the anchor into an edge once the child's size is known. setLeft
 * and setTop reset the gravity to 0, while setX and setY keep it.
 */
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
        /** The child's drawing order among its siblings. */
        public int zIndex;
        /**
         * left and top recognise only the gravity values named in these comments; any other value
         * puts the anchor at the left or top edge.
         */
        private int horizontalGravity;
        private int verticalGravity;

        public PositionedLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * The XML constructor reads only the inherited width and height, so x, y and both
         * gravities start at 0.
         */
        public PositionedLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public PositionedLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getX() {
            return x;
        }

        /**
         * Changes x but keeps the current gravity, unlike setLeft, which resets it to 0.
         */
        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        /** Places the child at x: its left edge there (gravity 0) or its right edge (gravity 2). */
        public void setHorizontal(int x, int gravity) {
            this.x = x;
            horizontalGravity = gravity;
        }

        /** Places the child at y: its top edge there (gravity 0) or its bottom edge (gravity 8). */
        public void setVertical(int y, int gravity) {
            this.y = y;
            verticalGravity = gravity;
        }

        /** Places the child at x with its centre (gravity 1) or right edge (gravity 2) there. */
        public void alignHorizontal(int x, int gravity) {
            setHorizontal(x, gravity);
        }

        /** Places the child at y with its centre (gravity 4) or bottom edge (gravity 8) there. */
        public void alignVertical(int y, int gravity) {
            setVertical(y, gravity);
        }

        public void setLeft(int x) {
            setHorizontal(x, 0);
        }

        public void setTop(int y) {
            setVertical(y, 0);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /** The left edge of a child of the given width. */
        public int left(int width) {
            // Example: with x=100 and width 40, gravity 2 gives 60, gravity 1 gives 80 and gravity
            // 0 gives 100. width / 2 is integer division, so an odd width puts the extra pixel to
            // the right of the anchor.
            return horizontalGravity == 2 ? x - width : horizontalGravity == 1 ? x - width / 2 : x;
        }

        /** The top edge of a child of the given height. */
        public int top(int height) {
            // Example: with y=50 and height 20, gravity 8 gives 30 and gravity 4 gives 40.
            return verticalGravity == 8 ? y - height : verticalGravity == 4 ? y - height / 2 : y;
        }
    }
}
