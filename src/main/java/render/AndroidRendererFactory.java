/*
 * Turns abstract paint descriptions into Android-backed drawing objects. createShader picks a
 * brush class by the fill style's runtime type, and createPaint picks a pen class by the paint
 * style's runtime type. Each brush or pen gets its own Paint, configured from the style and alpha.
 * Offscreen buffers and texture rectangles are both backed by BitmapSurface, which is what
 * CanvasRenderTarget casts them back to when drawing.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.graphics.AlphaPaint;
import app.graphics.BitmapFill;
import app.graphics.BitmapPaint;
import app.graphics.ColorPaint;
import graphics.DashedPen;
import app.graphics.OffscreenBuffer;
import app.graphics.FillStyle;
import app.graphics.FlatPaint;
import app.graphics.LinearGradientFill;
import app.graphics.LinearGradientPaint;
import app.graphics.PaintCache;
import app.graphics.PaintBase;
import graphics.RadialGradientFill;
import app.graphics.ShadingMode;
import app.graphics.SolidFill;
import app.graphics.Texture;

final class AndroidRendererFactory extends PaintCache {

    public AndroidRendererFactory() {
        super();
    }

    @Override
    public FlatPaint createShader(FillStyle brush, ShadingMode pass, float alpha) {
        if (brush instanceof SolidFill) {
            SolidFill style = (SolidFill) brush;
            return new SolidColorBrush(style, alpha, pass);
        } else if (brush instanceof LinearGradientFill) {
            LinearGradientFill style = (LinearGradientFill) brush;
            return new LinearGradientBrush(style, alpha, pass);
        } else if (brush instanceof RadialGradientFill) {
            RadialGradientFill style = (RadialGradientFill) brush;
            return new RadialGradientBrush(style, alpha, pass);
        } else if (brush instanceof BitmapFill) {
            BitmapFill style = (BitmapFill) brush;
            return new BitmapBrush(style, alpha, pass);
        }
        // A null brush fails every instanceof test and ends here too, as does any fill type not
        // listed above.
        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    public OffscreenBuffer createOffscreenBuffer(int width, int height) {
        return new BitmapSurface(width, height);
    }

    @Override
    public Texture createBitmapTextureRect(Bitmap bitmap, RectF rect) {
        return new BitmapSurface(bitmap, rect);
    }

    @Override
    public AlphaPaint createPaint(PaintBase style, float alpha) {
        if (style instanceof ColorPaint) {
            ColorPaint pen = (ColorPaint) style;
            return new BasicStrokePen(pen, alpha);
        } else if (style instanceof LinearGradientPaint) {
            LinearGradientPaint pen = (LinearGradientPaint) style;
            // A LinearGradientPaint gets SolidStrokePen, which re-applies the paint's gradient on
            // each draw.
            return new SolidStrokePen(pen, alpha);
        } else if (style instanceof DashedPen) {
            DashedPen pen = (DashedPen) style;
            return new DashedStrokePen(pen, alpha);
        } else if (style instanceof BitmapPaint) {
            BitmapPaint pen = (BitmapPaint) style;
            return new BitmapStrokePen(pen, alpha);
        }
        // Unlike createShader, an unknown or null pen style raises UnsupportedOperationException
        // rather than IllegalArgumentException.
        throw new UnsupportedOperationException("Unsupported pen style");
    }
}
