/*
 * Wraps a FloatValue builder so a block can set its number by property assignment; FloatValueKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.FloatValue

public object FloatValueKt {
  public class Dsl private constructor(
    private val _builder: FloatValue.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: FloatValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): FloatValue = _builder.build()

    public var value: kotlin.Float
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the number to 0.0f, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
