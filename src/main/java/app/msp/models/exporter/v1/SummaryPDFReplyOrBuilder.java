/*
 * Read accessors shared by the reply and its builder; hasPdfBytes tells an unset field from empty
 * bytes.
 */
package app.msp.models.exporter.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SummaryPDFReplyOrBuilder
        extends MessageLiteOrBuilder {
    SummaryPDFReply.Result getResult();

    int getResultValue();

    ByteString getPdfBytes();

    boolean hasPdfBytes();
}
