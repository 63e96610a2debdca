/*
 * Lazy value without locking. The first getValue runs the initializer, stores the result and drops
 * the initializer, and later calls return the stored value. UninitializedValue.INSTANCE marks a
 * value not yet computed, so a null result still counts as initialized.
 */
package app.util3;

import java.io.Serializable;

import app.function.Function0;

public final class UnsafeLazy implements Lazy, Serializable {
  private Function0 initializer;
  private Object value;

  public Object getValue() {
    if (this.value == UninitializedValue.INSTANCE) {
      this.value = this.initializer.invoke();
      // The initializer is not needed again once value is no longer the marker, and clearing it
      // releases whatever it holds.
      this.initializer = null;
    }

    return this.value;
  }

  public boolean isInitialized() {
    return this.value != UninitializedValue.INSTANCE;
  }

  public String toString() {
    // Checks isInitialized first, so printing never triggers the initializer.
    return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
  }

  public UnsafeLazy(Function0 initializer) {
    super();
    this.initializer = initializer;
    this.value = UninitializedValue.INSTANCE;
  }
}
