/*
 * Shows sort options in a dialog built from the simple options layout and hands its two check
 * boxes, radio group and both buttons to bindSortOptions. onSortSelected relays a ColumnSort to
 * the listener given to the one-argument constructor, and only while that weakly held listener is
 * still reachable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.portfolio6.ColumnSort;

import app.ui.binding.SimpleOptionsBinding;

import app.ui.util.ContextUtils;

import java.lang.ref.WeakReference;

public final class WeakListenerDialogFragment extends SortOptionsDialog {
    /**
     * A weak reference, so the dialog never keeps its listener alive; it stays null when the
     * fragment is created through the no-argument constructor.
     */
    private WeakReference listenerRef;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.listenerRef == null) {
            dismiss();
        }

        Context context = requireContext();
        SimpleOptionsBinding binding = SimpleOptionsBinding.inflate(LayoutInflater.from(context));

        Dialog dialog = ContextUtils.createDialog(context);
        dialog.setContentView(binding.getRoot());

        bindSortOptions(
            binding.checkBox,
                binding.secondCheckBox,
                null,
                binding.radioGroup,
                binding.negativeButton,
                binding.positiveButton
        );

        return dialog;
    }

    @Override
    public void onSortSelected(ColumnSort selection) {
        if (this.listenerRef != null) {
            SortOptionsDialog.SortListener listener = (SortOptionsDialog.SortListener) this.listenerRef.get();
            if (listener != null) {
                listener.onSortSelected(selection);
            }
        }
    }

    public WeakListenerDialogFragment() {
    }

    public WeakListenerDialogFragment(SortOptionsDialog.SortListener listener) {
        this();
        this.listenerRef = new WeakReference(listener);
    }
}
