package app.msp.models.exporter.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

/**
 * The exporter's answer to a SummaryPDFRequest: a result code and, when one was made, the PDF.
 */
public final class SummaryPDFReply
        extends GeneratedMessageLite<SummaryPDFReply, SummaryPDFReply.Builder>
        implements SummaryPDFReplyOrBuilder {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int PDF_BYTES_FIELD_NUMBER = 2;

    private static final SummaryPDFReply DEFAULT_INSTANCE = new SummaryPDFReply();
    private static volatile Parser<SummaryPDFReply> PARSER;

    static {
        SummaryPDFReply.registerDefaultInstance(SummaryPDFReply.class, DEFAULT_INSTANCE);
    }

    private int bitField0_;
    private int result_;
    private ByteString pdfBytes_ = ByteString.EMPTY;

    private SummaryPDFReply() {
    }

    public enum Result implements Internal.EnumLite {
        RESULT_UNSPECIFIED(0),
        RESULT_OK(1),
        RESULT_ERROR(2),
        UNRECOGNIZED(-1);

        private final int value;

        Result(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return value;
        }

        public static Result forNumber(int value) {
            for (Result result : values()) {
                if (result.value == value && result != UNRECOGNIZED) return result;
            }
            return null;
        }
    }

    public static SummaryPDFReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SummaryPDFReply parseFrom(byte[] byArray) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
    }

    public static Parser<SummaryPDFReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new SummaryPDFReply();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objectArray = new Object[]{"bitField0_", "result_", "pdfBytes_"};
                String string = "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u100a\u0000";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, string, objectArray);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SummaryPDFReply> parser = PARSER;
                if (parser == null) {
                    synchronized (SummaryPDFReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SummaryPDFReply>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Result getResult() {
        Result result = Result.forNumber(result_);
        return result == null ? Result.UNRECOGNIZED : result;
    }

    @Override
    public int getResultValue() {
        return result_;
    }

    @Override
    public ByteString getPdfBytes() {
        return pdfBytes_;
    }

    @Override
    public boolean hasPdfBytes() {
        return (bitField0_ & 1) != 0;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<SummaryPDFReply, Builder>
            implements SummaryPDFReplyOrBuilder {
        private Builder() {
            super(SummaryPDFReply.getDefaultInstance());
        }

        @Override
        public Result getResult() {
            return instance.getResult();
        }

        @Override
        public int getResultValue() {
            return instance.getResultValue();
        }

        public Builder setResult(Result value) {
            return setResultValue(value.getNumber());
        }

        public Builder setResultValue(int value) {
            copyOnWrite();
            instance.result_ = value;
            return this;
        }

        public Builder clearResult() {
            return setResultValue(0);
        }

        @Override
        public ByteString getPdfBytes() {
            return instance.getPdfBytes();
        }

        @Override
        public boolean hasPdfBytes() {
            return instance.hasPdfBytes();
        }

        public Builder setPdfBytes(ByteString value) {
            copyOnWrite();
            instance.bitField0_ |= 1;
            instance.pdfBytes_ = value;
            return this;
        }

        public Builder clearPdfBytes() {
            copyOnWrite();
            instance.bitField0_ &= ~1;
            instance.pdfBytes_ = ByteString.EMPTY;
            return this;
        }
    }
}
