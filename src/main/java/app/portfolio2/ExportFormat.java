/*
 * Lists export formats, each carrying a fixed string value; PDF is the only constant.
 */
package app.portfolio2;

public enum ExportFormat {
    ExportPDF("export_pdf");

    private final String prefsValue;

    ExportFormat(String prefsValue) {
        this.prefsValue = prefsValue;
    }

public final String getPrefsValue() {
        return prefsValue;
    }

}
