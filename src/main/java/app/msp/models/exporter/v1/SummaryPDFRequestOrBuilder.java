/*
 * Read accessors shared by the request and its builder; each has method reports whether its field
 * is set, and the user uid comes as a String or as a ByteString.
 */
package app.msp.models.exporter.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SummaryPDFRequestOrBuilder
        extends MessageLiteOrBuilder {
    SummaryPDFRequest.Data getData();

    SummaryPDFRequest.Meta getMeta();

    String getUserUid();

    ByteString getUserUidBytes();

    boolean hasData();

    boolean hasMeta();

    boolean hasUserUid();
}
