package app.msp.models.shared;

import com.google.protobuf.FloatValue;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Color
        extends GeneratedMessageLite<Color, Color.Builder>
        implements ColorOrBuilder {
    public static final int RED_FIELD_NUMBER = 1;
    public static final int GREEN_FIELD_NUMBER = 2;
    public static final int BLUE_FIELD_NUMBER = 3;
    public static final int ALPHA_FIELD_NUMBER = 4;

    private static final Color DEFAULT_INSTANCE = new Color();
    private static volatile Parser<Color> PARSER;

    static {
        Color.registerDefaultInstance(Color.class, DEFAULT_INSTANCE);
    }

    private float red_;
    private float green_;
    private float blue_;
    private FloatValue alpha_;

    private Color() {
    }

    public static Color getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Color color) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(color);
    }

    public static Parser<Color> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Color();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objectArray = new Object[]{"red_", "green_", "blue_", "alpha_"};
                String string = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0001\u0002\u0001\u0003\u0001\u0004\t";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, string, objectArray);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Color> parser = PARSER;
                if (parser == null) {
                    synchronized (Color.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Color>(DEFAULT_INSTANCE);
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
    public float getRed() {
        return red_;
    }

    @Override
    public float getGreen() {
        return green_;
    }

    @Override
    public float getBlue() {
        return blue_;
    }

    @Override
    public boolean hasAlpha() {
        return alpha_ != null;
    }

    @Override
    public FloatValue getAlpha() {
        return alpha_ == null ? FloatValue.getDefaultInstance() : alpha_;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<Color, Builder>
            implements ColorOrBuilder {
        private Builder() {
            super(Color.getDefaultInstance());
        }

        public Builder(MarkerC markerC) {
            this();
        }

        @Override
        public float getRed() {
            return instance.getRed();
        }

        public Builder setRed(float value) {
            copyOnWrite();
            instance.red_ = value;
            return this;
        }

        public Builder clearRed() {
            return setRed(0);
        }

        @Override
        public float getGreen() {
            return instance.getGreen();
        }

        public Builder setGreen(float value) {
            copyOnWrite();
            instance.green_ = value;
            return this;
        }

        public Builder clearGreen() {
            return setGreen(0);
        }

        @Override
        public float getBlue() {
            return instance.getBlue();
        }

        public Builder setBlue(float value) {
            copyOnWrite();
            instance.blue_ = value;
            return this;
        }

        public Builder clearBlue() {
            return setBlue(0);
        }

        @Override
        public boolean hasAlpha() {
            return instance.hasAlpha();
        }

        @Override
        public FloatValue getAlpha() {
            return instance.getAlpha();
        }

        public Builder setAlpha(FloatValue value) {
            copyOnWrite();
            instance.alpha_ = value;
            return this;
        }

        public Builder clearAlpha() {
            copyOnWrite();
            instance.alpha_ = null;
            return this;
        }
    }
}
