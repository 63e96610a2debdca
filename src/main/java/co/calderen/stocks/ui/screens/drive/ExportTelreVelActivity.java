/*
 * Exports TelreVel data as a CSV file whose name starts with "MSP-TelreVel".
 */
package co.calderen.stocks.ui.screens.drive;

import app.portfolio4.DataType;

public final class ExportTelreVelActivity extends BaseExportActivity {

    @Override
    public String getFilePrefix() {
        return "TelreVel";
    }

    @Override
    public DataType getCsvType() {
        return DataType.TelreVel;
    }
}
