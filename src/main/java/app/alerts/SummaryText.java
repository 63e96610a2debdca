/*
 * Supplies the app version code as its summary, read through AppActionsKt with the context and the
 * settings logger and turned into text, so a version code of 42 becomes "42".
 */
package app.alerts;

import android.content.Context;

import app.di.SummaryProvider;

import logging.AppLogger;

import app.ui.util.AppActionsKt;

public final class SummaryText implements SummaryProvider {

    private final Context context;
    private final AppLogger settings;

    public SummaryText(final Context context, final AppLogger settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public String getSummary() {
        return String.valueOf(AppActionsKt.getVersionCode(context, settings));
    }

}
