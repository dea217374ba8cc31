/*
 * Collects class-to-function pairs and freezes them into an InitializerViewModelFactory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class InitializerViewModelFactoryBuilder {
   private final List<ViewModelInitializer<?>> initializers = new ArrayList();

   public final <T extends ViewModel> void addInitializer(KClass<T> clazz, Function1<Extras, T> initializer) {
      // The Kotlin class is converted to its Java class, because the factory compares against
      // Class objects.
      this.initializers.add(new ViewModelInitializer<T>(JvmClassMappingKt.getJavaClass(clazz), initializer));
   }

   public final ViewModelProvider.Factory build() {
      ViewModelInitializer<?>[] array = this.initializers.toArray(new ViewModelInitializer[0]);
      // The factory gets its own array, so initializers added after build never reach a factory
      // that is already built.
      return new InitializerViewModelFactory(Arrays.copyOf(array, array.length));
   }
}
