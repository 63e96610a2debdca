package app.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.function.a_2;
import app.function.l_2;

import tm.o_2;

import zl.o0_2;
import zl.s_2;

/**
 * Keeps restored values per key and live callbacks per key; the callbacks are only asked for their
 * values when snapshot runs.
 */
final class RegistryImpl implements Registry {
    private final l_2 validator;
    private final Map<String, List<Object>> values;
    private final Map<String, List<a_2>> registered;
    public RegistryImpl(Map<String, ?> values, l_2 validator) {
        this.validator = validator;
        Map<String, List<Object>> result;
        // A null input map and a null result from o0_2.A both leave an empty insertion-ordered
        // map.
        if (values == null || (result = o0_2.A(values)) == null) {
            result = new LinkedHashMap<>();
        }
        this.values = result;
        this.registered = new LinkedHashMap<>();
    }
    @Override
    public boolean isValid(Object value) {
        Object result = validator.invoke(value);
        // A non-Boolean result throws ClassCastException; a null result throws
        // NullPointerException on unboxing.
        return (Boolean) result;
    }
    @Override
    public Map<String, List<Object>> snapshot() {
        Map<String, List<Object>> result = o0_2.A(values);
        for (Map.Entry<String, List<a_2>> entry : registered.entrySet()) {
            String key = entry.getKey();
            List<a_2> callbacks = entry.getValue();
            // Several callbacks each keep a slot, nulls included, so list positions follow
            // registration order.
            if (callbacks.size() != 1) {
                List<Object> values = new ArrayList<>(callbacks.size());
                for (int i = 0; i < callbacks.size(); i++) {
                    a_2 callback = callbacks.get(i);
                    Object value = callback.invoke();
                    // One non-null value failing isValid aborts the whole snapshot.
                    if (value != null && !isValid(value))
                        throw new IllegalStateException("Check failed.".toString());
                    values.add(value);
                }
                result.put(key, values);
            } else {
                a_2 callback = callbacks.get(0);
                Object value = callback.invoke();
                // A lone callback returning null adds nothing, so whatever o0_2.A put under that
                // key stays.
                if (value != null) {
                    if (!isValid(value))
                        throw new IllegalStateException("Check failed.".toString());
                    List<Object> singleton = s_2.f(value);
                    result.put(key, singleton);
                }
            }
        }
        return result;
    }
    @Override
    public Object takeFirst(String key) {
        Object value = null;
        // Hands values out in order: [a, b, c] returns a and leaves [b, c]; an empty list is
        // dropped and null is returned.
        List<Object> values = this.values.remove(key);
        if (values != null && !values.isEmpty()) {
            if (values.size() > 1) {
                List<Object> sub = values.subList(1, values.size());
                this.values.put(key, sub);
            }
            value = values.get(0);
        }
        return value;
    }
    @Override
    public Registration register(String key, a_2 callback) {
        if (o_2.x(key))
            throw new IllegalArgumentException("Registered key is empty or blank".toString());
        Map<String, List<a_2>> facts = this.registered;
        List<a_2> entries = facts.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            facts.put(key, entries);
        }
        // Registering the same callback twice adds two entries.
        entries.add(callback);
        return new Registration() {
            @Override
            public void unregister() {
                Map<String, List<a_2>> registered = getRegistered(RegistryImpl.this);
                // Removes one occurrence; an emptied list is not put back, so registered never
                // holds an empty list.
                List<a_2> entries = registered.remove(key);
                if (entries != null)
                    entries.remove(callback);
                if (entries == null || entries.isEmpty()) {
                    return;
                } else {
                    registered = getRegistered(RegistryImpl.this);
                    registered.put(key, entries);
                    return;
                }
            }
        };
    }
    public static final Map<String, List<a_2>> getRegistered(RegistryImpl registry) {
        return registry.registered;
    }
}
