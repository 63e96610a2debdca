package app.market;

import dn.i_2;

/**
 * Singleton that encodes an AlertCondition as its int value and decodes it back through fromValue.
 */
public final class QuoteAlertConditionSerializer implements bn.b_2 {
    public static final QuoteAlertConditionSerializer INSTANCE = new QuoteAlertConditionSerializer();
    private static final dn.f_2 descriptor = i_2.a("QuoteAlertCondition", dn.e_2.i_2.a);

    private QuoteAlertConditionSerializer() {
    }

    @Override
    public dn.f_2 a() {
        return descriptor;
    }

    @Override
    public void b(en.f_2 encoder, Object obj) {
        // Throws ClassCastException if given anything other than an AlertCondition.
        writeValue(encoder, (AlertCondition) obj);
    }

    @Override
    public AlertCondition d(en.e_2 decoder) {
        int value = decoder.k();
        return AlertCondition.Companion.fromValue(value);
    }

    public void writeValue(en.f_2 encoder, AlertCondition alertCondition) {
        encoder.A(alertCondition.getValue());
    }
}
