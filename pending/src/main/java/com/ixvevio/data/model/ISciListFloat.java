/*
 * A Float list that exposes its values as a primitive float array.
 */
package com.ixvevio.data.model;

public interface ISciListFloat extends ISciList<Float> {

    float[] getData();

}
