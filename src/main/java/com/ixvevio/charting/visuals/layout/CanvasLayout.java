/*
 * Places each child at an offset from one edge of the container and draws children layer by layer.
 * Placement and layer come from the nested LayoutParams. onLayout turns each visible child's
 * anchor, alignment and offsets into bounds and records its index under its layer.
 * rebuildDrawingOrder then flattens those lists into drawingOrder, which getChildDrawingOrder
 * reads during drawing, so layout must run before the layer order takes effect. The container's
 * own size comes from its measure spec and suggested minimum, never from its children.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

public class CanvasLayout extends ViewGroup {
    /**
     * Child indices in draw order, rebuilt on every layout pass; its size equals the number of
     * children that were not GONE at that pass.
     */
    private final IntegerValues drawingOrder = new IntegerValues();
    /**
     * Per-layer lists of child indices, keyed by layer. SparseArray keeps its keys sorted, so
     * lower layers are iterated, and drawn, first. Between passes the lists are emptied and kept
     * rather than removed.
     */
    private final SparseArray<IntegerValues> indicesByLayer = new SparseArray<>();

    {
        // Without this flag the framework ignores getChildDrawingOrder, and the layer order would
        // have no effect.
        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(Context context) {
        super(context);
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates a layer's list on first use. append falls back to a sorted insert when the key is
     * not the largest, so key order still holds.
     */
    private IntegerValues getLayerIndices(int layer) {
        IntegerValues indices = indicesByLayer.get(layer);

        if (indices == null) {
            indices = new IntegerValues();
            indicesByLayer.append(layer, indices);
        }

        return indices;
    }

    private void rebuildDrawingOrder() {
        drawingOrder.clear();

        int n = indicesByLayer.size();

        for (int i = 0; i < n; i++) {
            final IntegerValues childIndices = indicesByLayer.valueAt(i);

            // Layers are joined in ascending key order, and within a layer in child-index order.
            // Example: children 0 and 2 on layer 1 and child 1 on layer 0 give draw order 1, 0, 2.
            // Each list is emptied afterwards so the next layout starts from nothing.
            drawingOrder.add(childIndices.getItemsArray(), 0, childIndices.size());

            childIndices.clear();
        }
    }

    /**
     * Overridable hook through which onLayout positions every child.
     */
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams entry) {
        return entry instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int childNumber) {
        // GONE children are absent from drawingOrder, so a GONE child, or a child added since the
        // last layout, can make the sizes differ and fall back to plain index order.
        if (drawingOrder.size() == childCount) {
            return drawingOrder.get(childNumber);
        }

        return childNumber;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        // Offsets are measured from the container's own edges; padding is not subtracted here.
        final int width = r - l;
        final int height = b - t;

        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final LayoutParams params = (LayoutParams) child.getLayoutParams();

            final int anchorFlags = params.anchorFlags;
            final int alignmentFlags = params.alignmentFlags;

            // MATCH_PARENT takes the full container width, ignoring the measured width.
            final int childWidth = params.width == LayoutParams.MATCH_PARENT ? width : child.getMeasuredWidth();
            final boolean horizontalAnchor = LayoutParams.isXAnchored(anchorFlags);

            // Horizontal alignment 0 keeps the left edge at the offset point, 1 centres the child
            // on it and 2 puts the right edge there; 3 falls to the default, like 0.
            final int horizontalAlignment = LayoutParams.getHorizontalAlignment(alignmentFlags);
            final int leftAlignmentOffset;

            if (horizontalAnchor) {
                switch (horizontalAlignment) {
                case 1: // centered on the offset
                    leftAlignmentOffset = childWidth / 2;
                    break;
                case 2: // right edge at the offset
                    leftAlignmentOffset = childWidth;
                    break;
                default:
                    leftAlignmentOffset = 0;
                    break;
                }
            } else {
                switch (horizontalAlignment) {
                case 1: // centered on the offset
                    leftAlignmentOffset = childWidth / 2;
                    break;
                case 2: // right edge at the offset
                    leftAlignmentOffset = childWidth;
                    break;
                default:
                    leftAlignmentOffset = 0;
                    break;
                }
            }

            // Anchored offsets count from the left edge, unanchored ones from the right, and the
            // alignment then shifts the left edge. Example: width 200, unanchored, xOffset 30,
            // alignment 2 and a child 50 wide give left 200 - 30 - 50 = 120, so the right edge
            // sits 30 px from the container's right.
            final int left = (horizontalAnchor ? params.xOffset : width - params.xOffset) - leftAlignmentOffset;

            final int childHeight = params.height == LayoutParams.MATCH_PARENT ? height : child.getMeasuredHeight();
            final boolean verticalAnchor = LayoutParams.isYAnchored(anchorFlags);

            final int verticalAlignment = LayoutParams.getVerticalAlignment(alignmentFlags);
            final int topAlignmentOffset;

            if (verticalAnchor) {
                switch (verticalAlignment) {
                case 4: // centered on the offset
                    topAlignmentOffset = childHeight / 2;
                    break;
                case 8: // bottom edge at the offset
                    topAlignmentOffset = childHeight;
                    break;
                default:
                    topAlignmentOffset = 0;
                    break;
                }
            } else {
                switch (verticalAlignment) {
                case 4: // centered on the offset
                    topAlignmentOffset = childHeight / 2;
                    break;
                case 8: // bottom edge at the offset
                    topAlignmentOffset = childHeight;
                    break;
                default:
                    topAlignmentOffset = 0;
                    break;
                }
            }

            // Same rule vertically: anchored offsets count from the top, otherwise from the
            // bottom. 4 centres the child on the offset point, 8 puts its bottom edge there, and
            // 0xc falls to the default top edge.
            final int top = (verticalAnchor ? params.yOffset : height - params.yOffset) - topAlignmentOffset;

            // Recorded after the GONE check, so only laid-out children enter the layer lists.
            getLayerIndices(params.layer).add(index);

            layoutChild(child, left, top, left + childWidth, top + childHeight);
        }

        // Runs once per pass, after every visible child has been recorded, which keeps
        // drawingOrder's size equal to the visible child count.
        rebuildDrawingOrder();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's sizes as hints but in UNSPECIFIED mode, so each reports the
        // size it wants regardless of the parent's limit.
        measureChildren(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.UNSPECIFIED));

        // EXACTLY yields the spec size; otherwise the suggested minimum is used, clipped to the
        // spec size under AT_MOST.
        setMeasuredDimension(
                resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * In anchorFlags, bit 0x1 means x counts from the left edge and 0x2 means y counts from the
     * top; a cleared bit counts from the right or bottom. alignmentFlags holds horizontal
     * alignment in bits 0x3 (0 left, 1 centre, 2 right) and vertical alignment in 0xc (0 top, 4
     * centre, 8 bottom).
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int anchorFlags;
        public int alignmentFlags;

        public int xOffset;
        public int yOffset;
        /**
         * Drawing layer: higher values draw above lower ones, and ties keep child-index order.
         */
        public int layer = 0;

        public LayoutParams(int width, int height) {
            // Zero offsets from the top-left corner, with left and top alignment.
            this(width, height, 0, 0);
        }

        public LayoutParams(int width, int height, int xOffset, int yOffset) {
            super(width, height);

            setXOffsetLeft(xOffset);
            setYOffsetTop(yOffset);
        }

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
            // Offsets and alignment start at zero, and both anchor bits set put the child at the
            // top-left corner.
            anchorFlags = 0x3;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            anchorFlags = 0x3;
        }

        public static int getHorizontalAlignment(int alignment) {
            return alignment & 0x3;
        }

        public static int getVerticalAlignment(int alignment) {
            return alignment & 0xc;
        }

        public static boolean isXAnchored(int anchor) {
            return (anchor & 0x1) != 0;
        }

        public static boolean isYAnchored(int anchor) {
            return (anchor & 0x2) != 0;
        }

        /**
         * Anchors x to the left edge and replaces only the horizontal alignment bits. alignment is
         * OR'd in unmasked, so it should hold only 0, 1 or 2.
         */
        public void setXOffsetAligned(int offset, int alignment) {
            xOffset = offset;

            anchorFlags = anchorFlags & 0x2 | 0x1;
            alignmentFlags = alignmentFlags & 0xc | alignment;
        }

        /**
         * Vertical counterpart: anchors y to the top and keeps the horizontal bits; alignment
         * should be 0, 4 or 8.
         */
        public void setYOffsetAligned(int offset, int alignment) {
            yOffset = offset;
            anchorFlags = anchorFlags & 0x1 | 0x2;
            alignmentFlags = alignmentFlags & 0x3 | alignment;
        }

        /**
         * Puts the left edge offset pixels from the left side and clears the horizontal alignment.
         */
        public void setXOffsetLeft(int offset) {
            xOffset = offset;

            anchorFlags = anchorFlags & 0x2 | 0x1;
            alignmentFlags = alignmentFlags & 0xc;
        }

        /**
         * Clears the top anchor and sets bottom alignment, so the child's bottom edge lands offset
         * pixels above the container's bottom.
         */
        public void setYOffsetBottom(int offset) {
            yOffset = offset;
            anchorFlags = anchorFlags & 0x1;
            alignmentFlags = alignmentFlags & 0x3 | 0x8;
        }

        /**
         * Mirror of setYOffsetBottom on x: the child's right edge lands offset pixels left of the
         * container's right edge.
         */
        public void setXOffsetRight(int offset) {
            xOffset = offset;
            anchorFlags = anchorFlags & 0x2;
            alignmentFlags = alignmentFlags & 0xc | 0x2;
        }

        /**
         * Puts the top edge offset pixels from the top; vertical alignment is cleared and
         * horizontal kept.
         */
        public void setYOffsetTop(int offset) {
            yOffset = offset;
            anchorFlags = anchorFlags & 0x1 | 0x2;
            alignmentFlags = alignmentFlags & 0x3;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
