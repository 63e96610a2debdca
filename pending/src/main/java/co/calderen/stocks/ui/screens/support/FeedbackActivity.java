/*
 * Screen with no UI that builds a feedback email from the SupportConfig passed in its launching
 * Intent. It hands the mail to SupportMail together with three purchase flags read from the
 * injected Billing, then finishes itself. Injection has to come first, because billing is read
 * during onCreate.
 */
package co.calderen.stocks.ui.screens.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.calderen.stocks.R;
import co.calderen.stocks.injection.Injector;
import co.calderen.stocks.ui.screens.home.PaymentsManager;

import java.io.Serializable;

import javax.inject.Inject;

import lib.mobile.common.ui.SupportMail;

public final class FeedbackActivity extends Activity
{
    @Inject
    public PaymentsManager paymentsManager;

    @Inject
    public shared.app.domain.features.billing.store.Billing billing;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Injector.from(this).inject(this);
        super.onCreate(savedInstanceState);

        SupportConfig config;
        Intent intent = getIntent();
        // A missing extra and an extra of another type both become null, so the single check below
        // throws UnsupportedOperationException in either case.
        Serializable serializable = intent.getSerializableExtra("config");
        if (!(serializable instanceof SupportConfig)) {
            serializable = null;
        }

        config = (SupportConfig) serializable;
        if (config == null) {
            throw new UnsupportedOperationException("SupportConfig must be passed using serializable name config");
        }

        String email = config.getEmail();
        String subject = getString(R.string.app_name) + " Feedback";
        PaymentsManager.Companion companion = PaymentsManager.Companion;
        // Each flag asks PaymentsManager whether Billing reports the product with that id as
        // purchased.
        boolean isRemoveAdsPurchased = companion.isPurchased(billing, "remove_ads");
        boolean subscribeMonthlyPurchased = companion.isPurchased(billing, "subscribe_monthly");
        boolean isSubscribeAnnualPurchased = companion.isPurchased(billing, "subscribe_annual");
        SupportMail.send(this, email, subject, isRemoveAdsPurchased, subscribeMonthlyPurchased, isSubscribeAnnualPurchased);

        // The activity finishes as soon as the mail has been handed to SupportMail, so it leaves
        // no screen of its own behind.
        finish();
    }
}
