/*
 * Imports portfolio data through ImportDataActivity, passing two extra settings: a menu flag and a
 * help resource.
 */
package co.calderen.stocks.ui.screens.drive;

import android.content.Intent;

import app.portfolio4.DataType;

import app.crash.ResourceIds;

public final class ImportPortfoliosActivity extends BaseImportActivity {
    @Override
    public void configureIntent(final Intent intent) {
        // Of the import screens shown here, only this one sets these extras.
        intent.putExtra("enable_menu", true);
        intent.putExtra("help_res_id", ResourceIds.helpImportPortfolios);
    }

    @Override
    public DataType getCsvType() {
        return DataType.PortfoliosData;
    }
}
