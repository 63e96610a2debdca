/*
 * An Integer list that exposes its values as a primitive int array.
 */
package com.ixvevio.data.model;

public interface ISciListInteger extends ISciList<Integer> {

    int[] getData();

}
