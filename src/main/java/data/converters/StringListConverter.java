/*
 * SQLDelight column adapter that stores a list as one string, joining the elements with commas and
 * no prefix, postfix or limit, then splitting on every comma when read.
 */
package data.converters;

import java.util.List;

import com.squareup.sqldelight.ColumnAdapter;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public abstract class StringListConverter {
    private static final ColumnAdapter converter = new ColumnAdapter() {
        @Override
        public Object encode(Object value) {
            return toText((List) value);
        }

        @Override
        public Object decode(Object value) {
            return fromText((String) value);
        }

        public List fromText(String value) {
            // Empty text becomes an empty list rather than a list holding one empty string. A list
            // holding only "" therefore encodes to "" and reads back empty, and an element
            // containing a comma reads back as two.
            return value.length() == 0 ? CollectionsKt.emptyList() : StringsKt.split(value, new String[]{","}, false, 0);
        }

        public String toText(List value) {
            return CollectionsKt.joinToString(value, ",", "", "", -1, "...", null);
        }
    };

    public static final ColumnAdapter converter() {
        return converter;
    }
}
