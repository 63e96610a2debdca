/*
 * Builds a ConverterFactory whose Mapper is a Mapper.Impl created from the given device.
 */
package converter;

import hp.Converter;

import nn.x_2;

public abstract class ConverterFactories {

    public static final Converter.Factory createFactory(bn.p_2 device, x_2 config) {
        return new ConverterFactory(config, new Mapper.Impl(device));
    }
}
