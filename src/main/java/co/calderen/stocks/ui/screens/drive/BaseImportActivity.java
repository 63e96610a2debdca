/*
 * Base for screens that start ImportDataActivity with the subclass's data type, then close.
 */
package co.calderen.stocks.ui.screens.drive;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import activity.BaseActivity;

import app.portfolio4.DataType;

import co.calderen.stocks.ui.screens.import_.ImportDataActivity;

public abstract class BaseImportActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent i = new Intent(this, ImportDataActivity.class);
        // Subclass extras are added before csv_type, so that key always takes the value from
        // getCsvType.
        configureIntent(i);
        i.putExtra("csv_type", getCsvType().getType());
        startActivity(i);
        // Closing here leaves only the import screen in the back stack.
        finish();
    }

    public abstract void configureIntent(Intent intent);

    public abstract DataType getCsvType();
}
