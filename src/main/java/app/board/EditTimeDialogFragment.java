/*
 * Dialog that reads hours, minutes, seconds and millis from four text fields and passes them as a
 * TimeInput to the onConfirm callback when Save is pressed. Each field is parsed by TimeTextParser
 * with 0 as the fallback. Cancel only closes the dialog. An instance built without a callback
 * closes itself as soon as it starts, and the keyboard is hidden whenever the dialog is dismissed.
 */
package app.board;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvitra.multistopwatch.R;
import app.ui.FragmentExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for entering a time as hours, minutes, seconds and millis.
 *
 */
public final class EditTimeDialogFragment extends DialogFragment {

	/**
	 * Set only by the constructor; null when the no-argument constructor was used.
	 */
	private final Function1<TimeInput, Unit> onConfirm;

	/**
	 * The no-argument form leaves onConfirm null, which makes onStart dismiss the dialog.
	 */
	public EditTimeDialogFragment() {
		this(null);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = requireActivity().getLayoutInflater().inflate(R.layout.edit_time_dialog, null);

		// The inflated view is captured by the Save listener, so the fields are read from it at
		// the moment Save is pressed.
		AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(R.string.editTimeTitle).setView(view).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.save, (dialogInterface, which) -> onSaveClicked(this, view, dialogInterface, which)).create();
		Intrinsics.checkNotNullExpressionValue(dialog, "Builder(requireActivity(…                .create()");
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (onConfirm == null) {
			// nothing to report the entered time to
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		super.onDismiss(dialog);
		// Runs after super.onDismiss on every dismissal, whether by Save, Cancel or the onStart
		// check.
		FragmentExtKt.hideKeyboard(this);
	}

	private static final void onSaveClicked(EditTimeDialogFragment fragment, View view, DialogInterface dialogInterface, int which) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullExpressionValue(view, "view");
		fragment.submitTime(view);
	}

	private final void submitTime(View view) {
		View hoursView = view.findViewById(R.id.hours);
		Intrinsics.checkNotNullExpressionValue(hoursView, "view.findViewById<TextView>(R.id.hours)");
		// Each field falls back to 0 when blank or not a number. Values are not range-checked
		// here, so a minutes entry of 90 reaches the callback as 90.
		long hours = TimeTextParser.parseTime((TextView)hoursView, 0);
		View minutesView = view.findViewById(R.id.minutes);
		Intrinsics.checkNotNullExpressionValue(minutesView, "view.findViewById<TextView>(R.id.minutes)");
		long minutes = TimeTextParser.parseTime((TextView)minutesView, 0);
		View secondsView = view.findViewById(R.id.seconds);
		Intrinsics.checkNotNullExpressionValue(secondsView, "view.findViewById<TextView>(R.id.seconds)");
		long seconds = TimeTextParser.parseTime((TextView)secondsView, 0);
		View millisView = view.findViewById(R.id.millis);
		Intrinsics.checkNotNullExpressionValue(millisView, "view.findViewById<TextView>(R.id.millis)");
		long millis = TimeTextParser.parseTime((TextView)millisView, 0);
		// The callback is read into a local and checked once before use.
		Function1<TimeInput, Unit> callback = this.onConfirm;
		if (callback != null) {
			callback.invoke(new TimeInput(hours, minutes, seconds, millis));
		}
	}

	public EditTimeDialogFragment(Function1<TimeInput, Unit> onConfirm) {
		this.onConfirm = onConfirm;
	}
}
