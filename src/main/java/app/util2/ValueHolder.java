/*
 * Mutable box for one object of any type; getValue returns whatever the constructor or setValue
 * last stored.
 */
package app.util2;

public class ValueHolder {
    private Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object obj) {
        this.value = obj;
    }
}
