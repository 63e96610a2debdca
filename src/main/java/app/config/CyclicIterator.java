/*
 * Returns the source's elements in a loop, taking a fresh iterator once the current one is used
 * up.
 */
package app.config;

import java.util.Iterator;

public final class CyclicIterator {
  
  private final Iterable source;
  private Iterator iterator;
  
  public CyclicIterator(Iterable<Object> source) {
    this.source = source;
    this.iterator = source.iterator();
  }
  
  public final Object next() {
    // With an empty source the fresh iterator is empty too, so next() still fails.
    if (!iterator.hasNext())
      iterator = source.iterator();
    
    return iterator.next();
  }
}
