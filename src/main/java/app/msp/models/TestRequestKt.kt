/*
 * Wraps TestRequest.Builder in a Kotlin DSL, so testRequest builds a message from scratch and copy
 * builds a modified clone; every Dsl property reads and writes straight through to the single
 * builder held in _builder.
 */
package app.msp.models

@kotlin.jvm.JvmName("-initializetestRequest")
inline fun testRequest(block: app.msp.models.TestRequestKt.Dsl.() -> Unit): app.msp.models.TestRequest =
  app.msp.models.TestRequestKt.Dsl._create(app.msp.models.TestRequest.newBuilder()).apply { block() }._build()
object TestRequestKt {
  // ProtoDslMarker makes this a DSL marker, so inside nested builder blocks the outer Dsl's
  // members cannot be called implicitly.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: app.msp.models.TestRequest.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: app.msp.models.TestRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): app.msp.models.TestRequest = _builder.build()

    var id: kotlin.Int
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    fun clearId() {
      _builder.clearId()
    }

    var info: kotlin.String
      @JvmName("getInfo")
      get() = _builder.getInfo()
      @JvmName("setInfo")
      set(value) {
        _builder.setInfo(value)
      }
    /**
     * Restores info to its protobuf default; the setter only accepts a non-null String, so
     * clearing is the way back to the unset value.
     */
    fun clearInfo() {
      _builder.clearInfo()
    }
  }
}
@kotlin.jvm.JvmSynthetic
inline fun app.msp.models.TestRequest.copy(block: app.msp.models.TestRequestKt.Dsl.() -> Unit): app.msp.models.TestRequest =
  app.msp.models.TestRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
