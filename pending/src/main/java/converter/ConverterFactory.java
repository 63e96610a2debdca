/*
 * Supplies request and response converters. Each call asks the shared Mapper for a serializer of
 * the declared type, then wraps it with that same Mapper in a new converter.
 */
package converter;

import hp.Converter;
import hp.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import nn.x_2;

public final class ConverterFactory extends Converter.Factory {

    private final x_2 config;
    private final Mapper mapper;

    public ConverterFactory(x_2 config, Mapper mapper) {
        this.config = config;
        this.mapper = mapper;
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotation arrays and the Retrofit instance are not consulted, so only the type
        // decides what the converter does.
        bn.b_2 bodyType = this.mapper.serializer(type);
        return new RequestBodyConverter(this.config, bodyType, this.mapper);
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new BodyConverter is built on every call rather than cached.
        bn.b_2 typeInfo = this.mapper.serializer(type);
        return new BodyConverter(typeInfo, this.mapper);
    }
}
