/*
 * A Short list that exposes its values as a primitive short array.
 */
package com.ixvevio.data.model;

public interface ISciListShort extends ISciList<Short> {

    short[] getData();

}
