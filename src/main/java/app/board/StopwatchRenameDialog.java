/*
 * Asks for a new stopwatch name and hands it to the StopwatchListViewModel. The stopwatch to
 * rename is stored in the fragment arguments under "entity" by the factory and read back when the
 * title is built and when the name is saved. The view model is resolved lazily through Koin and
 * scoped to the hosting activity, so this dialog works on the same instance the activity uses.
 * onCreateDialog inflates the input layout, titles the dialog with the current name and connects
 * the rename button to saveName.
 */
package app.board;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;

import app.ui.DialogTitleKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.welvitra.multistopwatch.R;

// Dialog to rename a stopwatch whose data is provided via a StopwatchRenameEntity parcel
public final class StopwatchRenameDialog extends DialogFragment {
//---------------------------------------------------------------------------
public static final Factory Companion = new Factory();
public static final class Factory {
/**
 * Keeping the entity in the arguments Bundle lets it survive the fragment being recreated, unlike
 * a constructor field.
 */
public StopwatchRenameDialog newInstance(StopwatchRenameEntity renameEntity) {
   final StopwatchRenameDialog dialog = new StopwatchRenameDialog();
   final Bundle args = new Bundle();
   args.putParcelable("entity", renameEntity);
   dialog.setArguments(args);
   return dialog;
}
private Factory() {
}
}
/**
 * Static shortcut that delegates to the Companion factory.
 */
public static StopwatchRenameDialog newInstance(StopwatchRenameEntity renameEntity) {
   return Companion.newInstance(renameEntity);
}
//---------------------------------------------------------------------------

private final Lazy viewModel =
   LazyKt.lazy(
      LazyThreadSafetyMode.NONE,
      new Function0() {
   // Builds the provider on the activity's store with a factory from Koin, so repeated lookups
   // return the activity's existing view model. NONE means no locking, so the first access must
   // come from the thread that then keeps using it.
   @Override public Object invoke()
   {
      ViewModelStoreOwner storeOwner = ((ViewModelOwner) owner.invoke()).getStoreOwner();
      return new ViewModelProvider(storeOwner, GetViewModelFactoryKt.getViewModelFactory(storeOwner,
                      Reflection.getOrCreateKotlinClass(StopwatchListViewModel.class),
                      null, null, null,
                      AndroidKoinScopeExtKt.getKoinScope(StopwatchRenameDialog.this))).get(StopwatchListViewModel.class);
   }

   // Supplies the activity as both arguments to ViewModelOwner.from. requireActivity throws when
   // the fragment is not attached, so the view model may only be first touched while it is.
   private final Function0 owner =
      new Function0() {
   @Override
   public final ViewModelOwner invoke()
   {
      ViewModelOwner.Companion ownerFactory = ViewModelOwner.Companion;
      FragmentActivity activity =
         StopwatchRenameDialog.this.requireActivity();
      return ownerFactory.from(activity, StopwatchRenameDialog.this.requireActivity());
   }};
});

//------------------------------------------------------------------------------
private StopwatchListViewModel getViewModel() {
  return (StopwatchListViewModel) viewModel.getValue();
}

//------------------------------------------------------------------------------
private StopwatchRenameEntity getStopwatchEntity() {
  // Both calls throw when the dialog was not created through newInstance, since the arguments or
  // the "entity" key would then be missing.
  final Parcelable entity = requireArguments().getParcelable("entity");
  Objects.requireNonNull(entity);
  return (StopwatchRenameEntity) entity;
}

//------------------------------------------------------------------------------
private static void saveName(final View view,
                             final StopwatchRenameDialog dialog,
                             DialogInterface dialogInterface,
                             int which) {
  // The text is read when the button is clicked, from the view inflated in onCreateDialog.
  final String name = ((TextView) view.findViewById(R.id.renameStopwatchInput)).getText().toString();

  // The rename is applied only when the typed text is not blank. Otherwise the
  // dialog closes and the name is left as it was.
  if (!StringsKt.isBlank(name)) {
    dialog.getViewModel().renameStopwatch(name, dialog.getStopwatchEntity());
  }
}

//------------------------------------------------------------------------------
@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
  // The parent is null because the AlertDialog supplies the container for this view.
  final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rename_stopwatch, null);
  final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setView(view);

  final LayoutInflater layoutInflater = requireActivity().getLayoutInflater();

  // The negative button has no listener, so it only closes the dialog.
  final AlertDialog dialog =
      DialogTitleKt.applyCustomTitle(builder, layoutInflater, getStopwatchEntity().getName())
         .setPositiveButton(
            R.string.renameAction,
            (dialogInterface, which) -> {
               // The dialog closes after this whether or not a rename took place.
               saveName(view, this, dialogInterface, which);
            })
         .setNegativeButton(R.string.cancel, null)
         .create();
   return dialog;
}

}
