/*
 * Declares one method, i, which takes no arguments and returns a boolean.
 */
package com.ixvevio.charting.visuals.annotations;

public interface v_2 {
    boolean i();
}
