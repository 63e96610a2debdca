/*
 * Exports portfolio data as a CSV file whose name starts with "MSP-Portfolio".
 */
package co.calderen.stocks.ui.screens.drive;

import app.portfolio4.DataType;

public final class ExportPortfoliosActivity extends BaseExportActivity {
    @Override
    public String getFilePrefix() {
        return "Portfolio";
    }

    @Override
    public DataType getCsvType() {
        return DataType.PortfoliosData;
    }
}
