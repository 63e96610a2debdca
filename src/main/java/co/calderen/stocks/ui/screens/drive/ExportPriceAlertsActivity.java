/*
 * Exports price alerts as a CSV file whose name starts with "MSP-PriceAlerts".
 */
package co.calderen.stocks.ui.screens.drive;

import app.portfolio4.DataType;

public final class ExportPriceAlertsActivity extends BaseExportActivity {
    @Override
    public String getFilePrefix() {
        return "PriceAlerts";
    }

    @Override
    public DataType getCsvType() {
        return DataType.PriceAlerts;
    }
}
