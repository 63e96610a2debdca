package chart.builders;

import data.ObjectMapping;
import data.PairMapping;
import data.ReflectiveMapping;

/**
 * Wraps one mapping instance. setKey mutates the mapping returned by getSource rather than a copy.
 */
public abstract class PairMappingBuilder {

    private final PairMapping source;

    public PairMappingBuilder(PairMapping source) {
        this.source = source;
    }

    public PairMapping getSource() {
        return source;
    }

    public abstract PairMappingBuilder self();

    public PairMappingBuilder setKey(String key) {
        source.setKey(key);
        return self();
    }

    /**
     * Passes both classes through unchanged to ObjectMapping.
     */
    public static final class ObjectMappingBuilder extends PairMappingBuilder {

        public ObjectMappingBuilder(Class cCls, Class rCls) {
            super(new ObjectMapping(cCls, rCls));
        }

        @Override
        public ObjectMappingBuilder self() {
            return this;
        }
    }

    /**
     * Passes both classes through unchanged to ReflectiveMapping.
     */
    public static final class ReflectiveMappingBuilder extends PairMappingBuilder {

        public ReflectiveMappingBuilder(Class cCls, Class rCls) {
            super(new ReflectiveMapping(cCls, rCls));
        }

        @Override
        public ReflectiveMappingBuilder self() {
            return this;
        }
    }

}
