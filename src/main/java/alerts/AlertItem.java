/*
 * Builds the display values for one QuoteAlert once, in the constructor: symbol, a description
 * made of the localized condition plus the amount, a never-null note with a non-blank flag, and a
 * status label with a show flag. Getters only return these stored values.
 */
package alerts;

import app.market.AlertState;
import app.di.Money;
import app.portfolio2.StringProvider;
import app.portfolio3.QuoteAlert;
import app.support.StringUtilsKt;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

public final class AlertItem {

    private final QuoteAlert alert;
    /**
     * A hash of the alert ID, not a time; equal IDs give equal values.
     */
    private final long timestamp;
    private final String symbol;
    private final String description;
    private final String note;
    private final boolean hasNote;
    private final String statusText;
    private final boolean hasStatus;

    public AlertItem(final QuoteAlert alert, final StringProvider stringProvider) {
        this.alert = alert;
        timestamp = StringUtilsKt.fnv1aHash(alert.getAlertId());
        symbol = alert.getSymbol();
        String condition = stringProvider.formatKey(alert.getCondition().getLoc());
        Money amount = alert.getAmount();
        description = condition + " " + (amount != null ? amount.toPlainString2() : null);
        String notes = alert.getNotes();
        note = notes == null
                ? ""
                : notes;
        // False for null, empty or all-whitespace notes: "  " keeps note "  " but sets hasNote
        // false.
        hasNote = notes != null && !StringsKt.isBlank(notes);
        String statusText;
        final AlertState state = alert.getState();
        switch (state) {
            // Only Enabled has no label; the other states use fixed English text that does not go
            // through stringProvider.
            case Enabled:
                statusText = "";
                hasStatus = false;
                break;
            case Disabled:
                statusText = "Disabled";
                hasStatus = true;
                break;
            case TriggeredAndDisabled:
                statusText = "Inactive (Already triggered)";
                hasStatus = true;
                break;
            case Unknown:
                statusText = "Unknown (Please update your app)";
                hasStatus = true;
                break;
            // Any AlertState without a case here makes construction throw, so a new state needs a
            // branch.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Copies the local, which shadows the field, once a branch has set it.
        this.statusText = statusText;
    }

    public final QuoteAlert getAlert() {
        return alert;
    }

    public final String getSymbol() {
        return symbol;
    }

    public final String getDescription() {
        return description;
    }

    public final String getNote() {
        return note;
    }

    public final boolean getHasNote() {
        return hasNote;
    }

    public final String getStatusText() {
        return statusText;
    }

    public final boolean getHasStatus() {
        return hasStatus;
    }

    public final long getTimestamp() {
        return timestamp;
    }

}
