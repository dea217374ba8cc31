package app.board;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;

import app.ui.DialogTitleKt;
import app.ui.EditTextExtKt;
import app.ui.DateFormatUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.welvitra.multistopwatch.R;

/**
 * Saves the board's stopwatches to history. The name comes from the text field, or a timestamp
 * when the field gives nothing usable.
 */
public final class SaveStopwatchesDialog extends DialogFragment {
public static final Factory Companion = new Factory();
public static final class Factory {
public SaveStopwatchesDialog newInstance() {
  return new SaveStopwatchesDialog();
}
private Factory() {}
}
public static SaveStopwatchesDialog newInstance() {
  return Companion.newInstance();
}

/**
 * Resolved once, on the first getViewModel call, with no locking. Access must stay on one thread.
 */
private final Lazy viewModel =
   LazyKt.lazy(
      LazyThreadSafetyMode.NONE,
      new Function0() {
   @Override public Object invoke() {
      ViewModelStoreOwner storeOwner = ((ViewModelOwner) owner.invoke()).getStoreOwner();
      return new ViewModelProvider(
         storeOwner,
         GetViewModelFactoryKt.getViewModelFactory(storeOwner,
         Reflection.getOrCreateKotlinClass(StopwatchListViewModel.class),
         null, null, null,
         AndroidKoinScopeExtKt.getKoinScope(SaveStopwatchesDialog.this))).get(StopwatchListViewModel.class);
   }

   private final Function0 owner =
      new Function0() {
   @Override public final ViewModelOwner invoke()
   {
      ViewModelOwner.Companion ownerFactory = ViewModelOwner.Companion;
      FragmentActivity activity = SaveStopwatchesDialog.this.requireActivity();
      return ownerFactory.from(activity, SaveStopwatchesDialog.this.requireActivity());
   }};
});

private StopwatchListViewModel getViewModel() {
  return (StopwatchListViewModel)viewModel.getValue();
}

private void saveName(View view, String defaultName) {
  final String enteredName = ((EditText) view.findViewById(R.id.stopwatchesNameInput)).getText().toString();
  // "^ true" negates the check, so the typed text is kept only when it is not blank.
  final String name = StringsKt.isBlank(enteredName) ^ true ? enteredName : defaultName;
  getViewModel().saveStopwatchesToHistory(name);
}

/**
 * The save button and the keyboard action both end in saveName, so they produce the same name.
 */
private static void onSaveClicked(
   SaveStopwatchesDialog dialog,
   View view,
   String defaultName,
   DialogInterface dialogInterface,
   int which)
{
  dialog.saveName(view, defaultName);
}

@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {
  // save the stopwatches under the name typed into the text field, or the default name if that
  // is blank
  final View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_save_stopwatches, null);
  final Context context = requireActivity();
  // Computed once per onCreateDialog call, so the hint and a blank save use the same timestamp.
  final String defaultName = DateFormatUtils.formatDate(context, System.currentTimeMillis());
  final EditText textField = (EditText) dialogView.findViewById(R.id.stopwatchesNameInput);
  // the hint shows the default name
  textField.setHint(getString(R.string.saveStopwatchesHint, defaultName));

  // save and dismiss from the text field's listener
  class OnEnterAction implements Function0 {
    /**
     * Function0 must return a value, so Unit.INSTANCE is returned after saving.
     */
    @Override public Object invoke() { save(); return Unit.INSTANCE; }
    public void save() {
      saveWithName(SaveStopwatchesDialog.this, dialogView, defaultName);
      dismiss();
    }
  }
  // Saving from the keyboard action skips the dialog buttons, so dismiss is called afterwards inside
  // save.
  EditTextExtKt.setOnDoneAction(textField, new OnEnterAction());

  // set the custom view
  final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setView(dialogView);

  // set the title and listener
  final LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
  // The title is a fixed string, unlike the rename dialog, which shows the stopwatch name.
  final String title = getString(R.string.saveStopwatchesTitle);

  final AlertDialog dialog =
      DialogTitleKt.applyCustomTitle(builder, layoutInflater, title)
         .setPositiveButton(
            R.string.saveAction,
            (dialogInterface, which) -> {
               onSaveClicked(this, dialogView, defaultName, dialogInterface, which);
            })
         .setNegativeButton(R.string.cancel, null)
         .create();
  return dialog;
}

private static void saveWithName(
   SaveStopwatchesDialog dialog,
   View view,
   String defaultName)
{
  dialog.saveName(view, defaultName);
}

}
