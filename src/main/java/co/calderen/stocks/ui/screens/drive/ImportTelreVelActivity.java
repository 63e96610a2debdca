/*
 * Imports TelreVel data through ImportDataActivity with no extra intent settings beyond the csv
 * type.
 */
package co.calderen.stocks.ui.screens.drive;

import android.content.Intent;

import app.portfolio4.DataType;

public final class ImportTelreVelActivity extends BaseImportActivity {
    @Override
    public void configureIntent(final Intent intent) {

    }

    @Override
    public DataType getCsvType() {
        return DataType.TelreVel;
    }
}
