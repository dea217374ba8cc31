/*
 * Lets the user rename one history record in a dialog with a single text field, prefilled with the
 * current name. onCreate reads the name and id from the arguments made by newInstance, and
 * onCreateDialog builds the view. Both the keyboard Done action and the Save button run saveName,
 * which either shows an error or hands the new name to a view model owned by this dialog. The
 * dialog is not cancelable, so it closes through Cancel or a successful save.
 */
package com.welvitra.multistopwatch.ui.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function0;

import app.history.RenameViewModel;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.ui.DialogTitleKt;
import app.ui.EditTextExtKt;

import com.welvitra.multistopwatch.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class RenameHistoryRecordDialog extends DialogFragment {
    public static final class Companion {
        private Companion() {}

        /**
         * Both keys must match the ones onCreate reads; a missing name makes onCreate throw.
         */
        public final RenameHistoryRecordDialog newInstance(String name, long id) {
            RenameHistoryRecordDialog dialog = new RenameHistoryRecordDialog();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("id", id);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public static final Companion Companion = new Companion();

    private String name;
    /**
     * Scoped to this dialog through FragmentOwnerSupplier, so it is a separate instance from any
     * that other fragments hold.
     */
    private final Lazy viewModel = LazyKt.lazy(
        LazyThreadSafetyMode.NONE,
        new RenameViewModelSupplier(this, null, new FragmentOwnerSupplier(this), null)
    );
    private long recordId;

    private final RenameViewModel getViewModel() {
        return (RenameViewModel) viewModel.getValue();
    }

    public RenameHistoryRecordDialog() {
        // Placeholders until onCreate replaces them with the values from the arguments.
        this.name = "null";
        this.recordId = -1L;
    }

    /**
     * A blank name, whether empty or whitespace only, is not saved and an error is shown on the
     * input layout. A non-blank name clears the error and is saved exactly as typed, without
     * trimming. Returns whether the name was saved.
     */
    private final boolean saveName(View view) {
        final String name = String.valueOf(((TextInputEditText) view.findViewById(R.id.nameInput)).getText());
        final TextInputLayout layout = view.findViewById(R.id.nameLayout);
        if (StringsKt.isBlank(name)) {
            layout.setError(getString(R.string.nameRequired));
            return false;
        } else {
            layout.setError(null);
            RenameViewModel renameViewModel = getViewModel();
            renameViewModel.renameRecord(recordId, name);
            return true;
        }
    }

    /**
     * Returns the result of saveName so that callers can decide whether to dismiss.
     */
    private static final boolean onSaveClicked(RenameHistoryRecordDialog fragment, View view) {
        return fragment.saveName(view);
    }

    /**
     * Used by the builder's Save listener, which ignores whether the save succeeded.
     */
    private static final void onRenameConfirmed(RenameHistoryRecordDialog fragment, View view, DialogInterface dialogInterface, int which) {
        fragment.saveName(view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog, not a view group, hosts this layout.
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rename_history_record, null);

        final EditText nameText = ((EditText) view.findViewById(R.id.nameInput));

        // The name was set in onCreate, which runs before onCreateDialog, so the field shows the
        // record's current name.
        nameText.setText(name);
        // The keyboard Done action saves and then dismisses the dialog, just as the Save button
        // does; a blank name keeps it open with the error shown.
        EditTextExtKt.setOnDoneAction(nameText, new Function0() {
            @Override
            public final Object invoke() {
                if (RenameHistoryRecordDialog.onSaveClicked(RenameHistoryRecordDialog.this, view)) {
                    RenameHistoryRecordDialog.this.dismiss();
                }
                return Unit.INSTANCE;
            }
        });

        // Not cancelable, so back presses and taps outside do not close it; the title text is
        // passed to applyCustomTitle.
        final AlertDialog dialog = DialogTitleKt.applyCustomTitle(new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setCancelable(false), requireActivity().getLayoutInflater(), getString(R.string.renameHistoryRecord))
                .setPositiveButton(R.string.save, (dialogInterface, i) -> RenameHistoryRecordDialog.onRenameConfirmed(RenameHistoryRecordDialog.this, view, dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The Save button's own listener would always dismiss; this one keeps a blank name open.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(button -> {
            if (RenameHistoryRecordDialog.onSaveClicked(RenameHistoryRecordDialog.this, view)) {
                dialog.dismiss();
            }
        }));

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if no name was passed, while a missing id leaves getLong's default
        // of 0.
        name = Objects.requireNonNull(getArguments().getString("name"));
        recordId = getArguments().getLong("id");
    }
}
