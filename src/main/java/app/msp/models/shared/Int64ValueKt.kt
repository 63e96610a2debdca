/*
 * Wraps an Int64Value builder so a block can set its number by property assignment; Int64ValueKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.Int64Value

public object Int64ValueKt {
  public class Dsl private constructor(
    private val _builder: Int64Value.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Int64Value.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Int64Value = _builder.build()

    public var value: kotlin.Long
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the number to 0L, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
