/*
 * Retrofit interface: exportPdf posts a SummaryPDFRequest as the body of /export/pdf and emits one
 * SummaryPDFReply through a Single.
 */
package app.msp.export;

import app.msp.models.exporter.v1.SummaryPDFReply;
import app.msp.models.exporter.v1.SummaryPDFRequest;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PdfExportService {

    @POST("/export/pdf")
    Single<SummaryPDFReply> exportPdf(@Body SummaryPDFRequest request);
}
