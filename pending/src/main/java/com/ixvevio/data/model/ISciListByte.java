/*
 * A byte-valued list that exposes its values as a primitive byte array.
 */
package com.ixvevio.data.model;

public interface ISciListByte extends ISciList<Byte> {

    byte[] getData();

}
