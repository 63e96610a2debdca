/*
 * Wraps a DoubleValue builder so a block can set its number by property assignment;
 * DoubleValueKtKt creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.DoubleValue

public object DoubleValueKt {
  public class Dsl private constructor(
    private val _builder: DoubleValue.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: DoubleValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): DoubleValue = _builder.build()

    public var value: kotlin.Double
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the number to 0.0, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
