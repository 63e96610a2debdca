/*
 * Text annotation whose modifier sets the view's minimum size to the box spanned by the layout's
 * start and end points, and createModifier hands out that modifier with selection on.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

import lib.common.charting.modifiers.ModifierContext;
import lib.common.core.utility.MathUtils;

public class TextAnnotation extends ContentAnnotation
{
    public TextAnnotation(final Context pContext)
    {
        super(pContext);
    }

    public TextAnnotation(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public TextAnnotation(final Context pContext, final AttributeSet pAttrs, final int pDefStyle)
    {
        super(pContext, pAttrs, pDefStyle);
    }

    public TextAnnotation(Context pContext, AttributeSet pAttrs, int pDefStyleAttr, int pDefStyleRes)
    {
        super(pContext, pAttrs, pDefStyleAttr, pDefStyleRes);
    }

    @Override
    public AnnotationModifier createModifier(ModifierContext pModifierContext)
    {
        return new TextModifier(this, true);
    }

    public static class TextModifier extends ContentAnnotation.Modifier<TextAnnotation>
    {
        public TextModifier(TextAnnotation pAnnotation, boolean pSelectable)
        {
            super(pAnnotation, pSelectable);
        }

        @Override
        public void applyMinimumSize(AnnotationLayout pLayout, CanvasLayout.LayoutParams pParams)
        {
            // The base sizing runs first, so the minimums set below are the last ones applied.
            super.applyMinimumSize(pLayout, pParams);

            // Taking the absolute span lets the points come in either order; e.g. start (10,40)
            // and end (130,10) give 120 by 30, and the int casts drop any fraction.
            final float width = Math.abs(pLayout.endPoint.x - pLayout.startPoint.x);
            // A span that fails MathUtils.isValid leaves that minimum as it was.
            if (MathUtils.isValid(width))
            {
                annotation.setMinimumWidth((int) width);
            }

            final float height = Math.abs(pLayout.endPoint.y - pLayout.startPoint.y);
            if (MathUtils.isValid(height))
            {
                annotation.setMinimumHeight((int) height);
            }
        }
    }

}
