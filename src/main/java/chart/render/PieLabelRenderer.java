/*
 * Draws a percentage label and a title label for each pie segment onto an Android Canvas. setup
 * must run first: it stores the canvas and center, derives an angle from radius and offset, and
 * sizes a square box around the pie. clearState resets those fields to null, NaN and empty.
 * drawPoints places each segment's labels at the middle angle of its sweep, at the given radius
 * from the center, and pushes selectable segments further out along that angle. addArcSegment
 * appends a segment's arc to the shared path.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.graphics.TextStyle;
import com.ixvevio.core.model.FloatValues;
import rendering.PieRenderInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public abstract class PieLabelRenderer implements SeriesDrawer
{
    /**
     * Square of side 2 * radius around the center, copied by setup from the pixel-rounded
     * boundsRect.
     */
    protected final RectF bounds;
    protected final Rect boundsRect;
    protected final Path path;
    protected final Paint paint;
    protected final TextPaint textPaint;
    protected Canvas canvas;
    protected float centerX;
    protected float centerY;
    protected float rotation;
    protected float sweepAngle;

    /**
     * Angle in degrees whose sine is opposite / hypotenuse, or 0 when the hypotenuse is not
     * positive. Example: 10 and 5 give 30 degrees; a ratio above 1 makes Math.asin return NaN.
     */
    public static float toAngleDegrees(float hypotenuse, float opposite)
    {
        return hypotenuse > 0 ? (float) Math.toDegrees(Math.asin(opposite / hypotenuse)) : 0;
    }

    /**
     * The anchor lies radius away from the center at angle sweepAngle. The percent text is drawn
     * with its bottom at the anchor and the title with its top there, both centered horizontally.
     * Example: center (200, 200), radius 100, angle 90 and a 40-pixel-wide percent give an anchor
     * of (200, 300) and a percent x of 180.
     */
    private void drawLabelPair(String percent, String title, TextStyle labelStyle, float centerX, float centerY,
                               float sweepAngle, float radius)
    {
        try
        {
            canvas.save();
            labelStyle.applyToPaint(textPaint);

            // The layout width is the measured text width truncated to int, so the centering shift
            // below is half the text's own width.
            int percentWidth = (int) textPaint.measureText(percent);
            StaticLayout percentLayout = new StaticLayout(percent, textPaint, percentWidth,
                    Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            double rotation = Math.toRadians(sweepAngle);
            float x = (float) (radius * Math.cos(rotation) + centerX - percentWidth / 2);
            float y = (float) (radius * Math.sin(rotation) + centerY - percentLayout.getHeight());

            canvas.translate(x, y);
            percentLayout.draw(canvas);
            // Restored here so the title's translation starts again from the caller's canvas
            // state.
            canvas.restore();

            // draw the title on the line below the percent value
            canvas.save();
            int labelWidth = (int) textPaint.measureText(title);
            StaticLayout labelLayout = new StaticLayout(title, textPaint, labelWidth, Layout.Alignment.ALIGN_CENTER, 1,
                    0, false);
            x = (float) (radius * Math.cos(rotation) + centerX - labelWidth / 2);
            y = (float) (radius * Math.sin(rotation) + centerY);

            canvas.translate(x, y);
            labelLayout.draw(canvas);
        }
        finally
        {
            // Pops the second save and resets the paint, so this label's style does not carry into
            // the next call.
            canvas.restore();
            textPaint.reset();
        }
    }

    /**
     * Appends the arc as two consecutive halves, each joined to the path's current point because
     * forceMoveTo is false; a 360-degree sweep is added as two 180-degree arcs.
     */
    public final void addArcSegment(float startAngle, float sweepAngle, RectF oval)
    {
        float halfAngle = sweepAngle / 2;
        path.arcTo(oval, startAngle, halfAngle, false);
        path.arcTo(oval, startAngle + halfAngle, halfAngle, false);
    }

    /**
     * Example: radius 100 and offset 5 give a sweepAngle of asin(0.05), about 2.87 degrees. The
     * box is truncated to whole pixels, so a center x of 50.7 with radius 10 gives left 40 and
     * right 60.
     */
    public void setup(Canvas canvas, PieRenderInfo pieRenderInfo)
    {
        this.canvas = canvas;

        PointF center = pieRenderInfo.center;
        float radius = pieRenderInfo.radius;
        float offset = pieRenderInfo.offset;
        centerX = center.x;
        centerY = center.y;
        rotation = offset;
        sweepAngle = toAngleDegrees(radius, offset);

        boundsRect.set((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius),
                (int) (centerY + radius));
        bounds.set(boundsRect);

        paint.setAntiAlias(true);
    }

    public PieLabelRenderer()
    {
        this.bounds = new RectF();
        this.boundsRect = new Rect();
        this.path = new Path();
        this.paint = new Paint();
        this.textPaint = new TextPaint();
    }

    /**
     * Loops over starts.size() entries, so series must hold at least that many, in the same order.
     * The percentage is the sweep's share of 360 degrees, rounded up to two decimals: a sweep of
     * 90 gives "25%", and a sweep of 120 gives "33.34%".
     */
    @Override
    public void drawPoints(List series, FloatValues starts, FloatValues sweeps, PointF center, float radius,
                           float defaultStrokeWidth)
    {
        float xc = center.x;
        float yc = center.y;

        Locale locale = Locale.getDefault();

        DecimalFormat format = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.CEILING);

        int length = starts.size();
        for (int i = 0; i < length; i++)
        {
            ValueSeriesApi api = (ValueSeriesApi) series.get(i);

            float segStart = starts.get(i);
            float segSweep = sweeps.get(i);

            String title = api.getTitle();
            float percent = (segSweep / 360) * 100;
            String perString = String.format(locale, "%s%%", format.format(percent));

            // selected segments are shifted outwards along their middle angle
            if (api.isSelectable())
            {
                canvas.save();

                // The shift distance is twice the stroke width: with width 5 and a middle angle of
                // 0, the labels move 10 pixels along x.
                double step = defaultStrokeWidth * 2;
                float selectionOffset = segSweep / 2 + segStart;
                float dx = (float) (step * Math.cos(Math.toRadians(selectionOffset)));
                float dy = (float) (step * Math.sin(Math.toRadians(selectionOffset)));

                // The surrounding save and restore keep this shift from reaching later segments.
                canvas.translate(dx, dy);
                drawLabelPair(perString, title, api.getLabelPlacement(), xc, yc, selectionOffset, radius);
                canvas.restore();
            }
            else
            {
                float labelOffset = segSweep / 2 + segStart;
                drawLabelPair(perString, title, api.getLabelPlacement(), xc, yc, labelOffset, radius);
            }
        }
    }

    /**
     * After this, drawPoints cannot run until setup supplies a canvas again.
     */
    @Override
    public void clearState()
    {
        this.canvas = null;
        this.centerX = Float.NaN;
        this.centerY = Float.NaN;
        this.sweepAngle = Float.NaN;
        this.rotation = Float.NaN;
        this.bounds.setEmpty();
        this.boundsRect.setEmpty();
    }
}
