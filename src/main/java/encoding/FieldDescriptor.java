/*
 * Immutable descriptor of a named field, with annotations keyed by their annotation type. Builder
 * collects annotations and build copies them into an unmodifiable map, while of creates a
 * descriptor with none. Equality and hash codes use both the name and the annotations.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map properties;

    private FieldDescriptor(String name, Map map) {
        this.name = name;
        this.properties = map;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the annotation of the given type, or null when none was added.
     */
    public Annotation getProperty(Class cls) {
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        // A null name makes both hashCode and equals throw NullPointerException.
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the annotations, not their type keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static final class Builder {
        private final String name;
        private Map properties = null;

        public Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            Map map;
            String name = this.name;
            if (this.properties == null) {
                map = Collections.emptyMap();
            } else {
                // Copying means that annotations added to the builder later do not change
                // descriptors already built.
                map = Collections.unmodifiableMap(new HashMap(this.properties));
            }
            return new FieldDescriptor(name, map);
        }

        public Builder addProperty(Annotation annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // Keyed on annotationType, so a second annotation of the same type replaces the first.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
