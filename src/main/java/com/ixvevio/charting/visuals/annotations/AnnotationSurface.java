package com.ixvevio.charting.visuals.annotations;

public enum AnnotationSurface {
	AboveChart,
	XAxis,
	YAxis,
}
