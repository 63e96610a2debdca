/*
 * Declares one method, a, mapping an AxisInfo to a CharSequence.
 */
package com.ixvevio.charting.visuals.annotations;

import axes.AxisInfo;

public interface z_2 {
    CharSequence a(AxisInfo dataValues);
}
