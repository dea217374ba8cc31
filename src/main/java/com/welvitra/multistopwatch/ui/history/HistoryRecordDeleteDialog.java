/*
 * Asks the user to confirm deleting one history record and, on Delete, publishes the record id to
 * a view model shared through the host activity. The id travels in the fragment arguments, which
 * newInstance writes and deleteRecord reads when the button is pressed.
 */
package com.welvitra.multistopwatch.ui.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.history.SharedHistoryViewModel;

import java.util.Objects;

import com.welvitra.multistopwatch.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class HistoryRecordDeleteDialog extends DialogFragment {
    public static final class Companion {
        private Companion() {}

        /**
         * The key must match the one deleteRecord reads; with a different key, getLong would fall
         * back to its default of 0.
         */
        public final HistoryRecordDeleteDialog newInstance(long id) {
            HistoryRecordDeleteDialog dialog = new HistoryRecordDeleteDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("History record id", id);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Scoped to the host activity through ActivityOwnerSupplier, so the instance outlives this
     * dialog and is the one other fragments get when they ask with the activity as owner.
     */
    private final Lazy viewModel = LazyKt.lazy(
        LazyThreadSafetyMode.NONE,
        new SharedHistoryViewModelSupplier(this, null, new ActivityOwnerSupplier(this), null)
    );

    private final SharedHistoryViewModel getViewModel() {
        return (SharedHistoryViewModel) viewModel.getValue();
    }

    public HistoryRecordDeleteDialog() {
    }

    private static final void deleteRecord(HistoryRecordDeleteDialog fragment, DialogInterface dialog, int which) {
        // Deletion here only publishes the id to the shared view model. requireNonNull throws if the
        // dialog was created without arguments.
        fragment.getViewModel().getDeleteRequest().setValue(Long.valueOf(Objects.requireNonNull(fragment.getArguments()).getLong("History record id")));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no listener, so it only closes the dialog; getActivity must be non-null here
        // or requireNonNull throws.
        AlertDialog dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle(R.string.deleteHistoryRecordTitle)
                .setMessage(R.string.deleteHistoryRecordMessage)
                .setPositiveButton(R.string.delete, (dialogInterface, i) -> deleteRecord(HistoryRecordDeleteDialog.this, dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .create();

        return dialog;
    }
}
