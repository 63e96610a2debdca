/*
 * Wraps an Int32Value builder so a block can set its number by property assignment; Int32ValueKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.Int32Value

public object Int32ValueKt {
  public class Dsl private constructor(
    private val _builder: Int32Value.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Int32Value.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Int32Value = _builder.build()

    public var value: kotlin.Int
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the number to 0, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
