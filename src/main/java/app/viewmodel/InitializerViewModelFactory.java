/*
 * Creates view models by matching the requested class against the registered initializers and
 * invoking the matching functions with the given Extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
   private final ViewModelInitializer<?>[] initializers;

   public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
      this.initializers = initializers;
   }

   // The last initializer registered for the requested class wins.
   public <VM extends ViewModel> VM create(Class<VM> modelClass, Extras extras) {
      ViewModel viewModel = null;

      for (ViewModelInitializer<?> initializer : this.initializers) {
         // Exact class equality: an initializer registered for a superclass does not match a
         // request for a subclass.
         if (Intrinsics.areEqual(initializer.getModelClass(), modelClass)) {
            // Every matching initializer runs, and a result that is not a ViewModel resets the
            // result to null. If the last match returns a non-ViewModel, the request fails even
            // after an earlier success.
            Object created = initializer.getInitializer().invoke(extras);
            viewModel = created instanceof ViewModel ? (ViewModel) created : null;
         }
      }

      if (viewModel == null) {
         // Reached when no initializer matched or the last match produced no ViewModel.
         throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
      } else {
         return (VM) viewModel;
      }
   }
}
