package com.ixvevio.charting.visuals.annotations;

public interface AnnotationMarkerC {

}
