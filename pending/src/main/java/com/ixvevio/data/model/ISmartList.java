/*
 * A searchable list that can find a value's index under a given SearchMode.
 */
package com.ixvevio.data.model;

import sdk.internal.data.search.SearchMode;

public interface ISmartList<T extends Comparable<T>> extends ISciList<T>, ISearchableList {

    int indexOfValue(T x, SearchMode mode);

}
