/*
 * Provides a Kotlin DSL for building and copying TestReply messages: testReply and copy both wrap
 * a TestReply builder in Dsl, apply the caller's block, and call _build to produce the message.
 */
package app.msp.models

@kotlin.jvm.JvmName("-initializetestReply")
inline fun testReply(block: app.msp.models.TestReplyKt.Dsl.() -> Unit): app.msp.models.TestReply =
  app.msp.models.TestReplyKt.Dsl._create(app.msp.models.TestReply.newBuilder()).apply { block() }._build()
object TestReplyKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: app.msp.models.TestReply.Builder
  ) {
    /**
     * _create and _build are internal but PublishedApi so the public inline testReply and copy
     * functions can still reach them once inlined; JvmSynthetic keeps them out of Java callers.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: app.msp.models.TestReply.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): app.msp.models.TestReply = _builder.build()

    var id: kotlin.Int
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * Resets id to its protobuf default rather than keeping the previous value.
     */
    fun clearId() {
      _builder.clearId()
    }

    var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    fun clearName() {
      _builder.clearName()
    }
  }
}
@kotlin.jvm.JvmSynthetic
inline fun app.msp.models.TestReply.copy(block: app.msp.models.TestReplyKt.Dsl.() -> Unit): app.msp.models.TestReply =
  app.msp.models.TestReplyKt.Dsl._create(this.toBuilder()).apply { block() }._build()
