/*
 * Encodes an outgoing value into a RequestBody by passing it, the stored config and the body type
 * to the Mapper.
 */
package converter;

import hp.Converter;

import nn.RequestBody;
import nn.x_2;

public final class RequestBodyConverter implements Converter {

    private final x_2 config;
    private final bn.k_2 bodyType;
    private final Mapper mapper;

    public RequestBodyConverter(x_2 config, bn.k_2 bodyTypeInfo, Mapper mapper) {
        this.config = config;
        this.bodyType = bodyTypeInfo;
        this.mapper = mapper;
    }

    @Override
    public final RequestBody convert(Object type) {
        // Despite its name, the parameter is the value being encoded, not a type.
        return this.mapper.toRequestBody(this.config, this.bodyType, type);
    }
}
