/*
 * Turns a QuoteAlert into the pieces used to sync and announce a price alert: a remote update
 * body, a localized title and a message line. The body and the message both read the alert's
 * symbol, amount and condition. buildUpdateBody returns null when the alert has no amount.
 */
package app.portfolio;

import app.di.Money;
import app.market.AlertCondition;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;
import app.portfolio3.QuoteAlert;
import co.calderen.shared.data.remote.response.UpdatePriceAlertBody;
import kotlin.collections.ArraysKt;
import kotlin.random.Random;

public abstract class PriceAlertMessages {
    public static final UpdatePriceAlertBody buildUpdateBody(QuoteAlert quoteAlert, String uuid) {
        // An alert without an amount yields no body, so callers must handle a null return.
        if (quoteAlert.getAmount() == null) {
            return null;
        }
        return new UpdatePriceAlertBody(quoteAlert.getSymbol(), quoteAlert.getAlertId(), uuid, quoteAlert.getAmount().toDouble(), quoteAlert.getCondition().getValue(), null);
    }

    public static final String getAlertTitle(QuoteAlert quoteAlert, StringProvider stringProvider) {
        // The title ignores the alert and always uses the same string resource.
        return stringProvider.formatKey(StringResource.alert_priceAlert);
    }

    public static final String buildMessage(QuoteAlert quoteAlert, StringProvider stringProvider) {
        String conditionText = stringProvider.formatKey(quoteAlert.getCondition().getLoc());
        StringBuilder sb = new StringBuilder();
        Money money = quoteAlert.getAmount();
        String amountText = money != null ? money.format(2, true, false) : null;
        // The " is " joiner is hard-coded English, while conditionText comes from the string
        // provider.
        sb.append(quoteAlert.getSymbol() + " is " + conditionText + " " + amountText);
        // Append a random emoji matching the direction of the alert.
        if (quoteAlert.getCondition() == AlertCondition.GreaterThanOrEqual) {
            sb.append(" ");
            // Random.Default picks an entry on each call, so messages for the same alert can
            // differ.
            sb.append((String) ArraysKt.random(new String[]{"\ud83d\udcc8", "\ud83d\ude80", "\ud83d\udca5", "\ud83e\udd73", "\ud83c\udf89", "\ud83e\udd29", "\ud83d\udd25"}, Random.Default));
        } else if (quoteAlert.getCondition() == AlertCondition.LessThanOrEqual) {
            sb.append(" ");
            sb.append((String) ArraysKt.random(new String[]{"\ud83d\ude13", "\ud83d\udcc9", "\ud83d\udd3b", "\ud83d\udc3b", "\ud83e\uddd0", "\ud83d\udcb8", "\ud83c\udfa2"}, Random.Default));
        }
        return sb.toString();
    }
}
