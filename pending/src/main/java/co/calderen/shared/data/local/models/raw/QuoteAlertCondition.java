/*
 * Lists the kinds of quote alert condition. Each constant carries a stored integer code, a
 * localization key and a position in display order. Two maps built once in the static block turn
 * codes and display positions back into constants, and Unknown is returned for any key that
 * neither map holds.
 */
package co.calderen.shared.data.local.models.raw;

import f.a.b.s.a.n.LocalizationKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

/**
 * Stored codes and display positions differ, so the two must not be mixed up: GreaterThanOrEqual
 * is stored as 1 but shown at position 0, and LessThanOrEqual is the reverse. Every code and every
 * position is distinct, so neither map loses a constant.
 */
public enum QuoteAlertCondition {
    GreaterThanOrEqual(1, LocalizationKey.MoreThan, 0),
    LessThanOrEqual(0, LocalizationKey.LessThan, 1),
    TrailingStopLoss(2, LocalizationKey.TrailingStopLoss, 2),
    ReverseTrailingStopLoss(3, LocalizationKey.ReverseTrailingStopLoss, 3),
    Unknown(-1, LocalizationKey.Unknown, -1),
    Test(100, LocalizationKey.Unknown, -2);

    private final int value;

    private final LocalizationKey loc;

    private final int displayOrder;

    private QuoteAlertCondition(int value, LocalizationKey loc, int displayOrder) {
        this.value = value;
        this.loc = loc;
        this.displayOrder = displayOrder;
    }

    public final int getValue() {
        return this.value;
    }

    public final LocalizationKey getLoc() {
        return this.loc;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    private static final Map<Integer, QuoteAlertCondition> valueMap;

    private static final Map<Integer, QuoteAlertCondition> displayValueMap;

    static {
        // Each map is sized from the six constants, rounded up to at least 16 slots. LinkedHashMap
        // keeps declaration order. A duplicate key would let the later constant replace the
        // earlier one.
        QuoteAlertCondition[] byValueConditions = values();
        Map<Integer, QuoteAlertCondition> byValue =
            new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(byValueConditions.length), 16));
        for (QuoteAlertCondition condition : byValueConditions) {
            byValue.put(condition.value, condition);
        }
        valueMap = byValue;

        QuoteAlertCondition[] byDisplayConditions = values();
        Map<Integer, QuoteAlertCondition> byDisplay =
            new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(byDisplayConditions.length), 16));
        for (QuoteAlertCondition condition : byDisplayConditions) {
            byDisplay.put(condition.displayOrder, condition);
        }
        displayValueMap = byDisplay;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final QuoteAlertCondition fromValue(int value) {
            // For example, fromValue(0) returns LessThanOrEqual and fromValue(7) falls back to
            // Unknown. fromValue(-1) also returns Unknown, but through the map itself.
            return valueMap.containsKey(value) ? (QuoteAlertCondition) valueMap.get(value) : QuoteAlertCondition.Unknown;
        }

        public final QuoteAlertCondition fromDisplay(int value) {
            return displayValueMap.containsKey(value) ? (QuoteAlertCondition) displayValueMap.get(value) : QuoteAlertCondition.Unknown;
        }

        /**
         * Only the two comparison conditions are offered here; the trailing, Unknown and Test
         * constants are left out.
         */
        public final List<QuoteAlertCondition> valuesForDisplay() {
            return CollectionsKt.listOf(new QuoteAlertCondition[]{GreaterThanOrEqual, LessThanOrEqual});
        }
    }
}
