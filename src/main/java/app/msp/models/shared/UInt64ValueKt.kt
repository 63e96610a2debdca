/*
 * Wraps the builder of this package's own UInt64Value in a Kotlin DSL. _create holds the builder,
 * value and clearValue edit it, and _build returns the built message.
 */
package app.msp.models.shared

public object UInt64ValueKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: app.msp.models.shared.UInt64Value.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: app.msp.models.shared.UInt64Value.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): app.msp.models.shared.UInt64Value = _builder.build()

    /**
     * `uint64 value`
     */
    public var `value`: kotlin.Long
      /**
       * Unsigned 64-bit values are carried as a signed Long, so values above 9223372036854775807
       * read back negative.
       */
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    /**
     * `uint64 value`
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
