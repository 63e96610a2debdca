package com.ixvevio.charting.visuals.annotations;

public enum CoordinateMode {
	Absolute,
	Relative,
	RelativeX,
	RelativeY,
}
