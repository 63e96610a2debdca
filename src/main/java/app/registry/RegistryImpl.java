/*
 * Keeps restored values per string key, together with value-producing callbacks registered per
 * key. takeFirst hands out and consumes a key's restored values front to back. snapshot copies the
 * restored map and overlays, for each registered key, the current results of its callbacks,
 * checking each non-null result with the validator. register appends a callback and returns a
 * handle whose unregister removes it and drops the key once no callbacks remain.
 */
package app.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;


final class RegistryImpl implements Registry {
    private final Function1 validator;
    private final Map<String, List<Object>> values;
    private final Map<String, List<Function0>> registered;
    public RegistryImpl(Map<String, ?> values, Function1 validator) {
        this.validator = validator;
        Map<String, List<Object>> result;
        // A null input map and a null result from toMutableMap both leave an empty insertion-ordered
        // map.
        if (values == null || (result = (Map) MapsKt.toMutableMap(values)) == null) {
            result = new LinkedHashMap<>();
        }
        this.values = result;
        this.registered = new LinkedHashMap<>();
    }
    @Override
    public boolean isValid(Object value) {
        Object result = validator.invoke(value);
        // The validator must return a Boolean: any other result fails the cast, and null fails
        // when unboxed.
        return (Boolean) result;
    }
    @Override
    public Map<String, List<Object>> snapshot() {
        // toMutableMap makes a new map, so the puts below never alter the restored values, though
        // the lists inside are shared.
        Map<String, List<Object>> result = MapsKt.toMutableMap(values);
        for (Map.Entry<String, List<Function0>> entry : registered.entrySet()) {
            String key = entry.getKey();
            List<Function0> callbacks = entry.getValue();
            // Any key without exactly one callback gets a list of each callback's result in
            // registration order, nulls included; only non-null results go through the validator.
            if (callbacks.size() != 1) {
                List<Object> values = new ArrayList<>(callbacks.size());
                for (int i = 0; i < callbacks.size(); i++) {
                    Function0 callback = callbacks.get(i);
                    Object value = callback.invoke();
                    if (value != null && !isValid(value))
                        throw new IllegalStateException("Check failed.".toString());
                    values.add(value);
                }
                result.put(key, values);
            } else {
                // With restored {"a": [1, 2]}, one callback on "a" returning 5 gives "a" -> [5] in
                // the snapshot, while returning null leaves [1, 2].
                Function0 callback = callbacks.get(0);
                Object value = callback.invoke();
                // A lone callback returning null adds nothing, so whatever toMutableMap put under that
                // key stays.
                if (value != null) {
                    if (!isValid(value))
                        throw new IllegalStateException("Check failed.".toString());
                    List<Object> singleton = CollectionsKt.listOf(value);
                    result.put(key, singleton);
                }
            }
        }
        return result;
    }
    @Override
    public Object takeFirst(String key) {
        Object value = null;
        List<Object> values = this.values.remove(key);
        if (values != null && !values.isEmpty()) {
            // [x, y, z] returns x and leaves [y, z], a subList view of the old list, under the
            // key; [x] returns x and leaves the key absent; an empty or missing list returns null.
            if (values.size() > 1) {
                List<Object> sub = values.subList(1, values.size());
                this.values.put(key, sub);
            }
            value = values.get(0);
        }
        return value;
    }
    @Override
    public Registration register(String key, Function0 callback) {
        // Blank means empty or whitespace only, so " " is rejected; the same callback may be
        // registered twice and is then stored twice.
        if (StringsKt.isBlank(key))
            throw new IllegalArgumentException("Registered key is empty or blank".toString());
        Map<String, List<Function0>> facts = this.registered;
        List<Function0> entries = facts.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            facts.put(key, entries);
        }
        entries.add(callback);
        return new Registration() {
            @Override
            public void unregister() {
                Map<String, List<Function0>> registered = getRegistered(RegistryImpl.this);
                // The list is taken out first and put back only if callbacks remain, so the key
                // disappears with its last callback; List.remove drops only the first equal
                // callback.
                List<Function0> entries = registered.remove(key);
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
    public static final Map<String, List<Function0>> getRegistered(RegistryImpl registry) {
        return registry.registered;
    }
}
