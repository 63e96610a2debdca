/*
 * Three alert states with integer codes 0, 50 and 100, which leave gaps between values.
 */
package co.calderen.shared.data.local.models.raw;

public enum QuoteAlertState {
    Enabled(0),
    TriggeredAndDisabled(50),
    Disabled(100);

    private final int value;

    private QuoteAlertState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
