/*
 * Base for screens that start ExportDataActivity and close at once. Subclasses supply the data
 * type and file name prefix, which set the email subject, file prefix and csv type extras.
 */
package co.calderen.stocks.ui.screens.drive;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import activity.BaseActivity;

import app.config.BackupTitleFormatter;

import app.portfolio4.DataType;

import co.calderen.stocks.ui.screens.import_.ExportDataActivity;

public abstract class BaseExportActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(this, ExportDataActivity.class);
        intent.putExtra("email_subject", BackupTitleFormatter.INSTANCE.titleFor(getCsvType()));
        // For example, a prefix of "Portfolio" gives "MSP-Portfolio".
        intent.putExtra("file_prefix", "MSP-" + getFilePrefix());
        intent.putExtra("csv_type", getCsvType().getType());
        startActivity(intent);
        // Finishing right away keeps this screen out of the back stack, so Back leaves the export
        // screen for the previous one.
        finish();
    }

    public abstract String getFilePrefix();

    public abstract DataType getCsvType();
}
