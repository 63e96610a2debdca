package data.converters;

import java.util.List;

import db.Price;
import strings.StringUtils;

import collections.CollectionUtils;

/**
 * Stores a string list as a single comma-joined text value.
 */
public abstract class StringListConverter {
    private static final Price converter = new Price() {
        @Override
        public Object encode(Object value) {
            return toText((List) value);
        }

        @Override
        public Object decode(Object value) {
            return fromText((String) value);
        }

        public List fromText(String value) {
            // Empty text decodes to an empty list rather than a list holding one empty string, and
            // items that contain commas would not survive the round trip.
            return value.length() == 0 ? CollectionUtils.emptyList() : StringUtils.split(value, new String[]{","}, false, 0, 6, null);
        }

        public String toText(List value) {
            return CollectionUtils.joinToString(value, ",", null, null, 0, null, null, 62, null);
        }
    };

    public static final Price converter() {
        return converter;
    }
}
