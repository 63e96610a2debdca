package app.msp.export;

import app.msp.models.exporter.v1.SummaryPDFReply;
import app.msp.models.exporter.v1.SummaryPDFRequest;

import bl.p_2;

import lp.a_2;
import lp.o_2;

/**
 * Retrofit-style service interface; the annotated path and body carry the summary request to the
 * PDF exporter.
 */
public interface PdfExportService {

    @o_2("/export/pdf")
    p_2<SummaryPDFReply> exportPdf(@a_2 SummaryPDFRequest request);
}
