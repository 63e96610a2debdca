/*
 * Wraps a data series created from two classes and lets its series name be set. The object builder
 * creates an XyDataSeries and the reflective builder an OhlcDataSeries, each fixed at construction
 * and returned by getSource.
 */
package chart.builders;

import chart.series.DataSeries;
import chart.series.OhlcDataSeries;
import chart.series.XyDataSeries;

public abstract class PairMappingBuilder {

    private final DataSeries source;

    public PairMappingBuilder(DataSeries source) {
        this.source = source;
    }

    public DataSeries getSource() {
        return source;
    }

    public abstract PairMappingBuilder self();

    /**
     * The key becomes the data series' name; a later call replaces it.
     */
    public PairMappingBuilder setKey(String key) {
        source.setSeriesName(key);
        return self();
    }

    public static final class ObjectMappingBuilder extends PairMappingBuilder {

        public ObjectMappingBuilder(Class cCls, Class rCls) {
            super(new XyDataSeries(cCls, rCls));
        }

        @Override
        public ObjectMappingBuilder self() {
            return this;
        }
    }

    public static final class ReflectiveMappingBuilder extends PairMappingBuilder {

        public ReflectiveMappingBuilder(Class cCls, Class rCls) {
            super(new OhlcDataSeries(cCls, rCls));
        }

        @Override
        public ReflectiveMappingBuilder self() {
            return this;
        }
    }

}
