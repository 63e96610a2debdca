/*
 * Wraps a BytesValue builder so a block can assign its bytes as a property; BytesValueKtKt creates
 * the wrapper, runs the block and builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.BytesValue

public object BytesValueKt {
  public class Dsl private constructor(
    private val _builder: BytesValue.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: BytesValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): BytesValue = _builder.build()

    public var value: com.google.protobuf.ByteString
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }

    /**
     * Resets the bytes to ByteString.EMPTY, the protobuf default for bytes fields.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
