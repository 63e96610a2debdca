/*
 * Builds a SharedSummaryPDFRequest by hand, converts it with SummaryPdfRequests.buildRequest into
 * the exporter's protobuf request, and posts it through a Retrofit PdfExportService to a local
 * MarketServer. The reply must report RESULT_OK and carry bytes that begin with a PDF header and
 * contain the holding's row.
 */
package app.msp.export

import app.msp.models.exporter.v1.SummaryPDFReply
import app.portfolio2.HistoricalPoint
import app.portfolio2.SharedColor
import app.portfolio2.SharedSummaryPDFRequest
import app.portfolio2.SharedSummaryPDFRequestAllocationSlice
import app.portfolio2.SharedSummaryPDFRequestDataSummary
import app.portfolio2.SharedSummaryPDFRequestHolding
import app.portfolio2.SharedSummaryPDFRequestMeta
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.protobuf.ProtoConverterFactory
import standin.MarketServer

/**
 * The PDF summary export (X7): the shared summary becomes the exporter request, which is posted
 * to the server as the export screen does, and the reply carries the PDF.
 */
class PdfExportTest {
    companion object {
        /**
         * One server serves the class and is stopped after all its tests.
         */
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    @Test
    fun summaryIsPostedAndThePdfComesBack() {
        val summary = SharedSummaryPDFRequest(
            1, "user-1", "report.pdf", "PortfolioReports",
            SharedSummaryPDFRequestMeta("USD", 2, "2026-12-14 10:00 UTC", "2026-01-01"),
            "14 Dec 2026",
            SharedSummaryPDFRequestDataSummary("12.5%", "10%", "0", "0", "0", "0", "0", "500.00", "50%", "1,500.00", "1,000.00",
                "500.00", "50%", "1,500.00", "1,000.00", "0", "0%", "0", "0", "0", "0%"),
            listOf(HistoricalPoint(1_765_000_000L, 1500.0, 500.0)),
            listOf(SharedSummaryPDFRequestAllocationSlice(SharedColor(1f, 0f, 0f), "AAPL", "100%", 100f)),
            5f,
            listOf(SharedSummaryPDFRequestHolding("AAPL", "Apple", "1,500.00", "10 @ 150.00", "500.00", "50%", "0", "0%", "0", "500.00", "50%"))
        )
        val request = SummaryPdfRequests.buildRequest(summary)
        // The point's time of 1,765,000,000 lands unchanged as seconds in the protobuf timestamp.
        assertEquals(1_765_000_000L, request.data.getHistoricalPoints(0).time.seconds)

        // The protobuf converter and the RxJava 3 adapter let exportPdf take the proto request and
        // return a Single.
        val service = Retrofit.Builder()
            .baseUrl(server.url)
            .addConverterFactory(ProtoConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(PdfExportService::class.java)
        // blockingGet waits on the test thread for the reply, or rethrows the failure.
        val reply = service.exportPdf(request).blockingGet()

        assertEquals(SummaryPDFReply.Result.RESULT_OK, reply.result)
        // The bytes are read as UTF-8 text so that the header and the row can be matched as
        // strings.
        val pdf = reply.pdfBytes.toStringUtf8()
        assertTrue(pdf.startsWith("%PDF"))
        // The row shows symbol, name, the shares text and then the value, in a different order
        // from the holding's fields.
        assertTrue(pdf.contains("AAPL  Apple  10 @ 150.00  1,500.00"))
    }
}
