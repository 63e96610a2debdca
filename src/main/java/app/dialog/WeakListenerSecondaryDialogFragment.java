package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.portfolio6.ColumnSort;

import app.ui.binding.ExtendedOptionsBinding;

import app.ui.util.ContextUtils;

import java.lang.ref.WeakReference;

/**
 * Shows sort options in a dialog inflated from the extended options layout, passing three check
 * boxes, the radio group and both buttons to bindSortOptions. A chosen ColumnSort reaches the
 * listener from the one-argument constructor only if that listener has not been garbage-collected;
 * otherwise onSortSelected does nothing.
 */
public final class WeakListenerSecondaryDialogFragment extends SortOptionsDialog {
    private WeakReference listenerRef;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.listenerRef == null) {
            dismiss();
        }

        Context context = requireContext();
        ExtendedOptionsBinding binding = ExtendedOptionsBinding.inflate(LayoutInflater.from(context));

        Dialog dialog = ContextUtils.createDialog(context);
        dialog.setContentView(binding.getRoot());

        bindSortOptions(
            binding.checkBox,
                binding.secondCheckBox,
                binding.firstCheckBox,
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

    /**
     * Fragments restored by the framework are rebuilt through a public no-argument constructor
     * like this one, which leaves listenerRef null so that onSortSelected forwards nothing.
     */
    public WeakListenerSecondaryDialogFragment() {
    }

    public WeakListenerSecondaryDialogFragment(SortOptionsDialog.SortListener listener) {
        this();
        this.listenerRef = new WeakReference(listener);
    }
}
