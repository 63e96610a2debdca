/*
 * Supplies a Kotlin DSL for SummaryPDFReply, which holds a result enum and PDF bytes.
 * summaryPDFReply starts from an empty builder while copy starts from toBuilder() of an existing
 * reply, and in both the block edits the wrapped builder before _build returns an immutable
 * message.
 */
package app.msp.models.exporter.v1

@kotlin.jvm.JvmName("-initializesummaryPDFReply")
inline fun summaryPDFReply(block: app.msp.models.exporter.v1.SummaryPDFReplyKt.Dsl.() -> Unit): app.msp.models.exporter.v1.SummaryPDFReply =
  app.msp.models.exporter.v1.SummaryPDFReplyKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFReply.newBuilder()).apply { block() }._build()
object SummaryPDFReplyKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: app.msp.models.exporter.v1.SummaryPDFReply.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFReply.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): app.msp.models.exporter.v1.SummaryPDFReply = _builder.build()

    var result: app.msp.models.exporter.v1.SummaryPDFReply.Result
      @JvmName("getResult")
      get() = _builder.getResult()
      @JvmName("setResult")
      set(value) {
        _builder.setResult(value)
      }
    /**
     * result and resultValue are two views of one field: resultValue carries the raw number, which
     * can hold values the Result enum does not name, and clearResult resets both at once.
     */
    var resultValue: kotlin.Int
      @JvmName("getResultValue")
      get() = _builder.getResultValue()
      @JvmName("setResultValue")
      set(value) {
        _builder.setResultValue(value)
      }
    fun clearResult() {
      _builder.clearResult()
    }

    var pdfBytes: com.google.protobuf.ByteString
      @JvmName("getPdfBytes")
      get() = _builder.getPdfBytes()
      @JvmName("setPdfBytes")
      set(value) {
        _builder.setPdfBytes(value)
      }
    /**
     * Unlike result, pdfBytes tracks presence: clearPdfBytes makes hasPdfBytes false, while any
     * assignment, even one to the default value, makes it true.
     */
    fun clearPdfBytes() {
      _builder.clearPdfBytes()
    }
    /**
     * @return Whether the pdfBytes field is set.
     */
    fun hasPdfBytes(): kotlin.Boolean {
      return _builder.hasPdfBytes()
    }
  }
}
@kotlin.jvm.JvmSynthetic
inline fun app.msp.models.exporter.v1.SummaryPDFReply.copy(block: app.msp.models.exporter.v1.SummaryPDFReplyKt.Dsl.() -> Unit): app.msp.models.exporter.v1.SummaryPDFReply =
  app.msp.models.exporter.v1.SummaryPDFReplyKt.Dsl._create(this.toBuilder()).apply { block() }._build()
