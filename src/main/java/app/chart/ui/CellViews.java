/*
 * Inflates table cells as TextViews and switches them between an accent highlight and a dimmed
 * look taken from the theme.
 */
package app.chart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.LayoutIds;

import app.ui.support.ThemeManager;

public abstract class CellViews {
    public static final TextView createCell(ViewGroup $this$createCell, Context context) {
        // The parent is passed so the layout's params can be resolved against it, but attachToRoot
        // is false, so the caller adds the cell.
        View inflate = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutIdCell, $this$createCell, false);
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView result = (TextView) inflate;
        // Weight 1.0 makes cells share spare row width equally. These params replace the inflated
        // ones, with all margins zeroed.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-2, -2, 1.0f);
        layoutParams.setMargins(0, 0, 0, 0);
        result.setLayoutParams(layoutParams);
        result.setGravity(17);
        return result;
    }

    public static final void highlightCell(TextView $this$highlightCell, ThemeManager theme) {
        $this$highlightCell.setBackgroundColor(theme.getColors().getAccentColor());
        $this$highlightCell.setTextColor(-1);
    }

    /**
     * Undoes highlightCell: the background is set to 0 and the text takes the theme's subtle
     * color.
     */
    public static final void dimCell(TextView $this$dimCell, ThemeManager theme) {
        $this$dimCell.setBackgroundColor(0);
        $this$dimCell.setTextColor(theme.getColors().getDefaultSubtleColor());
    }
}
