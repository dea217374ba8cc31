/*
 * Pairs a view model class with the function that builds it from Extras.
 * InitializerViewModelFactory picks one by comparing getModelClass with the requested class.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer<VM extends ViewModel> {
   private final Class<?> modelClass;
   private final Function1<Extras, VM> initializer;

   public final Class<?> getModelClass() {
      return this.modelClass;
   }

   public final Function1<Extras, VM> getInitializer() {
      return this.initializer;
   }

   /**
    * The parameters are untyped, so nothing checks that the function really returns the given
    * class.
    */
   public ViewModelInitializer(Class modelClass, Function1 initializer) {
      this.modelClass = modelClass;
      this.initializer = initializer;
   }
}
