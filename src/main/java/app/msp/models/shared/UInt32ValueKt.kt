/*
 * Wraps a UInt32Value builder in a Kotlin DSL. _create takes the builder, the value property and
 * clearValue edit it, and _build turns it into the finished message.
 */
package app.msp.models.shared

public object UInt32ValueKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.google.protobuf.UInt32Value.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.protobuf.UInt32Value.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the same wrapped builder that the property and clearValue have changed.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.protobuf.UInt32Value = _builder.build()

    /**
     * `uint32 value`
     */
    public var `value`: kotlin.Int
      /**
       * Unsigned 32-bit values are carried as a signed Int, so 4294967295 reads back as -1.
       */
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    /**
     * `uint32 value`
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
