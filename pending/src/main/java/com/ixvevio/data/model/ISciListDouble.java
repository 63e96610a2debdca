/*
 * A Double list that exposes its values as a primitive double array.
 */
package com.ixvevio.data.model;

public interface ISciListDouble extends ISciList<Double> {

    double[] getData();

}
