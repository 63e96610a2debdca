package com.ixvevio.charting.visuals.annotations;

public enum LabelPlacement {
	Right,
	TopRight,
	BottomRight,
	Bottom,
	Left,
	TopLeft,
	BottomLeft,
	Top,
	Axis,
	Auto,
}
