package chart.render;

import android.graphics.Canvas;

import app.disposable.Attachable;
import services.ServiceContainer;

/**
 * A chart of segments (the pie chart) as its surface and modifiers see it: attached to the
 * surface's services, drawn on its canvas, with listeners told when it changes.
 */
public interface SegmentSeriesApi extends Attachable {

    ServiceContainer getServices();

    boolean isSelectable();

    boolean isRenderable();

    float getStrokeWidth();

    void setStrokeWidth(float value);

    float getHeight();

    void addStyle(ChartAttachmentListener listener);

    void removeStyle(ChartAttachmentListener listener);

    void onDraw(Canvas canvas);

    void refresh2();
}
