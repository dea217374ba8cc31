package app.stopwatch2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.m_2;

import app.ui.DialogTitleKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import q4.LayoutIds;
import q4.StringIds;
import q4.ViewIds;

// desc Dialog to rename a stopwatch whose data is provided via a StopwatchRenameEntity parcel
public final class StopwatchRenameDialog extends m_2 {
//---------------------------------------------------------------------------
public static final Factory Companion = new Factory();
/**
 * Builds the dialog with its entity stored under "entity". getStopwatchEntity reads that same key
 * back.
 */
public static final class Factory {
public StopwatchRenameDialog newInstance(StopwatchRenameEntity stopwatchViewEntity) {
   final StopwatchRenameDialog dialog = new StopwatchRenameDialog();
   final Bundle args = new Bundle();
   args.putParcelable("entity", stopwatchViewEntity);
   dialog.A1(args);
   return dialog;
}
private Factory() {
}
}
//---------------------------------------------------------------------------

private final Lazy viewModel =
   LazyKt.lazy(
      LazyThreadSafetyMode.NONE,
      new Function0() {
   // Runs once, on the first getViewModel call. NONE mode adds no locking, so access must stay on
   // one thread.
   @Override public Object invoke()
   {
      return d7.b_2.a(StopwatchRenameDialog.this,
                      null,
                      e6.x_2.b(StopwatchViewModel.class),
                      owner,
                      null);
   }

   private final Function0 owner =
      new Function0() {
   @Override
   public final c7.a_2 invoke()
   {
      c7.a_2.a_3 ownerFactory = c7.a_2.c;
      androidx.fragment.app.s_2 activity =
         StopwatchRenameDialog.this.s1();
      return ownerFactory.a(activity, StopwatchRenameDialog.this.s1());
   }};
});

//------------------------------------------------------------------------------
private StopwatchViewModel getViewModel() {
  return (StopwatchViewModel) viewModel.getValue();
}

//------------------------------------------------------------------------------
private StopwatchRenameEntity getStopwatchEntity() {
  // Throws if "entity" is absent, so the dialog must be created through Companion.newInstance.
  final Parcelable entity = t1().getParcelable("entity");
  Objects.requireNonNull(entity);
  return (StopwatchRenameEntity) entity;
}

//------------------------------------------------------------------------------
private static void saveName(final View view,
                             final StopwatchRenameDialog dialog,
                             DialogInterface dialogInterface,
                             int which) {
  final String name = ((TextView) view.findViewById(ViewIds.renameStopwatchInput)).getText().toString();

  // The rename is applied only when m6.g_2.k returns false for the typed text. Otherwise the
  // dialog closes and the name is left as it was.
  if (!m6.g_2.k(name)) {
    dialog.getViewModel().renameStopwatch(name, dialog.getStopwatchEntity());
  }
}

//------------------------------------------------------------------------------
@Override public Dialog T1(Bundle savedInstanceState) {
  // With a null root, the layout's own root layout params are not resolved against a parent.
  final View view = s1().getLayoutInflater().inflate(LayoutIds.dialogRenameStopwatch, null);
  final b_2.a_2 builder = new b_2.a_2(s1()).n(view);

  final LayoutInflater layoutInflater = s1().getLayoutInflater();

  // The current name is shown as the title. Cancel has no listener, so it only closes the dialog.
  final b_2 dialog =
      DialogTitleKt.applyCustomTitle(builder, layoutInflater, getStopwatchEntity().getName())
         .j(
            StringIds.renameAction,
            (dialogInterface, which) -> {
               saveName(view, this, dialogInterface, which);
            })
         .h(StringIds.cancel, null)
         .a();
   return dialog;
}

}
