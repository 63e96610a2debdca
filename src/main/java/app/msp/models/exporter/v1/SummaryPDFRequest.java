package app.msp.models.exporter.v1;

import app.msp.models.shared.Color;
import com.google.protobuf.Timestamp;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SummaryPDFRequest extends GeneratedMessageLite implements SummaryPDFRequestOrBuilder {
    public static final int DATA_FIELD_NUMBER = 3;
    public static final int META_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    public static final int USER_UID_FIELD_NUMBER = 1;
    private static final SummaryPDFRequest DEFAULT_INSTANCE;
    private int bitField0_;
    private Data data_;
    private Meta meta_;
    private String userUid_ = "";

    public interface DataOrBuilder extends MessageLiteOrBuilder {
        float getAllocationOthersThreshold();

        Data.AllocationPizzaSlice getAllocationSlices(int i);

        int getAllocationSlicesCount();

        List<Data.AllocationPizzaSlice> getAllocationSlicesList();

        String getDate();

        ByteString getDateBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        Data.PortfolioHistoricalPoint getHistoricalPoints(int i);

        int getHistoricalPointsCount();

        List<Data.PortfolioHistoricalPoint> getHistoricalPointsList();

        Data.Holding getHoldings(int i);

        int getHoldingsCount();

        List<Data.Holding> getHoldingsList();

        Data.Summary getSummary();

        boolean hasSummary();

        @Override
        boolean isInitialized();
    }

    public interface MetaOrBuilder extends MessageLiteOrBuilder {
        String getCountry();

        ByteString getCountryBytes();

        String getCurrency();

        ByteString getCurrencyBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getLanguage();

        ByteString getLanguageBytes();

        int getPrecision();

        String getStartOfYear();

        ByteString getStartOfYearBytes();

        String getTimeAndTz();

        ByteString getTimeAndTzBytes();

        boolean hasCurrency();

        @Override
        boolean isInitialized();
    }

    public static final class Data extends GeneratedMessageLite implements DataOrBuilder {
        public static final int ALLOCATION_OTHERS_THRESHOLD_FIELD_NUMBER = 201;
        public static final int ALLOCATION_SLICES_FIELD_NUMBER = 200;
        public static final int DATE_FIELD_NUMBER = 1;
        public static final int HISTORICAL_POINTS_FIELD_NUMBER = 100;
        public static final int HOLDINGS_FIELD_NUMBER = 300;
        private static volatile Parser PARSER;
        public static final int SUMMARY_FIELD_NUMBER = 50;
        private static final Data DEFAULT_INSTANCE;
        private float allocationOthersThreshold_;
        private Summary summary_;
        private String date_ = "";
        private Internal.ProtobufList historicalPoints_ = emptyProtobufList();
        private Internal.ProtobufList allocationSlices_ = emptyProtobufList();
        private Internal.ProtobufList holdings_ = emptyProtobufList();

        private Data() {
        }

        public static void removeHistoricalPointsOf(Data _this, int index) {
            _this.removeHistoricalPoints(index);
        }

        public static void removeHoldingsOf(Data _this, int index) {
            _this.removeHoldings(index);
        }

        public static void setAllocationOthersThresholdOf(Data _this, float value) {
            _this.setAllocationOthersThreshold(value);
        }

        public static void setAllocationSlicesOf(Data _this, int index, AllocationPizzaSlice value) {
            _this.setAllocationSlices(index, value);
        }

        public static void setDateOf(Data _this, String value) {
            _this.setDate(value);
        }

        public static void setDateBytesOf(Data _this, ByteString value) {
            _this.setDateBytes(value);
        }

        public static void setHistoricalPointsOf(Data _this, int index, PortfolioHistoricalPoint value) {
            _this.setHistoricalPoints(index, value);
        }

        public static void setHoldingsOf(Data _this, int index, Holding value) {
            _this.setHoldings(index, value);
        }

        public static void setSummaryOf(Data _this, Summary value) {
            _this.setSummary(value);
        }

        public static Data getDefaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        private void clearAllocationOthersThreshold() {
            this.allocationOthersThreshold_ = 0.0f;
        }

        private void clearAllocationSlices() {
            this.allocationSlices_ = emptyProtobufList();
        }

        private void clearDate() {
            this.date_ = getDefaultInstance().getDate();
        }

        private void clearHistoricalPoints() {
            this.historicalPoints_ = emptyProtobufList();
        }

        private void clearHoldings() {
            this.holdings_ = emptyProtobufList();
        }

        private void clearSummary() {
            this.summary_ = null;
        }

        public static Data getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void clearAllocationOthersThresholdOf(Data _this) {
            _this.clearAllocationOthersThreshold();
        }

        public static void clearAllocationSlicesOf(Data _this) {
            _this.clearAllocationSlices();
        }

        public static void clearDateOf(Data _this) {
            _this.clearDate();
        }

        public static void clearHistoricalPointsOf(Data _this) {
            _this.clearHistoricalPoints();
        }

        public static void clearHoldingsOf(Data _this) {
            _this.clearHoldings();
        }

        public static void clearSummaryOf(Data _this) {
            _this.clearSummary();
        }

        private void mergeSummary(Summary value) {
            value.getClass();
            Summary summary = this.summary_;
            if (summary == null || summary == Summary.getDefaultInstance()) {
                this.summary_ = value;
            } else {
                this.summary_ = (Summary) ((Summary.Builder) Summary.newBuilder(this.summary_).mergeFrom(value)).buildPartial();
            }
        }

        public static void mergeSummaryOf(Data _this, Summary value) {
            _this.mergeSummary(value);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Data prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Data parseDelimitedFrom(InputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(CodedInputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(InputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeAllocationSlices(int index) {
            ensureAllocationSlicesIsMutable();
            this.allocationSlices_.remove(index);
        }

        private void removeHistoricalPoints(int index) {
            ensureHistoricalPointsIsMutable();
            this.historicalPoints_.remove(index);
        }

        private void removeHoldings(int index) {
            ensureHoldingsIsMutable();
            this.holdings_.remove(index);
        }

        public static void removeAllocationSlicesOf(Data _this, int index) {
            _this.removeAllocationSlices(index);
        }

        public static void addAllAllocationSlicesOf(Data _this, Iterable values) {
            _this.addAllAllocationSlices(values);
        }

        public static void addAllHistoricalPointsOf(Data _this, Iterable values) {
            _this.addAllHistoricalPoints(values);
        }

        public static void addAllHoldingsOf(Data _this, Iterable values) {
            _this.addAllHoldings(values);
        }

        public static void addAllocationSlicesAt(Data _this, int index, AllocationPizzaSlice value) {
            _this.addAllocationSlices(index, value);
        }

        public static void addAllocationSlicesOf(Data _this, AllocationPizzaSlice value) {
            _this.addAllocationSlices(value);
        }

        public static void addHistoricalPointsAt(Data _this, int index, PortfolioHistoricalPoint value) {
            _this.addHistoricalPoints(index, value);
        }

        public static void addHistoricalPointsOf(Data _this, PortfolioHistoricalPoint value) {
            _this.addHistoricalPoints(value);
        }

        private void addAllAllocationSlices(Iterable<? extends AllocationPizzaSlice> values) {
            ensureAllocationSlicesIsMutable();
            AbstractMessageLite.addAll(values, this.allocationSlices_);
        }

        private void addAllHistoricalPoints(Iterable<? extends PortfolioHistoricalPoint> values) {
            ensureHistoricalPointsIsMutable();
            AbstractMessageLite.addAll(values, this.historicalPoints_);
        }

        private void addAllHoldings(Iterable<? extends Holding> values) {
            ensureHoldingsIsMutable();
            AbstractMessageLite.addAll(values, this.holdings_);
        }

        private void addAllocationSlices(int index, AllocationPizzaSlice value) {
            value.getClass();
            ensureAllocationSlicesIsMutable();
            this.allocationSlices_.add(index, value);
        }

        private void addAllocationSlices(AllocationPizzaSlice value) {
            value.getClass();
            ensureAllocationSlicesIsMutable();
            this.allocationSlices_.add(value);
        }

        private void addHistoricalPoints(int index, PortfolioHistoricalPoint value) {
            value.getClass();
            ensureHistoricalPointsIsMutable();
            this.historicalPoints_.add(index, value);
        }

        private void addHistoricalPoints(PortfolioHistoricalPoint value) {
            value.getClass();
            ensureHistoricalPointsIsMutable();
            this.historicalPoints_.add(value);
        }

        public static void addHoldingsAt(Data _this, int index, Holding value) {
            _this.addHoldings(index, value);
        }

        public static void addHoldingsOf(Data _this, Holding value) {
            _this.addHoldings(value);
        }

        private void addHoldings(int index, Holding value) {
            value.getClass();
            ensureHoldingsIsMutable();
            this.holdings_.add(index, value);
        }

        private void addHoldings(Holding value) {
            value.getClass();
            ensureHoldingsIsMutable();
            this.holdings_.add(value);
        }

        private void setAllocationOthersThreshold(float value) {
            this.allocationOthersThreshold_ = value;
        }

        private void setAllocationSlices(int index, AllocationPizzaSlice value) {
            value.getClass();
            ensureAllocationSlicesIsMutable();
            this.allocationSlices_.set(index, value);
        }

        private void setDate(String value) {
            value.getClass();
            this.date_ = value;
        }

        private void setDateBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.date_ = value.toStringUtf8();
        }

        private void setHistoricalPoints(int index, PortfolioHistoricalPoint value) {
            value.getClass();
            ensureHistoricalPointsIsMutable();
            this.historicalPoints_.set(index, value);
        }

        private void setHoldings(int index, Holding value) {
            value.getClass();
            ensureHoldingsIsMutable();
            this.holdings_.set(index, value);
        }

        private void setSummary(Summary value) {
            value.getClass();
            this.summary_ = value;
        }

        private void ensureAllocationSlicesIsMutable() {
            Internal.ProtobufList<AllocationPizzaSlice> tmp = this.allocationSlices_;
            if (!tmp.isModifiable()) {
                this.allocationSlices_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void ensureHistoricalPointsIsMutable() {
            Internal.ProtobufList<PortfolioHistoricalPoint> tmp = this.historicalPoints_;
            if (!tmp.isModifiable()) {
                this.historicalPoints_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void ensureHoldingsIsMutable() {
            Internal.ProtobufList<Holding> tmp = this.holdings_;
            if (!tmp.isModifiable()) {
                this.holdings_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Data();
                case NEW_BUILDER:
                    return new Builder();
            }
            Parser parser;
            switch (method) {
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u012c\u0006\u0000\u0003\u0000\u0001\u02082\td\u001b\u00c8\u001b\u00c9\u0001\u012c\u001b", new Object[]{"date_", "summary_", "historicalPoints_", PortfolioHistoricalPoint.class, "allocationSlices_", AllocationPizzaSlice.class, "allocationOthersThreshold_", "holdings_", Holding.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Data> parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    synchronized (Data.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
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
        public float getAllocationOthersThreshold() {
            return this.allocationOthersThreshold_;
        }

        @Override
        public AllocationPizzaSlice getAllocationSlices(int index) {
            return (AllocationPizzaSlice) this.allocationSlices_.get(index);
        }

        @Override
        public int getAllocationSlicesCount() {
            return this.allocationSlices_.size();
        }

        @Override
        public List<AllocationPizzaSlice> getAllocationSlicesList() {
            return this.allocationSlices_;
        }

        public AllocationPizzaSliceOrBuilder getAllocationSlicesOrBuilder(int index) {
            return (AllocationPizzaSliceOrBuilder) this.allocationSlices_.get(index);
        }

        public List<? extends AllocationPizzaSliceOrBuilder> getAllocationSlicesOrBuilderList() {
            return this.allocationSlices_;
        }

        @Override
        public String getDate() {
            return this.date_;
        }

        @Override
        public ByteString getDateBytes() {
            return ByteString.copyFromUtf8(this.date_);
        }

        @Override
        public PortfolioHistoricalPoint getHistoricalPoints(int index) {
            return (PortfolioHistoricalPoint) this.historicalPoints_.get(index);
        }

        @Override
        public int getHistoricalPointsCount() {
            return this.historicalPoints_.size();
        }

        @Override
        public List<PortfolioHistoricalPoint> getHistoricalPointsList() {
            return this.historicalPoints_;
        }

        public PortfolioHistoricalPointOrBuilder getHistoricalPointsOrBuilder(int index) {
            return (PortfolioHistoricalPointOrBuilder) this.historicalPoints_.get(index);
        }

        public List<? extends PortfolioHistoricalPointOrBuilder> getHistoricalPointsOrBuilderList() {
            return this.historicalPoints_;
        }

        @Override
        public Holding getHoldings(int index) {
            return (Holding) this.holdings_.get(index);
        }

        @Override
        public int getHoldingsCount() {
            return this.holdings_.size();
        }

        @Override
        public List<Holding> getHoldingsList() {
            return this.holdings_;
        }

        public HoldingOrBuilder getHoldingsOrBuilder(int index) {
            return (HoldingOrBuilder) this.holdings_.get(index);
        }

        public List<? extends HoldingOrBuilder> getHoldingsOrBuilderList() {
            return this.holdings_;
        }

        @Override
        public Summary getSummary() {
            Summary summary = this.summary_;
            if (summary == null) {
                return Summary.getDefaultInstance();
            }
            return summary;
        }

        @Override
        public boolean hasSummary() {
            return this.summary_ != null;
        }

        static {
            Data data = new Data();
            DEFAULT_INSTANCE = data;
            GeneratedMessageLite.registerDefaultInstance(Data.class, data);
        }

        public static final class PortfolioHistoricalPoint extends GeneratedMessageLite implements PortfolioHistoricalPointOrBuilder {
            public static final int ALL_TIME_CHANGE_FIELD_NUMBER = 3;
            private static volatile Parser PARSER;
            public static final int TIME_FIELD_NUMBER = 1;
            public static final int VALUE_FIELD_NUMBER = 2;
            private static final PortfolioHistoricalPoint DEFAULT_INSTANCE;
            private double allTimeChange_;
            private Timestamp time_;
            private double value_;

            private PortfolioHistoricalPoint() {
            }

            private void clearAllTimeChange() {
                this.allTimeChange_ = 0.0d;
            }

            private void clearTime() {
                this.time_ = null;
            }

            private void clearValue() {
                this.value_ = 0.0d;
            }

            public static PortfolioHistoricalPoint getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static void clearAllTimeChangeOf(PortfolioHistoricalPoint _this) {
                _this.clearAllTimeChange();
            }

            public static void clearTimeOf(PortfolioHistoricalPoint _this) {
                _this.clearTime();
            }

            public static void clearValueOf(PortfolioHistoricalPoint _this) {
                _this.clearValue();
            }

            public static void mergeTimeOf(PortfolioHistoricalPoint _this, Timestamp value) {
                _this.mergeTime(value);
            }

            private void mergeTime(Timestamp value) {
                value.getClass();
                Timestamp timestamp = this.time_;
                if (timestamp == null || timestamp == Timestamp.getDefaultInstance()) {
                    this.time_ = value;
                } else {
                    this.time_ = (Timestamp) ((Timestamp.Builder) Timestamp.newBuilder(this.time_).mergeFrom(value)).buildPartial();
                }
            }

            public static void setAllTimeChangeOf(PortfolioHistoricalPoint _this, double value) {
                _this.setAllTimeChange(value);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(PortfolioHistoricalPoint prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static void setTimeOf(PortfolioHistoricalPoint _this, Timestamp value) {
                _this.setTime(value);
            }

            public static void setValueOf(PortfolioHistoricalPoint _this, double value) {
                _this.setValue(value);
            }

            public static PortfolioHistoricalPoint parseDelimitedFrom(InputStream input) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PortfolioHistoricalPoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PortfolioHistoricalPoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PortfolioHistoricalPoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PortfolioHistoricalPoint parseFrom(CodedInputStream input) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PortfolioHistoricalPoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PortfolioHistoricalPoint parseFrom(InputStream input) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PortfolioHistoricalPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PortfolioHistoricalPoint parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PortfolioHistoricalPoint parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PortfolioHistoricalPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PortfolioHistoricalPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (PortfolioHistoricalPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static PortfolioHistoricalPoint getDefaultInstanceForBuilder() {
                return DEFAULT_INSTANCE;
            }

            private void setAllTimeChange(double value) {
                this.allTimeChange_ = value;
            }

            private void setTime(Timestamp value) {
                value.getClass();
                this.time_ = value;
            }

            private void setValue(double value) {
                this.value_ = value;
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new PortfolioHistoricalPoint();
                    case NEW_BUILDER:
                        return new Builder();
                }
                Parser parser;
                switch (method) {
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0000\u0003\u0000", new Object[]{"time_", "value_", "allTimeChange_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<PortfolioHistoricalPoint> parser2 = PARSER;
                        if (parser2 != null) {
                            return parser2;
                        }
                        synchronized (PortfolioHistoricalPoint.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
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
            public double getAllTimeChange() {
                return this.allTimeChange_;
            }

            @Override
            public Timestamp getTime() {
                Timestamp timestamp = this.time_;
                if (timestamp == null) {
                    return Timestamp.getDefaultInstance();
                }
                return timestamp;
            }

            @Override
            public double getValue() {
                return this.value_;
            }

            @Override
            public boolean hasTime() {
                return this.time_ != null;
            }

            static {
                PortfolioHistoricalPoint portfolioHistoricalPoint = new PortfolioHistoricalPoint();
                DEFAULT_INSTANCE = portfolioHistoricalPoint;
                GeneratedMessageLite.registerDefaultInstance(PortfolioHistoricalPoint.class, portfolioHistoricalPoint);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements PortfolioHistoricalPointOrBuilder {
                private Builder() {
                    super(PortfolioHistoricalPoint.getDefaultInstanceForBuilder());
                }

                public Builder clearAllTimeChange() {
                    copyOnWrite();
                    PortfolioHistoricalPoint.clearAllTimeChangeOf((PortfolioHistoricalPoint) this.instance);
                    return this;
                }

                public Builder clearTime() {
                    copyOnWrite();
                    PortfolioHistoricalPoint.clearTimeOf((PortfolioHistoricalPoint) this.instance);
                    return this;
                }

                public Builder clearValue() {
                    copyOnWrite();
                    PortfolioHistoricalPoint.clearValueOf((PortfolioHistoricalPoint) this.instance);
                    return this;
                }

                @Override
                public double getAllTimeChange() {
                    return ((PortfolioHistoricalPoint) this.instance).getAllTimeChange();
                }

                @Override
                public Timestamp getTime() {
                    return ((PortfolioHistoricalPoint) this.instance).getTime();
                }

                @Override
                public double getValue() {
                    return ((PortfolioHistoricalPoint) this.instance).getValue();
                }

                @Override
                public boolean hasTime() {
                    return ((PortfolioHistoricalPoint) this.instance).hasTime();
                }

                public Builder mergeTime(Timestamp value) {
                    copyOnWrite();
                    PortfolioHistoricalPoint.mergeTimeOf((PortfolioHistoricalPoint) this.instance, value);
                    return this;
                }

                public Builder setAllTimeChange(double value) {
                    copyOnWrite();
                    PortfolioHistoricalPoint.setAllTimeChangeOf((PortfolioHistoricalPoint) this.instance, value);
                    return this;
                }

                public Builder setTime(Timestamp.Builder builderForValue) {
                    copyOnWrite();
                    PortfolioHistoricalPoint.setTimeOf((PortfolioHistoricalPoint) this.instance, (Timestamp) builderForValue.build());
                    return this;
                }

                public Builder setTime(Timestamp value) {
                    copyOnWrite();
                    PortfolioHistoricalPoint.setTimeOf((PortfolioHistoricalPoint) this.instance, value);
                    return this;
                }

                public Builder setValue(double value) {
                    copyOnWrite();
                    PortfolioHistoricalPoint.setValueOf((PortfolioHistoricalPoint) this.instance, value);
                    return this;
                }
            }
        }

        public interface PortfolioHistoricalPointOrBuilder extends MessageLiteOrBuilder {
            double getAllTimeChange();

            @Override
            MessageLite getDefaultInstanceForType();

            Timestamp getTime();

            double getValue();

            boolean hasTime();

            @Override
            boolean isInitialized();
        }

        public static final class AllocationPizzaSlice extends GeneratedMessageLite implements AllocationPizzaSliceOrBuilder {
            public static final int COLOR_FIELD_NUMBER = 1;
            private static volatile Parser PARSER;
            public static final int PERCENT_FIELD_NUMBER = 20;
            public static final int PERCENT_RAW_FIELD_NUMBER = 21;
            public static final int TICKER_FIELD_NUMBER = 10;
            private static final AllocationPizzaSlice DEFAULT_INSTANCE;
            private Color color_;
            private float percentRaw_;
            private String ticker_ = "";
            private String percent_ = "";

            private AllocationPizzaSlice() {
            }

            private void clearColor() {
                this.color_ = null;
            }

            private void clearPercent() {
                this.percent_ = getDefaultInstance().getPercent();
            }

            private void clearPercentRaw() {
                this.percentRaw_ = 0.0f;
            }

            private void clearTicker() {
                this.ticker_ = getDefaultInstance().getTicker();
            }

            public static AllocationPizzaSlice getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static void clearColorOf(AllocationPizzaSlice _this) {
                _this.clearColor();
            }

            public static void clearPercentOf(AllocationPizzaSlice _this) {
                _this.clearPercent();
            }

            public static void clearPercentRawOf(AllocationPizzaSlice _this) {
                _this.clearPercentRaw();
            }

            public static void clearTickerOf(AllocationPizzaSlice _this) {
                _this.clearTicker();
            }

            private void mergeColor(Color value) {
                value.getClass();
                Color color = this.color_;
                if (color == null || color == Color.getDefaultInstance()) {
                    this.color_ = value;
                } else {
                    this.color_ = (Color) ((Color.Builder) Color.newBuilder(this.color_).mergeFrom(value)).buildPartial();
                }
            }

            public static void mergeColorOf(AllocationPizzaSlice _this, Color value) {
                _this.mergeColor(value);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(AllocationPizzaSlice prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static AllocationPizzaSlice parseDelimitedFrom(InputStream input) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AllocationPizzaSlice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AllocationPizzaSlice parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AllocationPizzaSlice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AllocationPizzaSlice parseFrom(CodedInputStream input) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AllocationPizzaSlice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AllocationPizzaSlice parseFrom(InputStream input) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AllocationPizzaSlice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AllocationPizzaSlice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AllocationPizzaSlice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AllocationPizzaSlice parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AllocationPizzaSlice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AllocationPizzaSlice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setColor(Color value) {
                value.getClass();
                this.color_ = value;
            }

            public static void setColorOf(AllocationPizzaSlice _this, Color value) {
                _this.setColor(value);
            }

            private void setPercent(String value) {
                value.getClass();
                this.percent_ = value;
            }

            private void setPercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.percent_ = value.toStringUtf8();
            }

            private void setPercentRaw(float value) {
                this.percentRaw_ = value;
            }

            private void setTicker(String value) {
                value.getClass();
                this.ticker_ = value;
            }

            private void setTickerBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.ticker_ = value.toStringUtf8();
            }

            public static void setPercentOf(AllocationPizzaSlice _this, String value) {
                _this.setPercent(value);
            }

            public static void setPercentBytesOf(AllocationPizzaSlice _this, ByteString value) {
                _this.setPercentBytes(value);
            }

            public static void setPercentRawOf(AllocationPizzaSlice _this, float value) {
                _this.setPercentRaw(value);
            }

            public static void setTickerOf(AllocationPizzaSlice _this, String value) {
                _this.setTicker(value);
            }

            public static void setTickerBytesOf(AllocationPizzaSlice _this, ByteString value) {
                _this.setTickerBytes(value);
            }

            public static AllocationPizzaSlice getDefaultInstanceForBuilder() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new AllocationPizzaSlice();
                    case NEW_BUILDER:
                        return new Builder();
                }
                Parser parser;
                switch (method) {
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0015\u0004\u0000\u0000\u0000\u0001\t\n\u0208\u0014\u0208\u0015\u0001", new Object[]{"color_", "ticker_", "percent_", "percentRaw_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<AllocationPizzaSlice> parser2 = PARSER;
                        if (parser2 != null) {
                            return parser2;
                        }
                        synchronized (AllocationPizzaSlice.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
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
            public Color getColor() {
                Color color = this.color_;
                if (color == null) {
                    return Color.getDefaultInstance();
                }
                return color;
            }

            @Override
            public String getPercent() {
                return this.percent_;
            }

            @Override
            public ByteString getPercentBytes() {
                return ByteString.copyFromUtf8(this.percent_);
            }

            @Override
            public float getPercentRaw() {
                return this.percentRaw_;
            }

            @Override
            public String getTicker() {
                return this.ticker_;
            }

            @Override
            public ByteString getTickerBytes() {
                return ByteString.copyFromUtf8(this.ticker_);
            }

            @Override
            public boolean hasColor() {
                return this.color_ != null;
            }

            static {
                AllocationPizzaSlice allocationPizzaSlice = new AllocationPizzaSlice();
                DEFAULT_INSTANCE = allocationPizzaSlice;
                GeneratedMessageLite.registerDefaultInstance(AllocationPizzaSlice.class, allocationPizzaSlice);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements AllocationPizzaSliceOrBuilder {
                private Builder() {
                    super(AllocationPizzaSlice.getDefaultInstanceForBuilder());
                }

                public Builder clearColor() {
                    copyOnWrite();
                    AllocationPizzaSlice.clearColorOf((AllocationPizzaSlice) this.instance);
                    return this;
                }

                public Builder clearPercent() {
                    copyOnWrite();
                    AllocationPizzaSlice.clearPercentOf((AllocationPizzaSlice) this.instance);
                    return this;
                }

                public Builder clearPercentRaw() {
                    copyOnWrite();
                    AllocationPizzaSlice.clearPercentRawOf((AllocationPizzaSlice) this.instance);
                    return this;
                }

                public Builder clearTicker() {
                    copyOnWrite();
                    AllocationPizzaSlice.clearTickerOf((AllocationPizzaSlice) this.instance);
                    return this;
                }

                @Override
                public Color getColor() {
                    return ((AllocationPizzaSlice) this.instance).getColor();
                }

                @Override
                public String getPercent() {
                    return ((AllocationPizzaSlice) this.instance).getPercent();
                }

                @Override
                public ByteString getPercentBytes() {
                    return ((AllocationPizzaSlice) this.instance).getPercentBytes();
                }

                @Override
                public float getPercentRaw() {
                    return ((AllocationPizzaSlice) this.instance).getPercentRaw();
                }

                @Override
                public String getTicker() {
                    return ((AllocationPizzaSlice) this.instance).getTicker();
                }

                @Override
                public ByteString getTickerBytes() {
                    return ((AllocationPizzaSlice) this.instance).getTickerBytes();
                }

                @Override
                public boolean hasColor() {
                    return ((AllocationPizzaSlice) this.instance).hasColor();
                }

                public Builder mergeColor(Color value) {
                    copyOnWrite();
                    AllocationPizzaSlice.mergeColorOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setColor(Color.Builder builderForValue) {
                    copyOnWrite();
                    AllocationPizzaSlice.setColorOf((AllocationPizzaSlice) this.instance, (Color) builderForValue.build());
                    return this;
                }

                public Builder setColor(Color value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setColorOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setPercent(String value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setPercentOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setPercentBytes(ByteString value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setPercentBytesOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setPercentRaw(float value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setPercentRawOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setTicker(String value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setTickerOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }

                public Builder setTickerBytes(ByteString value) {
                    copyOnWrite();
                    AllocationPizzaSlice.setTickerBytesOf((AllocationPizzaSlice) this.instance, value);
                    return this;
                }
            }
        }

        public interface AllocationPizzaSliceOrBuilder extends MessageLiteOrBuilder {
            Color getColor();

            @Override
            MessageLite getDefaultInstanceForType();

            String getPercent();

            ByteString getPercentBytes();

            float getPercentRaw();

            String getTicker();

            ByteString getTickerBytes();

            boolean hasColor();

            @Override
            boolean isInitialized();
        }

        public static final class Holding extends GeneratedMessageLite implements HoldingOrBuilder {
            public static final int ALL_TIME_PL_FIELD_NUMBER = 60;
            public static final int ALL_TIME_PL_PERCENT_FIELD_NUMBER = 61;
            public static final int DIVIDENDS_FIELD_NUMBER = 50;
            public static final int NAME_FIELD_NUMBER = 11;
            private static volatile Parser PARSER;
            public static final int REALIZED_FIELD_NUMBER = 40;
            public static final int REALIZED_PERCENT_FIELD_NUMBER = 41;
            public static final int SHARES_AND_PRICE_FIELD_NUMBER = 21;
            public static final int TICKER_FIELD_NUMBER = 10;
            public static final int UNREALIZED_CHANGE_FIELD_NUMBER = 30;
            public static final int UNREALIZED_CHANGE_PERCENT_FIELD_NUMBER = 31;
            public static final int UNREALIZED_FIELD_NUMBER = 20;
            private static final Holding DEFAULT_INSTANCE;
            private String ticker_ = "";
            private String name_ = "";
            private String unrealized_ = "";
            private String sharesAndPrice_ = "";
            private String unrealizedChange_ = "";
            private String unrealizedChangePercent_ = "";
            private String realized_ = "";
            private String realizedPercent_ = "";
            private String dividends_ = "";
            private String allTimePl_ = "";
            private String allTimePlPercent_ = "";

            private Holding() {
            }

            private void clearAllTimePl() {
                this.allTimePl_ = getDefaultInstance().getAllTimePl();
            }

            private void clearAllTimePlPercent() {
                this.allTimePlPercent_ = getDefaultInstance().getAllTimePlPercent();
            }

            private void clearDividends() {
                this.dividends_ = getDefaultInstance().getDividends();
            }

            private void clearName() {
                this.name_ = getDefaultInstance().getName();
            }

            private void clearRealized() {
                this.realized_ = getDefaultInstance().getRealized();
            }

            private void clearRealizedPercent() {
                this.realizedPercent_ = getDefaultInstance().getRealizedPercent();
            }

            private void clearSharesAndPrice() {
                this.sharesAndPrice_ = getDefaultInstance().getSharesAndPrice();
            }

            private void clearTicker() {
                this.ticker_ = getDefaultInstance().getTicker();
            }

            private void clearUnrealized() {
                this.unrealized_ = getDefaultInstance().getUnrealized();
            }

            private void clearUnrealizedChange() {
                this.unrealizedChange_ = getDefaultInstance().getUnrealizedChange();
            }

            private void clearUnrealizedChangePercent() {
                this.unrealizedChangePercent_ = getDefaultInstance().getUnrealizedChangePercent();
            }

            public static Holding getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static void clearAllTimePlOf(Holding _this) {
                _this.clearAllTimePl();
            }

            public static void clearAllTimePlPercentOf(Holding _this) {
                _this.clearAllTimePlPercent();
            }

            public static void clearDividendsOf(Holding _this) {
                _this.clearDividends();
            }

            public static void clearNameOf(Holding _this) {
                _this.clearName();
            }

            public static void clearRealizedOf(Holding _this) {
                _this.clearRealized();
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Holding prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static void clearRealizedPercentOf(Holding _this) {
                _this.clearRealizedPercent();
            }

            public static void clearSharesAndPriceOf(Holding _this) {
                _this.clearSharesAndPrice();
            }

            public static Holding parseDelimitedFrom(InputStream input) throws IOException {
                return (Holding) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Holding parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Holding) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Holding parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Holding parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Holding parseFrom(CodedInputStream input) throws IOException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Holding parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Holding parseFrom(InputStream input) throws IOException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Holding parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Holding parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Holding parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Holding parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Holding parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Holding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static void clearTickerOf(Holding _this) {
                _this.clearTicker();
            }

            public static void clearUnrealizedOf(Holding _this) {
                _this.clearUnrealized();
            }

            public static void clearUnrealizedChangeOf(Holding _this) {
                _this.clearUnrealizedChange();
            }

            private void setAllTimePl(String value) {
                value.getClass();
                this.allTimePl_ = value;
            }

            private void setAllTimePlBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimePl_ = value.toStringUtf8();
            }

            private void setAllTimePlPercent(String value) {
                value.getClass();
                this.allTimePlPercent_ = value;
            }

            private void setAllTimePlPercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimePlPercent_ = value.toStringUtf8();
            }

            private void setDividends(String value) {
                value.getClass();
                this.dividends_ = value;
            }

            private void setDividendsBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.dividends_ = value.toStringUtf8();
            }

            private void setName(String value) {
                value.getClass();
                this.name_ = value;
            }

            private void setNameBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.name_ = value.toStringUtf8();
            }

            private void setRealized(String value) {
                value.getClass();
                this.realized_ = value;
            }

            private void setRealizedBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realized_ = value.toStringUtf8();
            }

            private void setRealizedPercent(String value) {
                value.getClass();
                this.realizedPercent_ = value;
            }

            private void setRealizedPercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedPercent_ = value.toStringUtf8();
            }

            private void setSharesAndPrice(String value) {
                value.getClass();
                this.sharesAndPrice_ = value;
            }

            private void setSharesAndPriceBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.sharesAndPrice_ = value.toStringUtf8();
            }

            private void setTicker(String value) {
                value.getClass();
                this.ticker_ = value;
            }

            private void setTickerBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.ticker_ = value.toStringUtf8();
            }

            private void setUnrealized(String value) {
                value.getClass();
                this.unrealized_ = value;
            }

            private void setUnrealizedBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealized_ = value.toStringUtf8();
            }

            private void setUnrealizedChange(String value) {
                value.getClass();
                this.unrealizedChange_ = value;
            }

            private void setUnrealizedChangeBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedChange_ = value.toStringUtf8();
            }

            private void setUnrealizedChangePercent(String value) {
                value.getClass();
                this.unrealizedChangePercent_ = value;
            }

            private void setUnrealizedChangePercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedChangePercent_ = value.toStringUtf8();
            }

            public static void clearUnrealizedChangePercentOf(Holding _this) {
                _this.clearUnrealizedChangePercent();
            }

            public static void setAllTimePlOf(Holding _this, String value) {
                _this.setAllTimePl(value);
            }

            public static void setAllTimePlBytesOf(Holding _this, ByteString value) {
                _this.setAllTimePlBytes(value);
            }

            public static void setAllTimePlPercentOf(Holding _this, String value) {
                _this.setAllTimePlPercent(value);
            }

            public static void setAllTimePlPercentBytesOf(Holding _this, ByteString value) {
                _this.setAllTimePlPercentBytes(value);
            }

            public static void setDividendsOf(Holding _this, String value) {
                _this.setDividends(value);
            }

            public static void setDividendsBytesOf(Holding _this, ByteString value) {
                _this.setDividendsBytes(value);
            }

            public static void setNameOf(Holding _this, String value) {
                _this.setName(value);
            }

            public static void setNameBytesOf(Holding _this, ByteString value) {
                _this.setNameBytes(value);
            }

            public static void setRealizedOf(Holding _this, String value) {
                _this.setRealized(value);
            }

            public static void setRealizedBytesOf(Holding _this, ByteString value) {
                _this.setRealizedBytes(value);
            }

            public static void setRealizedPercentOf(Holding _this, String value) {
                _this.setRealizedPercent(value);
            }

            public static void setRealizedPercentBytesOf(Holding _this, ByteString value) {
                _this.setRealizedPercentBytes(value);
            }

            public static void setSharesAndPriceOf(Holding _this, String value) {
                _this.setSharesAndPrice(value);
            }

            public static void setSharesAndPriceBytesOf(Holding _this, ByteString value) {
                _this.setSharesAndPriceBytes(value);
            }

            public static void setTickerOf(Holding _this, String value) {
                _this.setTicker(value);
            }

            public static void setTickerBytesOf(Holding _this, ByteString value) {
                _this.setTickerBytes(value);
            }

            public static void setUnrealizedOf(Holding _this, String value) {
                _this.setUnrealized(value);
            }

            public static void setUnrealizedBytesOf(Holding _this, ByteString value) {
                _this.setUnrealizedBytes(value);
            }

            public static void setUnrealizedChangeOf(Holding _this, String value) {
                _this.setUnrealizedChange(value);
            }

            public static void setUnrealizedChangeBytesOf(Holding _this, ByteString value) {
                _this.setUnrealizedChangeBytes(value);
            }

            public static void setUnrealizedChangePercentOf(Holding _this, String value) {
                _this.setUnrealizedChangePercent(value);
            }

            public static void setUnrealizedChangePercentBytesOf(Holding _this, ByteString value) {
                _this.setUnrealizedChangePercentBytes(value);
            }

            public static Holding getDefaultInstanceForBuilder() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Holding();
                    case NEW_BUILDER:
                        return new Builder();
                }
                Parser parser;
                switch (method) {
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\n=\u000b\u0000\u0000\u0000\n\u0208\u000b\u0208\u0014\u0208\u0015\u0208\u001e\u0208\u001f\u0208(\u0208)\u02082\u0208<\u0208=\u0208", new Object[]{"ticker_", "name_", "unrealized_", "sharesAndPrice_", "unrealizedChange_", "unrealizedChangePercent_", "realized_", "realizedPercent_", "dividends_", "allTimePl_", "allTimePlPercent_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<Holding> parser2 = PARSER;
                        if (parser2 != null) {
                            return parser2;
                        }
                        synchronized (Holding.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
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
            public String getAllTimePl() {
                return this.allTimePl_;
            }

            @Override
            public ByteString getAllTimePlBytes() {
                return ByteString.copyFromUtf8(this.allTimePl_);
            }

            @Override
            public String getAllTimePlPercent() {
                return this.allTimePlPercent_;
            }

            @Override
            public ByteString getAllTimePlPercentBytes() {
                return ByteString.copyFromUtf8(this.allTimePlPercent_);
            }

            @Override
            public String getDividends() {
                return this.dividends_;
            }

            @Override
            public ByteString getDividendsBytes() {
                return ByteString.copyFromUtf8(this.dividends_);
            }

            @Override
            public String getName() {
                return this.name_;
            }

            @Override
            public ByteString getNameBytes() {
                return ByteString.copyFromUtf8(this.name_);
            }

            @Override
            public String getRealized() {
                return this.realized_;
            }

            @Override
            public ByteString getRealizedBytes() {
                return ByteString.copyFromUtf8(this.realized_);
            }

            @Override
            public String getRealizedPercent() {
                return this.realizedPercent_;
            }

            @Override
            public ByteString getRealizedPercentBytes() {
                return ByteString.copyFromUtf8(this.realizedPercent_);
            }

            @Override
            public String getSharesAndPrice() {
                return this.sharesAndPrice_;
            }

            @Override
            public ByteString getSharesAndPriceBytes() {
                return ByteString.copyFromUtf8(this.sharesAndPrice_);
            }

            @Override
            public String getTicker() {
                return this.ticker_;
            }

            @Override
            public ByteString getTickerBytes() {
                return ByteString.copyFromUtf8(this.ticker_);
            }

            @Override
            public String getUnrealized() {
                return this.unrealized_;
            }

            @Override
            public ByteString getUnrealizedBytes() {
                return ByteString.copyFromUtf8(this.unrealized_);
            }

            @Override
            public String getUnrealizedChange() {
                return this.unrealizedChange_;
            }

            @Override
            public ByteString getUnrealizedChangeBytes() {
                return ByteString.copyFromUtf8(this.unrealizedChange_);
            }

            @Override
            public String getUnrealizedChangePercent() {
                return this.unrealizedChangePercent_;
            }

            @Override
            public ByteString getUnrealizedChangePercentBytes() {
                return ByteString.copyFromUtf8(this.unrealizedChangePercent_);
            }

            static {
                Holding holding = new Holding();
                DEFAULT_INSTANCE = holding;
                GeneratedMessageLite.registerDefaultInstance(Holding.class, holding);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements HoldingOrBuilder {
                private Builder() {
                    super(Holding.getDefaultInstanceForBuilder());
                }

                public Builder clearAllTimePl() {
                    copyOnWrite();
                    Holding.clearAllTimePlOf((Holding) this.instance);
                    return this;
                }

                public Builder clearAllTimePlPercent() {
                    copyOnWrite();
                    Holding.clearAllTimePlPercentOf((Holding) this.instance);
                    return this;
                }

                public Builder clearDividends() {
                    copyOnWrite();
                    Holding.clearDividendsOf((Holding) this.instance);
                    return this;
                }

                public Builder clearName() {
                    copyOnWrite();
                    Holding.clearNameOf((Holding) this.instance);
                    return this;
                }

                public Builder clearRealized() {
                    copyOnWrite();
                    Holding.clearRealizedOf((Holding) this.instance);
                    return this;
                }

                public Builder clearRealizedPercent() {
                    copyOnWrite();
                    Holding.clearRealizedPercentOf((Holding) this.instance);
                    return this;
                }

                public Builder clearSharesAndPrice() {
                    copyOnWrite();
                    Holding.clearSharesAndPriceOf((Holding) this.instance);
                    return this;
                }

                public Builder clearTicker() {
                    copyOnWrite();
                    Holding.clearTickerOf((Holding) this.instance);
                    return this;
                }

                public Builder clearUnrealized() {
                    copyOnWrite();
                    Holding.clearUnrealizedOf((Holding) this.instance);
                    return this;
                }

                public Builder clearUnrealizedChange() {
                    copyOnWrite();
                    Holding.clearUnrealizedChangeOf((Holding) this.instance);
                    return this;
                }

                public Builder clearUnrealizedChangePercent() {
                    copyOnWrite();
                    Holding.clearUnrealizedChangePercentOf((Holding) this.instance);
                    return this;
                }

                @Override
                public String getAllTimePl() {
                    return ((Holding) this.instance).getAllTimePl();
                }

                @Override
                public ByteString getAllTimePlBytes() {
                    return ((Holding) this.instance).getAllTimePlBytes();
                }

                @Override
                public String getAllTimePlPercent() {
                    return ((Holding) this.instance).getAllTimePlPercent();
                }

                @Override
                public ByteString getAllTimePlPercentBytes() {
                    return ((Holding) this.instance).getAllTimePlPercentBytes();
                }

                @Override
                public String getDividends() {
                    return ((Holding) this.instance).getDividends();
                }

                @Override
                public ByteString getDividendsBytes() {
                    return ((Holding) this.instance).getDividendsBytes();
                }

                @Override
                public String getName() {
                    return ((Holding) this.instance).getName();
                }

                @Override
                public ByteString getNameBytes() {
                    return ((Holding) this.instance).getNameBytes();
                }

                @Override
                public String getRealized() {
                    return ((Holding) this.instance).getRealized();
                }

                @Override
                public ByteString getRealizedBytes() {
                    return ((Holding) this.instance).getRealizedBytes();
                }

                @Override
                public String getRealizedPercent() {
                    return ((Holding) this.instance).getRealizedPercent();
                }

                @Override
                public ByteString getRealizedPercentBytes() {
                    return ((Holding) this.instance).getRealizedPercentBytes();
                }

                @Override
                public String getSharesAndPrice() {
                    return ((Holding) this.instance).getSharesAndPrice();
                }

                @Override
                public ByteString getSharesAndPriceBytes() {
                    return ((Holding) this.instance).getSharesAndPriceBytes();
                }

                @Override
                public String getTicker() {
                    return ((Holding) this.instance).getTicker();
                }

                @Override
                public ByteString getTickerBytes() {
                    return ((Holding) this.instance).getTickerBytes();
                }

                @Override
                public String getUnrealized() {
                    return ((Holding) this.instance).getUnrealized();
                }

                @Override
                public ByteString getUnrealizedBytes() {
                    return ((Holding) this.instance).getUnrealizedBytes();
                }

                @Override
                public String getUnrealizedChange() {
                    return ((Holding) this.instance).getUnrealizedChange();
                }

                @Override
                public ByteString getUnrealizedChangeBytes() {
                    return ((Holding) this.instance).getUnrealizedChangeBytes();
                }

                @Override
                public String getUnrealizedChangePercent() {
                    return ((Holding) this.instance).getUnrealizedChangePercent();
                }

                @Override
                public ByteString getUnrealizedChangePercentBytes() {
                    return ((Holding) this.instance).getUnrealizedChangePercentBytes();
                }

                public Builder setAllTimePl(String value) {
                    copyOnWrite();
                    Holding.setAllTimePlOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setAllTimePlBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setAllTimePlBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setAllTimePlPercent(String value) {
                    copyOnWrite();
                    Holding.setAllTimePlPercentOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setAllTimePlPercentBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setAllTimePlPercentBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setDividends(String value) {
                    copyOnWrite();
                    Holding.setDividendsOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setDividendsBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setDividendsBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setName(String value) {
                    copyOnWrite();
                    Holding.setNameOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setNameBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setNameBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setRealized(String value) {
                    copyOnWrite();
                    Holding.setRealizedOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setRealizedBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setRealizedBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setRealizedPercent(String value) {
                    copyOnWrite();
                    Holding.setRealizedPercentOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setRealizedPercentBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setRealizedPercentBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setSharesAndPrice(String value) {
                    copyOnWrite();
                    Holding.setSharesAndPriceOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setSharesAndPriceBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setSharesAndPriceBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setTicker(String value) {
                    copyOnWrite();
                    Holding.setTickerOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setTickerBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setTickerBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealized(String value) {
                    copyOnWrite();
                    Holding.setUnrealizedOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setUnrealizedBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChange(String value) {
                    copyOnWrite();
                    Holding.setUnrealizedChangeOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangeBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setUnrealizedChangeBytesOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangePercent(String value) {
                    copyOnWrite();
                    Holding.setUnrealizedChangePercentOf((Holding) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangePercentBytes(ByteString value) {
                    copyOnWrite();
                    Holding.setUnrealizedChangePercentBytesOf((Holding) this.instance, value);
                    return this;
                }
            }
        }

        public interface HoldingOrBuilder extends MessageLiteOrBuilder {
            String getAllTimePl();

            ByteString getAllTimePlBytes();

            String getAllTimePlPercent();

            ByteString getAllTimePlPercentBytes();

            @Override
            MessageLite getDefaultInstanceForType();

            String getDividends();

            ByteString getDividendsBytes();

            String getName();

            ByteString getNameBytes();

            String getRealized();

            ByteString getRealizedBytes();

            String getRealizedPercent();

            ByteString getRealizedPercentBytes();

            String getSharesAndPrice();

            ByteString getSharesAndPriceBytes();

            String getTicker();

            ByteString getTickerBytes();

            String getUnrealized();

            ByteString getUnrealizedBytes();

            String getUnrealizedChange();

            ByteString getUnrealizedChangeBytes();

            String getUnrealizedChangePercent();

            ByteString getUnrealizedChangePercentBytes();

            @Override
            boolean isInitialized();
        }

        public static final class Summary extends GeneratedMessageLite implements SummaryOrBuilder {
            public static final int ALL_TIME_CHANGE_FIELD_NUMBER = 100;
            public static final int ALL_TIME_CHANGE_PERCENT_FIELD_NUMBER = 101;
            public static final int ALL_TIME_COST_BASIS_FIELD_NUMBER = 103;
            public static final int ALL_TIME_VALUE_FIELD_NUMBER = 102;
            public static final int ANNUALIZED_XIRR_FIELD_NUMBER = 1;
            public static final int COMMISSIONS_FIELD_NUMBER = 51;
            public static final int DIVIDENDS_FIELD_NUMBER = 50;
            private static volatile Parser PARSER;
            public static final int REALIZED_CHANGE_FIELD_NUMBER = 320;
            public static final int REALIZED_CHANGE_PERCENT_FIELD_NUMBER = 321;
            public static final int REALIZED_COST_BASIS_FIELD_NUMBER = 323;
            public static final int REALIZED_VALUE_FIELD_NUMBER = 322;
            public static final int REALIZED_YTD_CHANGE_FIELD_NUMBER = 324;
            public static final int REALIZED_YTD_CHANGE_PERCENT_FIELD_NUMBER = 325;
            public static final int UNANNUALIZED_10Y_FIELD_NUMBER = 8;
            public static final int UNANNUALIZED_2Y_FIELD_NUMBER = 6;
            public static final int UNANNUALIZED_5Y_FIELD_NUMBER = 7;
            public static final int UNANNUALIZED_XIRR_FIELD_NUMBER = 5;
            public static final int UNREALIZED_CHANGE_FIELD_NUMBER = 200;
            public static final int UNREALIZED_CHANGE_PERCENT_FIELD_NUMBER = 201;
            public static final int UNREALIZED_COST_BASIS_FIELD_NUMBER = 203;
            public static final int UNREALIZED_VALUE_FIELD_NUMBER = 202;
            private static final Summary DEFAULT_INSTANCE;
            private String annualizedXirr_ = "";
            private String unannualizedXirr_ = "";
            private String unannualized2Y_ = "";
            private String unannualized5Y_ = "";
            private String unannualized10Y_ = "";
            private String dividends_ = "";
            private String commissions_ = "";
            private String allTimeChange_ = "";
            private String allTimeChangePercent_ = "";
            private String allTimeValue_ = "";
            private String allTimeCostBasis_ = "";
            private String unrealizedChange_ = "";
            private String unrealizedChangePercent_ = "";
            private String unrealizedValue_ = "";
            private String unrealizedCostBasis_ = "";
            private String realizedChange_ = "";
            private String realizedChangePercent_ = "";
            private String realizedValue_ = "";
            private String realizedCostBasis_ = "";
            private String realizedYtdChange_ = "";
            private String realizedYtdChangePercent_ = "";

            private Summary() {
            }

            private void clearAllTimeChange() {
                this.allTimeChange_ = getDefaultInstance().getAllTimeChange();
            }

            private void clearAllTimeChangePercent() {
                this.allTimeChangePercent_ = getDefaultInstance().getAllTimeChangePercent();
            }

            private void clearAllTimeCostBasis() {
                this.allTimeCostBasis_ = getDefaultInstance().getAllTimeCostBasis();
            }

            private void clearAllTimeValue() {
                this.allTimeValue_ = getDefaultInstance().getAllTimeValue();
            }

            private void clearAnnualizedXirr() {
                this.annualizedXirr_ = getDefaultInstance().getAnnualizedXirr();
            }

            private void clearCommissions() {
                this.commissions_ = getDefaultInstance().getCommissions();
            }

            private void clearDividends() {
                this.dividends_ = getDefaultInstance().getDividends();
            }

            private void clearRealizedChange() {
                this.realizedChange_ = getDefaultInstance().getRealizedChange();
            }

            private void clearRealizedChangePercent() {
                this.realizedChangePercent_ = getDefaultInstance().getRealizedChangePercent();
            }

            private void clearRealizedCostBasis() {
                this.realizedCostBasis_ = getDefaultInstance().getRealizedCostBasis();
            }

            private void clearRealizedValue() {
                this.realizedValue_ = getDefaultInstance().getRealizedValue();
            }

            private void clearRealizedYtdChange() {
                this.realizedYtdChange_ = getDefaultInstance().getRealizedYtdChange();
            }

            private void clearRealizedYtdChangePercent() {
                this.realizedYtdChangePercent_ = getDefaultInstance().getRealizedYtdChangePercent();
            }

            private void clearUnannualized10Y() {
                this.unannualized10Y_ = getDefaultInstance().getUnannualized10Y();
            }

            private void clearUnannualized2Y() {
                this.unannualized2Y_ = getDefaultInstance().getUnannualized2Y();
            }

            private void clearUnannualized5Y() {
                this.unannualized5Y_ = getDefaultInstance().getUnannualized5Y();
            }

            private void clearUnannualizedXirr() {
                this.unannualizedXirr_ = getDefaultInstance().getUnannualizedXirr();
            }

            private void clearUnrealizedChange() {
                this.unrealizedChange_ = getDefaultInstance().getUnrealizedChange();
            }

            private void clearUnrealizedChangePercent() {
                this.unrealizedChangePercent_ = getDefaultInstance().getUnrealizedChangePercent();
            }

            private void clearUnrealizedCostBasis() {
                this.unrealizedCostBasis_ = getDefaultInstance().getUnrealizedCostBasis();
            }

            private void clearUnrealizedValue() {
                this.unrealizedValue_ = getDefaultInstance().getUnrealizedValue();
            }

            public static Summary getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static void clearAllTimeChangeOf(Summary _this) {
                _this.clearAllTimeChange();
            }

            public static void clearAllTimeChangePercentOf(Summary _this) {
                _this.clearAllTimeChangePercent();
            }

            public static void clearAllTimeCostBasisOf(Summary _this) {
                _this.clearAllTimeCostBasis();
            }

            public static void clearAllTimeValueOf(Summary _this) {
                _this.clearAllTimeValue();
            }

            public static void clearAnnualizedXirrOf(Summary _this) {
                _this.clearAnnualizedXirr();
            }

            public static void clearCommissionsOf(Summary _this) {
                _this.clearCommissions();
            }

            public static void clearDividendsOf(Summary _this) {
                _this.clearDividends();
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Summary prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static void clearRealizedChangeOf(Summary _this) {
                _this.clearRealizedChange();
            }

            public static void clearRealizedChangePercentOf(Summary _this) {
                _this.clearRealizedChangePercent();
            }

            public static void clearRealizedCostBasisOf(Summary _this) {
                _this.clearRealizedCostBasis();
            }

            public static void clearRealizedValueOf(Summary _this) {
                _this.clearRealizedValue();
            }

            public static void clearRealizedYtdChangeOf(Summary _this) {
                _this.clearRealizedYtdChange();
            }

            public static void clearRealizedYtdChangePercentOf(Summary _this) {
                _this.clearRealizedYtdChangePercent();
            }

            public static void clearUnannualized10YOf(Summary _this) {
                _this.clearUnannualized10Y();
            }

            public static void clearUnannualized2YOf(Summary _this) {
                _this.clearUnannualized2Y();
            }

            public static void clearUnannualized5YOf(Summary _this) {
                _this.clearUnannualized5Y();
            }

            public static void clearUnannualizedXirrOf(Summary _this) {
                _this.clearUnannualizedXirr();
            }

            public static void clearUnrealizedChangeOf(Summary _this) {
                _this.clearUnrealizedChange();
            }

            public static void clearUnrealizedChangePercentOf(Summary _this) {
                _this.clearUnrealizedChangePercent();
            }

            public static void clearUnrealizedCostBasisOf(Summary _this) {
                _this.clearUnrealizedCostBasis();
            }

            public static void clearUnrealizedValueOf(Summary _this) {
                _this.clearUnrealizedValue();
            }

            public static Summary parseDelimitedFrom(InputStream input) throws IOException {
                return (Summary) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Summary parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Summary) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Summary parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Summary parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Summary parseFrom(CodedInputStream input) throws IOException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Summary parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Summary parseFrom(InputStream input) throws IOException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Summary parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Summary parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Summary parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Summary parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Summary parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Summary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static void setAllTimeChangeOf(Summary _this, String value) {
                _this.setAllTimeChange(value);
            }

            public static void setAllTimeChangeBytesOf(Summary _this, ByteString value) {
                _this.setAllTimeChangeBytes(value);
            }

            public static void setAllTimeChangePercentOf(Summary _this, String value) {
                _this.setAllTimeChangePercent(value);
            }

            public static void setAllTimeChangePercentBytesOf(Summary _this, ByteString value) {
                _this.setAllTimeChangePercentBytes(value);
            }

            public static void setAllTimeCostBasisOf(Summary _this, String value) {
                _this.setAllTimeCostBasis(value);
            }

            public static void setAllTimeCostBasisBytesOf(Summary _this, ByteString value) {
                _this.setAllTimeCostBasisBytes(value);
            }

            public static void setAllTimeValueOf(Summary _this, String value) {
                _this.setAllTimeValue(value);
            }

            public static void setAllTimeValueBytesOf(Summary _this, ByteString value) {
                _this.setAllTimeValueBytes(value);
            }

            public static void setAnnualizedXirrOf(Summary _this, String value) {
                _this.setAnnualizedXirr(value);
            }

            public static void setAnnualizedXirrBytesOf(Summary _this, ByteString value) {
                _this.setAnnualizedXirrBytes(value);
            }

            public static void setCommissionsOf(Summary _this, String value) {
                _this.setCommissions(value);
            }

            public static void setCommissionsBytesOf(Summary _this, ByteString value) {
                _this.setCommissionsBytes(value);
            }

            public static void setDividendsOf(Summary _this, String value) {
                _this.setDividends(value);
            }

            public static void setDividendsBytesOf(Summary _this, ByteString value) {
                _this.setDividendsBytes(value);
            }

            public static void setRealizedChangeOf(Summary _this, String value) {
                _this.setRealizedChange(value);
            }

            public static void setRealizedChangeBytesOf(Summary _this, ByteString value) {
                _this.setRealizedChangeBytes(value);
            }

            public static void setRealizedChangePercentOf(Summary _this, String value) {
                _this.setRealizedChangePercent(value);
            }

            public static void setRealizedChangePercentBytesOf(Summary _this, ByteString value) {
                _this.setRealizedChangePercentBytes(value);
            }

            public static void setRealizedCostBasisOf(Summary _this, String value) {
                _this.setRealizedCostBasis(value);
            }

            public static void setRealizedCostBasisBytesOf(Summary _this, ByteString value) {
                _this.setRealizedCostBasisBytes(value);
            }

            public static void setRealizedValueOf(Summary _this, String value) {
                _this.setRealizedValue(value);
            }

            public static void setRealizedValueBytesOf(Summary _this, ByteString value) {
                _this.setRealizedValueBytes(value);
            }

            public static void setRealizedYtdChangeOf(Summary _this, String value) {
                _this.setRealizedYtdChange(value);
            }

            public static void setRealizedYtdChangeBytesOf(Summary _this, ByteString value) {
                _this.setRealizedYtdChangeBytes(value);
            }

            public static void setRealizedYtdChangePercentOf(Summary _this, String value) {
                _this.setRealizedYtdChangePercent(value);
            }

            public static void setRealizedYtdChangePercentBytesOf(Summary _this, ByteString value) {
                _this.setRealizedYtdChangePercentBytes(value);
            }

            public static void setUnannualized10YOf(Summary _this, String value) {
                _this.setUnannualized10Y(value);
            }

            public static void setUnannualized10YBytesOf(Summary _this, ByteString value) {
                _this.setUnannualized10YBytes(value);
            }

            public static void setUnannualized2YOf(Summary _this, String value) {
                _this.setUnannualized2Y(value);
            }

            public static void setUnannualized2YBytesOf(Summary _this, ByteString value) {
                _this.setUnannualized2YBytes(value);
            }

            public static void setUnannualized5YOf(Summary _this, String value) {
                _this.setUnannualized5Y(value);
            }

            public static void setUnannualized5YBytesOf(Summary _this, ByteString value) {
                _this.setUnannualized5YBytes(value);
            }

            public static void setUnannualizedXirrOf(Summary _this, String value) {
                _this.setUnannualizedXirr(value);
            }

            public static void setUnannualizedXirrBytesOf(Summary _this, ByteString value) {
                _this.setUnannualizedXirrBytes(value);
            }

            public static void setUnrealizedChangeOf(Summary _this, String value) {
                _this.setUnrealizedChange(value);
            }

            public static void setUnrealizedChangeBytesOf(Summary _this, ByteString value) {
                _this.setUnrealizedChangeBytes(value);
            }

            public static void setUnrealizedChangePercentOf(Summary _this, String value) {
                _this.setUnrealizedChangePercent(value);
            }

            public static void setUnrealizedChangePercentBytesOf(Summary _this, ByteString value) {
                _this.setUnrealizedChangePercentBytes(value);
            }

            public static void setUnrealizedCostBasisOf(Summary _this, String value) {
                _this.setUnrealizedCostBasis(value);
            }

            public static void setUnrealizedCostBasisBytesOf(Summary _this, ByteString value) {
                _this.setUnrealizedCostBasisBytes(value);
            }

            public static void setUnrealizedValueOf(Summary _this, String value) {
                _this.setUnrealizedValue(value);
            }

            public static void setUnrealizedValueBytesOf(Summary _this, ByteString value) {
                _this.setUnrealizedValueBytes(value);
            }

            public static Summary getDefaultInstanceForBuilder() {
                return DEFAULT_INSTANCE;
            }

            private void setAllTimeChange(String value) {
                value.getClass();
                this.allTimeChange_ = value;
            }

            private void setAllTimeChangeBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimeChange_ = value.toStringUtf8();
            }

            private void setAllTimeChangePercent(String value) {
                value.getClass();
                this.allTimeChangePercent_ = value;
            }

            private void setAllTimeChangePercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimeChangePercent_ = value.toStringUtf8();
            }

            private void setAllTimeCostBasis(String value) {
                value.getClass();
                this.allTimeCostBasis_ = value;
            }

            private void setAllTimeCostBasisBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimeCostBasis_ = value.toStringUtf8();
            }

            private void setAllTimeValue(String value) {
                value.getClass();
                this.allTimeValue_ = value;
            }

            private void setAllTimeValueBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.allTimeValue_ = value.toStringUtf8();
            }

            private void setAnnualizedXirr(String value) {
                value.getClass();
                this.annualizedXirr_ = value;
            }

            private void setAnnualizedXirrBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.annualizedXirr_ = value.toStringUtf8();
            }

            private void setCommissions(String value) {
                value.getClass();
                this.commissions_ = value;
            }

            private void setCommissionsBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.commissions_ = value.toStringUtf8();
            }

            private void setDividends(String value) {
                value.getClass();
                this.dividends_ = value;
            }

            private void setDividendsBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.dividends_ = value.toStringUtf8();
            }

            private void setRealizedChange(String value) {
                value.getClass();
                this.realizedChange_ = value;
            }

            private void setRealizedChangeBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedChange_ = value.toStringUtf8();
            }

            private void setRealizedChangePercent(String value) {
                value.getClass();
                this.realizedChangePercent_ = value;
            }

            private void setRealizedChangePercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedChangePercent_ = value.toStringUtf8();
            }

            private void setRealizedCostBasis(String value) {
                value.getClass();
                this.realizedCostBasis_ = value;
            }

            private void setRealizedCostBasisBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedCostBasis_ = value.toStringUtf8();
            }

            private void setRealizedValue(String value) {
                value.getClass();
                this.realizedValue_ = value;
            }

            private void setRealizedValueBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedValue_ = value.toStringUtf8();
            }

            private void setRealizedYtdChange(String value) {
                value.getClass();
                this.realizedYtdChange_ = value;
            }

            private void setRealizedYtdChangeBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedYtdChange_ = value.toStringUtf8();
            }

            private void setRealizedYtdChangePercent(String value) {
                value.getClass();
                this.realizedYtdChangePercent_ = value;
            }

            private void setRealizedYtdChangePercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.realizedYtdChangePercent_ = value.toStringUtf8();
            }

            private void setUnannualized10Y(String value) {
                value.getClass();
                this.unannualized10Y_ = value;
            }

            private void setUnannualized10YBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unannualized10Y_ = value.toStringUtf8();
            }

            private void setUnannualized2Y(String value) {
                value.getClass();
                this.unannualized2Y_ = value;
            }

            private void setUnannualized2YBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unannualized2Y_ = value.toStringUtf8();
            }

            private void setUnannualized5Y(String value) {
                value.getClass();
                this.unannualized5Y_ = value;
            }

            private void setUnannualized5YBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unannualized5Y_ = value.toStringUtf8();
            }

            private void setUnannualizedXirr(String value) {
                value.getClass();
                this.unannualizedXirr_ = value;
            }

            private void setUnannualizedXirrBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unannualizedXirr_ = value.toStringUtf8();
            }

            private void setUnrealizedChange(String value) {
                value.getClass();
                this.unrealizedChange_ = value;
            }

            private void setUnrealizedChangeBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedChange_ = value.toStringUtf8();
            }

            private void setUnrealizedChangePercent(String value) {
                value.getClass();
                this.unrealizedChangePercent_ = value;
            }

            private void setUnrealizedChangePercentBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedChangePercent_ = value.toStringUtf8();
            }

            private void setUnrealizedCostBasis(String value) {
                value.getClass();
                this.unrealizedCostBasis_ = value;
            }

            private void setUnrealizedCostBasisBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedCostBasis_ = value.toStringUtf8();
            }

            private void setUnrealizedValue(String value) {
                value.getClass();
                this.unrealizedValue_ = value;
            }

            private void setUnrealizedValueBytes(ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.unrealizedValue_ = value.toStringUtf8();
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Summary();
                    case NEW_BUILDER:
                        return new Builder();
                }
                Parser parser;
                switch (method) {
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0015\u0000\u0000\u0001\u0145\u0015\u0000\u0000\u0000\u0001\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u02082\u02083\u0208d\u0208e\u0208f\u0208g\u0208\u00c8\u0208\u00c9\u0208\u00ca\u0208\u00cb\u0208\u0140\u0208\u0141\u0208\u0142\u0208\u0143\u0208\u0144\u0208\u0145\u0208", new Object[]{"annualizedXirr_", "unannualizedXirr_", "unannualized2Y_", "unannualized5Y_", "unannualized10Y_", "dividends_", "commissions_", "allTimeChange_", "allTimeChangePercent_", "allTimeValue_", "allTimeCostBasis_", "unrealizedChange_", "unrealizedChangePercent_", "unrealizedValue_", "unrealizedCostBasis_", "realizedChange_", "realizedChangePercent_", "realizedValue_", "realizedCostBasis_", "realizedYtdChange_", "realizedYtdChangePercent_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<Summary> parser2 = PARSER;
                        if (parser2 != null) {
                            return parser2;
                        }
                        synchronized (Summary.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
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
            public String getAllTimeChange() {
                return this.allTimeChange_;
            }

            @Override
            public ByteString getAllTimeChangeBytes() {
                return ByteString.copyFromUtf8(this.allTimeChange_);
            }

            @Override
            public String getAllTimeChangePercent() {
                return this.allTimeChangePercent_;
            }

            @Override
            public ByteString getAllTimeChangePercentBytes() {
                return ByteString.copyFromUtf8(this.allTimeChangePercent_);
            }

            @Override
            public String getAllTimeCostBasis() {
                return this.allTimeCostBasis_;
            }

            @Override
            public ByteString getAllTimeCostBasisBytes() {
                return ByteString.copyFromUtf8(this.allTimeCostBasis_);
            }

            @Override
            public String getAllTimeValue() {
                return this.allTimeValue_;
            }

            @Override
            public ByteString getAllTimeValueBytes() {
                return ByteString.copyFromUtf8(this.allTimeValue_);
            }

            @Override
            public String getAnnualizedXirr() {
                return this.annualizedXirr_;
            }

            @Override
            public ByteString getAnnualizedXirrBytes() {
                return ByteString.copyFromUtf8(this.annualizedXirr_);
            }

            @Override
            public String getCommissions() {
                return this.commissions_;
            }

            @Override
            public ByteString getCommissionsBytes() {
                return ByteString.copyFromUtf8(this.commissions_);
            }

            @Override
            public String getDividends() {
                return this.dividends_;
            }

            @Override
            public ByteString getDividendsBytes() {
                return ByteString.copyFromUtf8(this.dividends_);
            }

            @Override
            public String getRealizedChange() {
                return this.realizedChange_;
            }

            @Override
            public ByteString getRealizedChangeBytes() {
                return ByteString.copyFromUtf8(this.realizedChange_);
            }

            @Override
            public String getRealizedChangePercent() {
                return this.realizedChangePercent_;
            }

            @Override
            public ByteString getRealizedChangePercentBytes() {
                return ByteString.copyFromUtf8(this.realizedChangePercent_);
            }

            @Override
            public String getRealizedCostBasis() {
                return this.realizedCostBasis_;
            }

            @Override
            public ByteString getRealizedCostBasisBytes() {
                return ByteString.copyFromUtf8(this.realizedCostBasis_);
            }

            @Override
            public String getRealizedValue() {
                return this.realizedValue_;
            }

            @Override
            public ByteString getRealizedValueBytes() {
                return ByteString.copyFromUtf8(this.realizedValue_);
            }

            @Override
            public String getRealizedYtdChange() {
                return this.realizedYtdChange_;
            }

            @Override
            public ByteString getRealizedYtdChangeBytes() {
                return ByteString.copyFromUtf8(this.realizedYtdChange_);
            }

            @Override
            public String getRealizedYtdChangePercent() {
                return this.realizedYtdChangePercent_;
            }

            @Override
            public ByteString getRealizedYtdChangePercentBytes() {
                return ByteString.copyFromUtf8(this.realizedYtdChangePercent_);
            }

            @Override
            public String getUnannualized10Y() {
                return this.unannualized10Y_;
            }

            @Override
            public ByteString getUnannualized10YBytes() {
                return ByteString.copyFromUtf8(this.unannualized10Y_);
            }

            @Override
            public String getUnannualized2Y() {
                return this.unannualized2Y_;
            }

            @Override
            public ByteString getUnannualized2YBytes() {
                return ByteString.copyFromUtf8(this.unannualized2Y_);
            }

            @Override
            public String getUnannualized5Y() {
                return this.unannualized5Y_;
            }

            @Override
            public ByteString getUnannualized5YBytes() {
                return ByteString.copyFromUtf8(this.unannualized5Y_);
            }

            @Override
            public String getUnannualizedXirr() {
                return this.unannualizedXirr_;
            }

            @Override
            public ByteString getUnannualizedXirrBytes() {
                return ByteString.copyFromUtf8(this.unannualizedXirr_);
            }

            @Override
            public String getUnrealizedChange() {
                return this.unrealizedChange_;
            }

            @Override
            public ByteString getUnrealizedChangeBytes() {
                return ByteString.copyFromUtf8(this.unrealizedChange_);
            }

            @Override
            public String getUnrealizedChangePercent() {
                return this.unrealizedChangePercent_;
            }

            @Override
            public ByteString getUnrealizedChangePercentBytes() {
                return ByteString.copyFromUtf8(this.unrealizedChangePercent_);
            }

            @Override
            public String getUnrealizedCostBasis() {
                return this.unrealizedCostBasis_;
            }

            @Override
            public ByteString getUnrealizedCostBasisBytes() {
                return ByteString.copyFromUtf8(this.unrealizedCostBasis_);
            }

            @Override
            public String getUnrealizedValue() {
                return this.unrealizedValue_;
            }

            @Override
            public ByteString getUnrealizedValueBytes() {
                return ByteString.copyFromUtf8(this.unrealizedValue_);
            }

            static {
                Summary summary = new Summary();
                DEFAULT_INSTANCE = summary;
                GeneratedMessageLite.registerDefaultInstance(Summary.class, summary);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements SummaryOrBuilder {
                private Builder() {
                    super(Summary.getDefaultInstanceForBuilder());
                }

                public Builder clearAllTimeChange() {
                    copyOnWrite();
                    Summary.clearAllTimeChangeOf((Summary) this.instance);
                    return this;
                }

                public Builder clearAllTimeChangePercent() {
                    copyOnWrite();
                    Summary.clearAllTimeChangePercentOf((Summary) this.instance);
                    return this;
                }

                public Builder clearAllTimeCostBasis() {
                    copyOnWrite();
                    Summary.clearAllTimeCostBasisOf((Summary) this.instance);
                    return this;
                }

                public Builder clearAllTimeValue() {
                    copyOnWrite();
                    Summary.clearAllTimeValueOf((Summary) this.instance);
                    return this;
                }

                public Builder clearAnnualizedXirr() {
                    copyOnWrite();
                    Summary.clearAnnualizedXirrOf((Summary) this.instance);
                    return this;
                }

                public Builder clearCommissions() {
                    copyOnWrite();
                    Summary.clearCommissionsOf((Summary) this.instance);
                    return this;
                }

                public Builder clearDividends() {
                    copyOnWrite();
                    Summary.clearDividendsOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedChange() {
                    copyOnWrite();
                    Summary.clearRealizedChangeOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedChangePercent() {
                    copyOnWrite();
                    Summary.clearRealizedChangePercentOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedCostBasis() {
                    copyOnWrite();
                    Summary.clearRealizedCostBasisOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedValue() {
                    copyOnWrite();
                    Summary.clearRealizedValueOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedYtdChange() {
                    copyOnWrite();
                    Summary.clearRealizedYtdChangeOf((Summary) this.instance);
                    return this;
                }

                public Builder clearRealizedYtdChangePercent() {
                    copyOnWrite();
                    Summary.clearRealizedYtdChangePercentOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnannualized10Y() {
                    copyOnWrite();
                    Summary.clearUnannualized10YOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnannualized2Y() {
                    copyOnWrite();
                    Summary.clearUnannualized2YOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnannualized5Y() {
                    copyOnWrite();
                    Summary.clearUnannualized5YOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnannualizedXirr() {
                    copyOnWrite();
                    Summary.clearUnannualizedXirrOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnrealizedChange() {
                    copyOnWrite();
                    Summary.clearUnrealizedChangeOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnrealizedChangePercent() {
                    copyOnWrite();
                    Summary.clearUnrealizedChangePercentOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnrealizedCostBasis() {
                    copyOnWrite();
                    Summary.clearUnrealizedCostBasisOf((Summary) this.instance);
                    return this;
                }

                public Builder clearUnrealizedValue() {
                    copyOnWrite();
                    Summary.clearUnrealizedValueOf((Summary) this.instance);
                    return this;
                }

                @Override
                public String getAllTimeChange() {
                    return ((Summary) this.instance).getAllTimeChange();
                }

                @Override
                public ByteString getAllTimeChangeBytes() {
                    return ((Summary) this.instance).getAllTimeChangeBytes();
                }

                @Override
                public String getAllTimeChangePercent() {
                    return ((Summary) this.instance).getAllTimeChangePercent();
                }

                @Override
                public ByteString getAllTimeChangePercentBytes() {
                    return ((Summary) this.instance).getAllTimeChangePercentBytes();
                }

                @Override
                public String getAllTimeCostBasis() {
                    return ((Summary) this.instance).getAllTimeCostBasis();
                }

                @Override
                public ByteString getAllTimeCostBasisBytes() {
                    return ((Summary) this.instance).getAllTimeCostBasisBytes();
                }

                @Override
                public String getAllTimeValue() {
                    return ((Summary) this.instance).getAllTimeValue();
                }

                @Override
                public ByteString getAllTimeValueBytes() {
                    return ((Summary) this.instance).getAllTimeValueBytes();
                }

                @Override
                public String getAnnualizedXirr() {
                    return ((Summary) this.instance).getAnnualizedXirr();
                }

                @Override
                public ByteString getAnnualizedXirrBytes() {
                    return ((Summary) this.instance).getAnnualizedXirrBytes();
                }

                @Override
                public String getCommissions() {
                    return ((Summary) this.instance).getCommissions();
                }

                @Override
                public ByteString getCommissionsBytes() {
                    return ((Summary) this.instance).getCommissionsBytes();
                }

                @Override
                public String getDividends() {
                    return ((Summary) this.instance).getDividends();
                }

                @Override
                public ByteString getDividendsBytes() {
                    return ((Summary) this.instance).getDividendsBytes();
                }

                @Override
                public String getRealizedChange() {
                    return ((Summary) this.instance).getRealizedChange();
                }

                @Override
                public ByteString getRealizedChangeBytes() {
                    return ((Summary) this.instance).getRealizedChangeBytes();
                }

                @Override
                public String getRealizedChangePercent() {
                    return ((Summary) this.instance).getRealizedChangePercent();
                }

                @Override
                public ByteString getRealizedChangePercentBytes() {
                    return ((Summary) this.instance).getRealizedChangePercentBytes();
                }

                @Override
                public String getRealizedCostBasis() {
                    return ((Summary) this.instance).getRealizedCostBasis();
                }

                @Override
                public ByteString getRealizedCostBasisBytes() {
                    return ((Summary) this.instance).getRealizedCostBasisBytes();
                }

                @Override
                public String getRealizedValue() {
                    return ((Summary) this.instance).getRealizedValue();
                }

                @Override
                public ByteString getRealizedValueBytes() {
                    return ((Summary) this.instance).getRealizedValueBytes();
                }

                @Override
                public String getRealizedYtdChange() {
                    return ((Summary) this.instance).getRealizedYtdChange();
                }

                @Override
                public ByteString getRealizedYtdChangeBytes() {
                    return ((Summary) this.instance).getRealizedYtdChangeBytes();
                }

                @Override
                public String getRealizedYtdChangePercent() {
                    return ((Summary) this.instance).getRealizedYtdChangePercent();
                }

                @Override
                public ByteString getRealizedYtdChangePercentBytes() {
                    return ((Summary) this.instance).getRealizedYtdChangePercentBytes();
                }

                @Override
                public String getUnannualized10Y() {
                    return ((Summary) this.instance).getUnannualized10Y();
                }

                @Override
                public ByteString getUnannualized10YBytes() {
                    return ((Summary) this.instance).getUnannualized10YBytes();
                }

                @Override
                public String getUnannualized2Y() {
                    return ((Summary) this.instance).getUnannualized2Y();
                }

                @Override
                public ByteString getUnannualized2YBytes() {
                    return ((Summary) this.instance).getUnannualized2YBytes();
                }

                @Override
                public String getUnannualized5Y() {
                    return ((Summary) this.instance).getUnannualized5Y();
                }

                @Override
                public ByteString getUnannualized5YBytes() {
                    return ((Summary) this.instance).getUnannualized5YBytes();
                }

                @Override
                public String getUnannualizedXirr() {
                    return ((Summary) this.instance).getUnannualizedXirr();
                }

                @Override
                public ByteString getUnannualizedXirrBytes() {
                    return ((Summary) this.instance).getUnannualizedXirrBytes();
                }

                @Override
                public String getUnrealizedChange() {
                    return ((Summary) this.instance).getUnrealizedChange();
                }

                @Override
                public ByteString getUnrealizedChangeBytes() {
                    return ((Summary) this.instance).getUnrealizedChangeBytes();
                }

                @Override
                public String getUnrealizedChangePercent() {
                    return ((Summary) this.instance).getUnrealizedChangePercent();
                }

                @Override
                public ByteString getUnrealizedChangePercentBytes() {
                    return ((Summary) this.instance).getUnrealizedChangePercentBytes();
                }

                @Override
                public String getUnrealizedCostBasis() {
                    return ((Summary) this.instance).getUnrealizedCostBasis();
                }

                @Override
                public ByteString getUnrealizedCostBasisBytes() {
                    return ((Summary) this.instance).getUnrealizedCostBasisBytes();
                }

                @Override
                public String getUnrealizedValue() {
                    return ((Summary) this.instance).getUnrealizedValue();
                }

                @Override
                public ByteString getUnrealizedValueBytes() {
                    return ((Summary) this.instance).getUnrealizedValueBytes();
                }

                public Builder setAllTimeChange(String value) {
                    copyOnWrite();
                    Summary.setAllTimeChangeOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeChangeBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setAllTimeChangeBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeChangePercent(String value) {
                    copyOnWrite();
                    Summary.setAllTimeChangePercentOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeChangePercentBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setAllTimeChangePercentBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeCostBasis(String value) {
                    copyOnWrite();
                    Summary.setAllTimeCostBasisOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeCostBasisBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setAllTimeCostBasisBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeValue(String value) {
                    copyOnWrite();
                    Summary.setAllTimeValueOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAllTimeValueBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setAllTimeValueBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAnnualizedXirr(String value) {
                    copyOnWrite();
                    Summary.setAnnualizedXirrOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setAnnualizedXirrBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setAnnualizedXirrBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setCommissions(String value) {
                    copyOnWrite();
                    Summary.setCommissionsOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setCommissionsBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setCommissionsBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setDividends(String value) {
                    copyOnWrite();
                    Summary.setDividendsOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setDividendsBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setDividendsBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedChange(String value) {
                    copyOnWrite();
                    Summary.setRealizedChangeOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedChangeBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedChangeBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedChangePercent(String value) {
                    copyOnWrite();
                    Summary.setRealizedChangePercentOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedChangePercentBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedChangePercentBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedCostBasis(String value) {
                    copyOnWrite();
                    Summary.setRealizedCostBasisOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedCostBasisBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedCostBasisBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedValue(String value) {
                    copyOnWrite();
                    Summary.setRealizedValueOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedValueBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedValueBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedYtdChange(String value) {
                    copyOnWrite();
                    Summary.setRealizedYtdChangeOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedYtdChangeBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedYtdChangeBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedYtdChangePercent(String value) {
                    copyOnWrite();
                    Summary.setRealizedYtdChangePercentOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setRealizedYtdChangePercentBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setRealizedYtdChangePercentBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized10Y(String value) {
                    copyOnWrite();
                    Summary.setUnannualized10YOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized10YBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnannualized10YBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized2Y(String value) {
                    copyOnWrite();
                    Summary.setUnannualized2YOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized2YBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnannualized2YBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized5Y(String value) {
                    copyOnWrite();
                    Summary.setUnannualized5YOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualized5YBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnannualized5YBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualizedXirr(String value) {
                    copyOnWrite();
                    Summary.setUnannualizedXirrOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnannualizedXirrBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnannualizedXirrBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChange(String value) {
                    copyOnWrite();
                    Summary.setUnrealizedChangeOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangeBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnrealizedChangeBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangePercent(String value) {
                    copyOnWrite();
                    Summary.setUnrealizedChangePercentOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedChangePercentBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnrealizedChangePercentBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedCostBasis(String value) {
                    copyOnWrite();
                    Summary.setUnrealizedCostBasisOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedCostBasisBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnrealizedCostBasisBytesOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedValue(String value) {
                    copyOnWrite();
                    Summary.setUnrealizedValueOf((Summary) this.instance, value);
                    return this;
                }

                public Builder setUnrealizedValueBytes(ByteString value) {
                    copyOnWrite();
                    Summary.setUnrealizedValueBytesOf((Summary) this.instance, value);
                    return this;
                }
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder implements DataOrBuilder {
            private Builder() {
                super(Data.getDefaultInstanceForBuilder());
            }

            public Builder addAllAllocationSlices(Iterable<? extends AllocationPizzaSlice> values) {
                copyOnWrite();
                Data.addAllAllocationSlicesOf((Data) this.instance, values);
                return this;
            }

            public Builder addAllHistoricalPoints(Iterable<? extends PortfolioHistoricalPoint> values) {
                copyOnWrite();
                Data.addAllHistoricalPointsOf((Data) this.instance, values);
                return this;
            }

            public Builder addAllHoldings(Iterable<? extends Holding> values) {
                copyOnWrite();
                Data.addAllHoldingsOf((Data) this.instance, values);
                return this;
            }

            public Builder addAllocationSlices(int index, AllocationPizzaSlice.Builder builderForValue) {
                copyOnWrite();
                Data.addAllocationSlicesAt((Data) this.instance, index, (AllocationPizzaSlice) builderForValue.build());
                return this;
            }

            public Builder addAllocationSlices(int index, AllocationPizzaSlice value) {
                copyOnWrite();
                Data.addAllocationSlicesAt((Data) this.instance, index, value);
                return this;
            }

            public Builder addAllocationSlices(AllocationPizzaSlice.Builder builderForValue) {
                copyOnWrite();
                Data.addAllocationSlicesOf((Data) this.instance, (AllocationPizzaSlice) builderForValue.build());
                return this;
            }

            public Builder addAllocationSlices(AllocationPizzaSlice value) {
                copyOnWrite();
                Data.addAllocationSlicesOf((Data) this.instance, value);
                return this;
            }

            public Builder addHistoricalPoints(int index, PortfolioHistoricalPoint.Builder builderForValue) {
                copyOnWrite();
                Data.addHistoricalPointsAt((Data) this.instance, index, (PortfolioHistoricalPoint) builderForValue.build());
                return this;
            }

            public Builder addHistoricalPoints(int index, PortfolioHistoricalPoint value) {
                copyOnWrite();
                Data.addHistoricalPointsAt((Data) this.instance, index, value);
                return this;
            }

            public Builder addHistoricalPoints(PortfolioHistoricalPoint.Builder builderForValue) {
                copyOnWrite();
                Data.addHistoricalPointsOf((Data) this.instance, (PortfolioHistoricalPoint) builderForValue.build());
                return this;
            }

            public Builder addHistoricalPoints(PortfolioHistoricalPoint value) {
                copyOnWrite();
                Data.addHistoricalPointsOf((Data) this.instance, value);
                return this;
            }

            public Builder addHoldings(int index, Holding.Builder builderForValue) {
                copyOnWrite();
                Data.addHoldingsAt((Data) this.instance, index, (Holding) builderForValue.build());
                return this;
            }

            public Builder addHoldings(int index, Holding value) {
                copyOnWrite();
                Data.addHoldingsAt((Data) this.instance, index, value);
                return this;
            }

            public Builder addHoldings(Holding.Builder builderForValue) {
                copyOnWrite();
                Data.addHoldingsOf((Data) this.instance, (Holding) builderForValue.build());
                return this;
            }

            public Builder addHoldings(Holding value) {
                copyOnWrite();
                Data.addHoldingsOf((Data) this.instance, value);
                return this;
            }

            public Builder clearAllocationOthersThreshold() {
                copyOnWrite();
                Data.clearAllocationOthersThresholdOf((Data) this.instance);
                return this;
            }

            public Builder clearAllocationSlices() {
                copyOnWrite();
                Data.clearAllocationSlicesOf((Data) this.instance);
                return this;
            }

            public Builder clearDate() {
                copyOnWrite();
                Data.clearDateOf((Data) this.instance);
                return this;
            }

            public Builder clearHistoricalPoints() {
                copyOnWrite();
                Data.clearHistoricalPointsOf((Data) this.instance);
                return this;
            }

            public Builder clearHoldings() {
                copyOnWrite();
                Data.clearHoldingsOf((Data) this.instance);
                return this;
            }

            public Builder clearSummary() {
                copyOnWrite();
                Data.clearSummaryOf((Data) this.instance);
                return this;
            }

            @Override
            public float getAllocationOthersThreshold() {
                return ((Data) this.instance).getAllocationOthersThreshold();
            }

            @Override
            public AllocationPizzaSlice getAllocationSlices(int index) {
                return ((Data) this.instance).getAllocationSlices(index);
            }

            @Override
            public int getAllocationSlicesCount() {
                return ((Data) this.instance).getAllocationSlicesCount();
            }

            @Override
            public List<AllocationPizzaSlice> getAllocationSlicesList() {
                return Collections.unmodifiableList(((Data) this.instance).getAllocationSlicesList());
            }

            @Override
            public String getDate() {
                return ((Data) this.instance).getDate();
            }

            @Override
            public ByteString getDateBytes() {
                return ((Data) this.instance).getDateBytes();
            }

            @Override
            public PortfolioHistoricalPoint getHistoricalPoints(int index) {
                return ((Data) this.instance).getHistoricalPoints(index);
            }

            @Override
            public int getHistoricalPointsCount() {
                return ((Data) this.instance).getHistoricalPointsCount();
            }

            @Override
            public List<PortfolioHistoricalPoint> getHistoricalPointsList() {
                return Collections.unmodifiableList(((Data) this.instance).getHistoricalPointsList());
            }

            @Override
            public Holding getHoldings(int index) {
                return ((Data) this.instance).getHoldings(index);
            }

            @Override
            public int getHoldingsCount() {
                return ((Data) this.instance).getHoldingsCount();
            }

            @Override
            public List<Holding> getHoldingsList() {
                return Collections.unmodifiableList(((Data) this.instance).getHoldingsList());
            }

            @Override
            public Summary getSummary() {
                return ((Data) this.instance).getSummary();
            }

            @Override
            public boolean hasSummary() {
                return ((Data) this.instance).hasSummary();
            }

            public Builder mergeSummary(Summary value) {
                copyOnWrite();
                Data.mergeSummaryOf((Data) this.instance, value);
                return this;
            }

            public Builder removeAllocationSlices(int index) {
                copyOnWrite();
                Data.removeAllocationSlicesOf((Data) this.instance, index);
                return this;
            }

            public Builder removeHistoricalPoints(int index) {
                copyOnWrite();
                Data.removeHistoricalPointsOf((Data) this.instance, index);
                return this;
            }

            public Builder removeHoldings(int index) {
                copyOnWrite();
                Data.removeHoldingsOf((Data) this.instance, index);
                return this;
            }

            public Builder setAllocationOthersThreshold(float value) {
                copyOnWrite();
                Data.setAllocationOthersThresholdOf((Data) this.instance, value);
                return this;
            }

            public Builder setAllocationSlices(int index, AllocationPizzaSlice.Builder builderForValue) {
                copyOnWrite();
                Data.setAllocationSlicesOf((Data) this.instance, index, (AllocationPizzaSlice) builderForValue.build());
                return this;
            }

            public Builder setAllocationSlices(int index, AllocationPizzaSlice value) {
                copyOnWrite();
                Data.setAllocationSlicesOf((Data) this.instance, index, value);
                return this;
            }

            public Builder setDate(String value) {
                copyOnWrite();
                Data.setDateOf((Data) this.instance, value);
                return this;
            }

            public Builder setDateBytes(ByteString value) {
                copyOnWrite();
                Data.setDateBytesOf((Data) this.instance, value);
                return this;
            }

            public Builder setHistoricalPoints(int index, PortfolioHistoricalPoint.Builder builderForValue) {
                copyOnWrite();
                Data.setHistoricalPointsOf((Data) this.instance, index, (PortfolioHistoricalPoint) builderForValue.build());
                return this;
            }

            public Builder setHistoricalPoints(int index, PortfolioHistoricalPoint value) {
                copyOnWrite();
                Data.setHistoricalPointsOf((Data) this.instance, index, value);
                return this;
            }

            public Builder setHoldings(int index, Holding.Builder builderForValue) {
                copyOnWrite();
                Data.setHoldingsOf((Data) this.instance, index, (Holding) builderForValue.build());
                return this;
            }

            public Builder setHoldings(int index, Holding value) {
                copyOnWrite();
                Data.setHoldingsOf((Data) this.instance, index, value);
                return this;
            }

            public Builder setSummary(Summary.Builder builderForValue) {
                copyOnWrite();
                Data.setSummaryOf((Data) this.instance, (Summary) builderForValue.build());
                return this;
            }

            public Builder setSummary(Summary value) {
                copyOnWrite();
                Data.setSummaryOf((Data) this.instance, value);
                return this;
            }
        }

        public interface SummaryOrBuilder extends MessageLiteOrBuilder {
            String getAllTimeChange();

            ByteString getAllTimeChangeBytes();

            String getAllTimeChangePercent();

            ByteString getAllTimeChangePercentBytes();

            String getAllTimeCostBasis();

            ByteString getAllTimeCostBasisBytes();

            String getAllTimeValue();

            ByteString getAllTimeValueBytes();

            String getAnnualizedXirr();

            ByteString getAnnualizedXirrBytes();

            String getCommissions();

            ByteString getCommissionsBytes();

            @Override
            MessageLite getDefaultInstanceForType();

            String getDividends();

            ByteString getDividendsBytes();

            String getRealizedChange();

            ByteString getRealizedChangeBytes();

            String getRealizedChangePercent();

            ByteString getRealizedChangePercentBytes();

            String getRealizedCostBasis();

            ByteString getRealizedCostBasisBytes();

            String getRealizedValue();

            ByteString getRealizedValueBytes();

            String getRealizedYtdChange();

            ByteString getRealizedYtdChangeBytes();

            String getRealizedYtdChangePercent();

            ByteString getRealizedYtdChangePercentBytes();

            String getUnannualized10Y();

            ByteString getUnannualized10YBytes();

            String getUnannualized2Y();

            ByteString getUnannualized2YBytes();

            String getUnannualized5Y();

            ByteString getUnannualized5YBytes();

            String getUnannualizedXirr();

            ByteString getUnannualizedXirrBytes();

            String getUnrealizedChange();

            ByteString getUnrealizedChangeBytes();

            String getUnrealizedChangePercent();

            ByteString getUnrealizedChangePercentBytes();

            String getUnrealizedCostBasis();

            ByteString getUnrealizedCostBasisBytes();

            String getUnrealizedValue();

            ByteString getUnrealizedValueBytes();

            @Override
            boolean isInitialized();
        }
    }

    private SummaryPDFRequest() {
    }

    private void clearData() {
        this.data_ = null;
    }

    private void clearMeta() {
        this.meta_ = null;
    }

    private void clearUserUid() {
        this.bitField0_ &= -2;
        this.userUid_ = getDefaultInstance().getUserUid();
    }

    public static SummaryPDFRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearDataOf(SummaryPDFRequest _this) {
        _this.clearData();
    }

    public static void clearMetaOf(SummaryPDFRequest _this) {
        _this.clearMeta();
    }

    public static void clearUserUidOf(SummaryPDFRequest _this) {
        _this.clearUserUid();
    }

    public static void mergeDataOf(SummaryPDFRequest _this, Data value) {
        _this.mergeData(value);
    }

    private void mergeData(Data value) {
        value.getClass();
        Data data = this.data_;
        if (data == null || data == Data.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = (Data) ((Data.Builder) Data.newBuilder(this.data_).mergeFrom(value)).buildPartial();
        }
    }

    private void mergeMeta(Meta value) {
        value.getClass();
        Meta meta = this.meta_;
        if (meta == null || meta == Meta.getDefaultInstance()) {
            this.meta_ = value;
        } else {
            this.meta_ = (Meta) ((Meta.Builder) Meta.newBuilder(this.meta_).mergeFrom(value)).buildPartial();
        }
    }

    public static void mergeMetaOf(SummaryPDFRequest _this, Meta value) {
        _this.mergeMeta(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SummaryPDFRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static void setDataOf(SummaryPDFRequest _this, Data value) {
        _this.setData(value);
    }

    public static void setMetaOf(SummaryPDFRequest _this, Meta value) {
        _this.setMeta(value);
    }

    public static SummaryPDFRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SummaryPDFRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SummaryPDFRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SummaryPDFRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SummaryPDFRequest parseFrom(CodedInputStream input) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SummaryPDFRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SummaryPDFRequest parseFrom(InputStream input) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SummaryPDFRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SummaryPDFRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SummaryPDFRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SummaryPDFRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SummaryPDFRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SummaryPDFRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setData(Data value) {
        value.getClass();
        this.data_ = value;
    }

    private void setMeta(Meta value) {
        value.getClass();
        this.meta_ = value;
    }

    public static void setUserUidOf(SummaryPDFRequest _this, String value) {
        _this.setUserUid(value);
    }

    public static void setUserUidBytesOf(SummaryPDFRequest _this, ByteString value) {
        _this.setUserUidBytes(value);
    }

    private void setUserUid(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.userUid_ = value;
    }

    private void setUserUidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userUid_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public static SummaryPDFRequest getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SummaryPDFRequest();
            case NEW_BUILDER:
                return new Builder();
        }
        Parser parser;
        switch (method) {
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\t\u0003\t", new Object[]{"bitField0_", "userUid_", "meta_", "data_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SummaryPDFRequest> parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (SummaryPDFRequest.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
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
    public Data getData() {
        Data data = this.data_;
        if (data == null) {
            return Data.getDefaultInstance();
        }
        return data;
    }

    @Override
    public Meta getMeta() {
        Meta meta = this.meta_;
        if (meta == null) {
            return Meta.getDefaultInstance();
        }
        return meta;
    }

    @Override
    public String getUserUid() {
        return this.userUid_;
    }

    @Override
    public ByteString getUserUidBytes() {
        return ByteString.copyFromUtf8(this.userUid_);
    }

    @Override
    public boolean hasData() {
        return this.data_ != null;
    }

    @Override
    public boolean hasMeta() {
        return this.meta_ != null;
    }

    @Override
    public boolean hasUserUid() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        SummaryPDFRequest summaryPDFRequest = new SummaryPDFRequest();
        DEFAULT_INSTANCE = summaryPDFRequest;
        GeneratedMessageLite.registerDefaultInstance(SummaryPDFRequest.class, summaryPDFRequest);
    }

    public static final class Meta extends GeneratedMessageLite implements MetaOrBuilder {
        public static final int COUNTRY_FIELD_NUMBER = 1;
        public static final int CURRENCY_FIELD_NUMBER = 3;
        public static final int LANGUAGE_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        public static final int PRECISION_FIELD_NUMBER = 4;
        public static final int START_OF_YEAR_FIELD_NUMBER = 6;
        public static final int TIME_AND_TZ_FIELD_NUMBER = 5;
        private static final Meta DEFAULT_INSTANCE;
        private int bitField0_;
        private int precision_;
        private String country_ = "";
        private String language_ = "";
        private String currency_ = "";
        private String timeAndTz_ = "";
        private String startOfYear_ = "";

        private Meta() {
        }

        public static Meta getDefaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        private void clearCountry() {
            this.country_ = getDefaultInstance().getCountry();
        }

        private void clearCurrency() {
            this.bitField0_ &= -2;
            this.currency_ = getDefaultInstance().getCurrency();
        }

        private void clearLanguage() {
            this.language_ = getDefaultInstance().getLanguage();
        }

        private void clearPrecision() {
            this.precision_ = 0;
        }

        private void clearStartOfYear() {
            this.startOfYear_ = getDefaultInstance().getStartOfYear();
        }

        private void clearTimeAndTz() {
            this.timeAndTz_ = getDefaultInstance().getTimeAndTz();
        }

        public static Meta getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void clearCountryOf(Meta _this) {
            _this.clearCountry();
        }

        public static void clearCurrencyOf(Meta _this) {
            _this.clearCurrency();
        }

        public static void clearLanguageOf(Meta _this) {
            _this.clearLanguage();
        }

        public static void clearPrecisionOf(Meta _this) {
            _this.clearPrecision();
        }

        public static void clearStartOfYearOf(Meta _this) {
            _this.clearStartOfYear();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Meta prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static void clearTimeAndTzOf(Meta _this) {
            _this.clearTimeAndTz();
        }

        public static Meta parseDelimitedFrom(InputStream input) throws IOException {
            return (Meta) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Meta parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Meta) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Meta parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Meta parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Meta parseFrom(CodedInputStream input) throws IOException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Meta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Meta parseFrom(InputStream input) throws IOException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Meta parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Meta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Meta parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Meta parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Meta parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Meta) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCountry(String value) {
            value.getClass();
            this.country_ = value;
        }

        private void setCountryBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.country_ = value.toStringUtf8();
        }

        private void setCurrency(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.currency_ = value;
        }

        private void setCurrencyBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.currency_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        private void setLanguage(String value) {
            value.getClass();
            this.language_ = value;
        }

        private void setLanguageBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.language_ = value.toStringUtf8();
        }

        private void setPrecision(int value) {
            this.precision_ = value;
        }

        private void setStartOfYear(String value) {
            value.getClass();
            this.startOfYear_ = value;
        }

        private void setStartOfYearBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.startOfYear_ = value.toStringUtf8();
        }

        private void setTimeAndTz(String value) {
            value.getClass();
            this.timeAndTz_ = value;
        }

        private void setTimeAndTzBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.timeAndTz_ = value.toStringUtf8();
        }

        public static void setCountryOf(Meta _this, String value) {
            _this.setCountry(value);
        }

        public static void setCountryBytesOf(Meta _this, ByteString value) {
            _this.setCountryBytes(value);
        }

        public static void setCurrencyOf(Meta _this, String value) {
            _this.setCurrency(value);
        }

        public static void setCurrencyBytesOf(Meta _this, ByteString value) {
            _this.setCurrencyBytes(value);
        }

        public static void setLanguageOf(Meta _this, String value) {
            _this.setLanguage(value);
        }

        public static void setLanguageBytesOf(Meta _this, ByteString value) {
            _this.setLanguageBytes(value);
        }

        public static void setPrecisionOf(Meta _this, int value) {
            _this.setPrecision(value);
        }

        public static void setStartOfYearOf(Meta _this, String value) {
            _this.setStartOfYear(value);
        }

        public static void setStartOfYearBytesOf(Meta _this, ByteString value) {
            _this.setStartOfYearBytes(value);
        }

        public static void setTimeAndTzOf(Meta _this, String value) {
            _this.setTimeAndTz(value);
        }

        public static void setTimeAndTzBytesOf(Meta _this, ByteString value) {
            _this.setTimeAndTzBytes(value);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Meta();
                case NEW_BUILDER:
                    return new Builder();
            }
            Parser parser;
            switch (method) {
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u1208\u0000\u0004\u0004\u0005\u0208\u0006\u0208", new Object[]{"bitField0_", "country_", "language_", "currency_", "precision_", "timeAndTz_", "startOfYear_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Meta> parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    synchronized (Meta.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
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
        public String getCountry() {
            return this.country_;
        }

        @Override
        public ByteString getCountryBytes() {
            return ByteString.copyFromUtf8(this.country_);
        }

        @Override
        public String getCurrency() {
            return this.currency_;
        }

        @Override
        public ByteString getCurrencyBytes() {
            return ByteString.copyFromUtf8(this.currency_);
        }

        @Override
        public String getLanguage() {
            return this.language_;
        }

        @Override
        public ByteString getLanguageBytes() {
            return ByteString.copyFromUtf8(this.language_);
        }

        @Override
        public int getPrecision() {
            return this.precision_;
        }

        @Override
        public String getStartOfYear() {
            return this.startOfYear_;
        }

        @Override
        public ByteString getStartOfYearBytes() {
            return ByteString.copyFromUtf8(this.startOfYear_);
        }

        @Override
        public String getTimeAndTz() {
            return this.timeAndTz_;
        }

        @Override
        public ByteString getTimeAndTzBytes() {
            return ByteString.copyFromUtf8(this.timeAndTz_);
        }

        @Override
        public boolean hasCurrency() {
            return (this.bitField0_ & 1) != 0;
        }

        static {
            Meta meta = new Meta();
            DEFAULT_INSTANCE = meta;
            GeneratedMessageLite.registerDefaultInstance(Meta.class, meta);
        }

        public static final class Builder extends GeneratedMessageLite.Builder implements MetaOrBuilder {
            private Builder() {
                super(Meta.getDefaultInstanceForBuilder());
            }

            public Builder clearCountry() {
                copyOnWrite();
                Meta.clearCountryOf((Meta) this.instance);
                return this;
            }

            public Builder clearCurrency() {
                copyOnWrite();
                Meta.clearCurrencyOf((Meta) this.instance);
                return this;
            }

            public Builder clearLanguage() {
                copyOnWrite();
                Meta.clearLanguageOf((Meta) this.instance);
                return this;
            }

            public Builder clearPrecision() {
                copyOnWrite();
                Meta.clearPrecisionOf((Meta) this.instance);
                return this;
            }

            public Builder clearStartOfYear() {
                copyOnWrite();
                Meta.clearStartOfYearOf((Meta) this.instance);
                return this;
            }

            public Builder clearTimeAndTz() {
                copyOnWrite();
                Meta.clearTimeAndTzOf((Meta) this.instance);
                return this;
            }

            @Override
            public String getCountry() {
                return ((Meta) this.instance).getCountry();
            }

            @Override
            public ByteString getCountryBytes() {
                return ((Meta) this.instance).getCountryBytes();
            }

            @Override
            public String getCurrency() {
                return ((Meta) this.instance).getCurrency();
            }

            @Override
            public ByteString getCurrencyBytes() {
                return ((Meta) this.instance).getCurrencyBytes();
            }

            @Override
            public String getLanguage() {
                return ((Meta) this.instance).getLanguage();
            }

            @Override
            public ByteString getLanguageBytes() {
                return ((Meta) this.instance).getLanguageBytes();
            }

            @Override
            public int getPrecision() {
                return ((Meta) this.instance).getPrecision();
            }

            @Override
            public String getStartOfYear() {
                return ((Meta) this.instance).getStartOfYear();
            }

            @Override
            public ByteString getStartOfYearBytes() {
                return ((Meta) this.instance).getStartOfYearBytes();
            }

            @Override
            public String getTimeAndTz() {
                return ((Meta) this.instance).getTimeAndTz();
            }

            @Override
            public ByteString getTimeAndTzBytes() {
                return ((Meta) this.instance).getTimeAndTzBytes();
            }

            @Override
            public boolean hasCurrency() {
                return ((Meta) this.instance).hasCurrency();
            }

            public Builder setCountry(String value) {
                copyOnWrite();
                Meta.setCountryOf((Meta) this.instance, value);
                return this;
            }

            public Builder setCountryBytes(ByteString value) {
                copyOnWrite();
                Meta.setCountryBytesOf((Meta) this.instance, value);
                return this;
            }

            public Builder setCurrency(String value) {
                copyOnWrite();
                Meta.setCurrencyOf((Meta) this.instance, value);
                return this;
            }

            public Builder setCurrencyBytes(ByteString value) {
                copyOnWrite();
                Meta.setCurrencyBytesOf((Meta) this.instance, value);
                return this;
            }

            public Builder setLanguage(String value) {
                copyOnWrite();
                Meta.setLanguageOf((Meta) this.instance, value);
                return this;
            }

            public Builder setLanguageBytes(ByteString value) {
                copyOnWrite();
                Meta.setLanguageBytesOf((Meta) this.instance, value);
                return this;
            }

            public Builder setPrecision(int value) {
                copyOnWrite();
                Meta.setPrecisionOf((Meta) this.instance, value);
                return this;
            }

            public Builder setStartOfYear(String value) {
                copyOnWrite();
                Meta.setStartOfYearOf((Meta) this.instance, value);
                return this;
            }

            public Builder setStartOfYearBytes(ByteString value) {
                copyOnWrite();
                Meta.setStartOfYearBytesOf((Meta) this.instance, value);
                return this;
            }

            public Builder setTimeAndTz(String value) {
                copyOnWrite();
                Meta.setTimeAndTzOf((Meta) this.instance, value);
                return this;
            }

            public Builder setTimeAndTzBytes(ByteString value) {
                copyOnWrite();
                Meta.setTimeAndTzBytesOf((Meta) this.instance, value);
                return this;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements SummaryPDFRequestOrBuilder {
        private Builder() {
            super(SummaryPDFRequest.getDefaultInstanceForBuilder());
        }

        public Builder clearData() {
            copyOnWrite();
            SummaryPDFRequest.clearDataOf((SummaryPDFRequest) this.instance);
            return this;
        }

        public Builder clearMeta() {
            copyOnWrite();
            SummaryPDFRequest.clearMetaOf((SummaryPDFRequest) this.instance);
            return this;
        }

        public Builder clearUserUid() {
            copyOnWrite();
            SummaryPDFRequest.clearUserUidOf((SummaryPDFRequest) this.instance);
            return this;
        }

        @Override
        public Data getData() {
            return ((SummaryPDFRequest) this.instance).getData();
        }

        @Override
        public Meta getMeta() {
            return ((SummaryPDFRequest) this.instance).getMeta();
        }

        @Override
        public String getUserUid() {
            return ((SummaryPDFRequest) this.instance).getUserUid();
        }

        @Override
        public ByteString getUserUidBytes() {
            return ((SummaryPDFRequest) this.instance).getUserUidBytes();
        }

        @Override
        public boolean hasData() {
            return ((SummaryPDFRequest) this.instance).hasData();
        }

        @Override
        public boolean hasMeta() {
            return ((SummaryPDFRequest) this.instance).hasMeta();
        }

        @Override
        public boolean hasUserUid() {
            return ((SummaryPDFRequest) this.instance).hasUserUid();
        }

        public Builder mergeData(Data value) {
            copyOnWrite();
            SummaryPDFRequest.mergeDataOf((SummaryPDFRequest) this.instance, value);
            return this;
        }

        public Builder mergeMeta(Meta value) {
            copyOnWrite();
            SummaryPDFRequest.mergeMetaOf((SummaryPDFRequest) this.instance, value);
            return this;
        }

        public Builder setData(Data.Builder builderForValue) {
            copyOnWrite();
            SummaryPDFRequest.setDataOf((SummaryPDFRequest) this.instance, (Data) builderForValue.build());
            return this;
        }

        public Builder setData(Data value) {
            copyOnWrite();
            SummaryPDFRequest.setDataOf((SummaryPDFRequest) this.instance, value);
            return this;
        }

        public Builder setMeta(Meta.Builder builderForValue) {
            copyOnWrite();
            SummaryPDFRequest.setMetaOf((SummaryPDFRequest) this.instance, (Meta) builderForValue.build());
            return this;
        }

        public Builder setMeta(Meta value) {
            copyOnWrite();
            SummaryPDFRequest.setMetaOf((SummaryPDFRequest) this.instance, value);
            return this;
        }

        public Builder setUserUid(String value) {
            copyOnWrite();
            SummaryPDFRequest.setUserUidOf((SummaryPDFRequest) this.instance, value);
            return this;
        }

        public Builder setUserUidBytes(ByteString value) {
            copyOnWrite();
            SummaryPDFRequest.setUserUidBytesOf((SummaryPDFRequest) this.instance, value);
            return this;
        }
    }
}
