package com.ixvevio.charting.visuals.annotations;

import axes.AnchorSide;
import axes.Axis;
import app.disposable.Attachable;
import app.disposable.ResourceSource;
import chart.layout.AnnotationCallback;
import observable.CollectionChange;
import services.ServiceAttachable;
import app.style.StyleReceiver;
import app.ixvevio.surface.ChartSurface;

public interface AnnotationApi extends ServiceAttachable, StyleReceiver, ResourceSource, Attachable, AdornerProvider, AnnotationCallback {
    /**
     * The axis IDs select which axes the annotation is placed against.
     */
    String getXAxisId();

    void A(ChartSurface listener);

    void H(ChartSurface listener);

    String getYAxisId();

    void B(CollectionChange listener);

    void I(CollectionChange listener);

    /**
     * Binds the annotation to the given X and Y axes.
     */
    void Y5(Axis xAxis, Axis yAxis);

    Comparable getY1();

    boolean getIsEditable();

    boolean isSelected();

    void setSelected(boolean isSelected);

    void Q2();

    /** Whether the annotation can be selected now. */
    boolean M();

    /** Tells the annotation that the axis it is placed against moved from one side to another. */
    void c(Axis axis, AnchorSide oldSide, AnchorSide newSide);
}
