package app.stopwatch2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.m_2;

import app.ui.DialogTitleKt;
import app.ui.EditTextListeners;
import app.ui.UiHelpers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import q4.LayoutIds;
import q4.StringIds;
import q4.ViewIds;

/**
 * Creates a stopwatch. The name comes from the text field, or a timestamp when the field gives
 * nothing usable.
 */
public final class StopwatchCreateDialog extends m_2 {
public static final Factory Companion = new Factory();
public static final class Factory {
public StopwatchCreateDialog newInstance() {
  return new StopwatchCreateDialog();
}
private Factory() {}
}

/**
 * Resolved once, on the first getViewModel call, with no locking. Access must stay on one thread.
 */
private final Lazy viewModel =
   LazyKt.lazy(
      LazyThreadSafetyMode.NONE,
      new Function0() {
   @Override public Object invoke() {
      return d7.b_2.a(
         StopwatchCreateDialog.this,
         null,
         e6.x_2.b(StopwatchViewModel.class),
         owner,
         null);
   }

   private final Function0 owner =
      new Function0() {
   @Override public final c7.a_2 invoke()
   {
      c7.a_2.a_3 ownerFactory = c7.a_2.c;
      androidx.fragment.app.s_2 activity = StopwatchCreateDialog.this.s1();
      return ownerFactory.a(activity, StopwatchCreateDialog.this.s1());
   }};
});

private StopwatchViewModel getViewModel() {
  return (StopwatchViewModel)viewModel.getValue();
}

private void saveName(View view, String defaultName) {
  final String enteredName = ((EditText) view.findViewById(ViewIds.stopwatchesNameInput)).getText().toString();
  // "^ true" negates the check, so the typed text is kept only when m6.g_2.k returns false for it.
  final String name = m6.g_2.k(enteredName) ^ true ? enteredName : defaultName;
  getViewModel().createStopwatch(name);
}

/**
 * The save button and the keyboard action both end in saveName, so they produce the same name.
 */
private static void onSaveClicked(
   StopwatchCreateDialog dialog,
   View view,
   String defaultName,
   DialogInterface dialogInterface,
   int which)
{
  dialog.saveName(view, defaultName);
}

@Override
public Dialog T1(Bundle savedInstanceState) {
  // desc create the stopwatch with name provided from what's typed into the text field, or default
  // name if name is blank
  final View dialogView = s1().getLayoutInflater().inflate(LayoutIds.dialogSaveStopwatches, null);
  final Context context = s1();
  // Computed once per T1 call, so the hint and a blank save use the same timestamp.
  final String defaultName = UiHelpers.formatTimestamp(context, System.currentTimeMillis());
  final EditText textField = (EditText) dialogView.findViewById(ViewIds.stopwatchesNameInput);
  // desc hint shows the default name
  textField.setHint((CharSequence)U(StringIds.saveStopwatchesHint, defaultName));

  // desc save and dismiss from the text field's listener
  class OnEnterAction implements Function0 {
    /**
     * Function0 must return a value, so Unit.INSTANCE is returned after saving.
     */
    @Override public Object invoke() { save(); return Unit.INSTANCE; }
    public void save() {
      saveWithName(StopwatchCreateDialog.this, dialogView, defaultName);
      P1();
    }
  }
  // Saving from the keyboard action skips the dialog buttons, so P1 is called afterwards inside
  // save.
  EditTextListeners.setActionListener(textField, new OnEnterAction());

  // desc (manually) set custom view
  final View view = dialogView;
  final b_2.a_2 builder = new b_2.a_2(s1()).n(view);

  // desc set title and listener
  final LayoutInflater layoutInflater = s1().getLayoutInflater();
  // The title is a fixed string, unlike the rename dialog, which shows the stopwatch name.
  final String title = T(StringIds.saveStopwatchesTitle);

  final b_2 dialog =
      DialogTitleKt.applyCustomTitle(builder, layoutInflater, title)
         .j(
            StringIds.saveAction,
            (dialogInterface, which) -> {
               onSaveClicked(this, dialogView, defaultName, dialogInterface, which);
            })
         .h(StringIds.cancel, null)
         .a();
  return dialog;
}

private static void saveWithName(
   StopwatchCreateDialog dialog,
   View view,
   String defaultName)
{
  dialog.saveName(view, defaultName);
}

}
