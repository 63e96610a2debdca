/*
 * Turns a response body into an object by passing it, with a fixed target type, to a Mapper.
 */
package converter;

import hp.Converter;

import nn.ResponseBody;

public final class BodyConverter implements Converter {

    private final bn.a_2 javaType;
    private final Mapper mapper;

    public BodyConverter(bn.a_2 javaType, Mapper mapper) {
        this.javaType = javaType;
        this.mapper = mapper;
    }

    @Override
    public final Object convert(Object value) {
        // Any value that is not a ResponseBody throws ClassCastException at this cast.
        return convertBody((ResponseBody) value);
    }

    public Object convertBody(ResponseBody value) {
        return this.mapper.fromResponseBody(this.javaType, value);
    }
}
