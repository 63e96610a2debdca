/*
 * A Date list whose values are exposed as a primitive long array.
 */
package com.ixvevio.data.model;

import java.util.Date;

public interface ISciListDate extends ISciList<Date> {

    long[] getData();

}
