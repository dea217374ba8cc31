/*
 * Builds a Koin module with a single definition that maps the Application type to the object
 * passed into createApplicationModule. The local lambda class closes over that object and wraps it
 * in an ApplicationFactory. It then registers the factory under the root scope with the Singleton
 * kind. The call module(false, ...) creates the empty module and runs the lambda on it straight
 * away.
 */
package app.di;

import com.welvitra.multistopwatch.ui.Application;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;

import kotlin.Unit;

import java.util.List;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;

public abstract class ApplicationModuleKt {
   public static final Module createApplicationModule(final Application app) {
      // A null app throws here, before any module exists.
      Intrinsics.checkNotNullParameter(app, "app");
      // Module definition that registers the given application as a singleton.
      final class ApplicationModuleDefinition extends Lambda implements Function1 {
         ApplicationModuleDefinition() {
            super(1);
         }

         public final void defineModule(Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ApplicationFactory applicationFactory = new ApplicationFactory(app);
            Kind kind = Kind.Singleton;
            ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
            StringQualifier applicationScope = qualifiers.getRootScopeQualifier();
            List applicationTypes = CollectionsKt.emptyList();
            // The empty secondary-type list means only a lookup for Application itself is served
            // by this definition.
            BeanDefinition applicationBean = new BeanDefinition(applicationScope, Reflection.getOrCreateKotlinClass(Application.class), null, applicationFactory, kind, applicationTypes);
            String applicationKey = BeanDefinitionKt.indexKey(applicationBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
            SingleInstanceFactory applicationInstance = new SingleInstanceFactory(applicationBean);
            // Passing false turns off overriding, so a second mapping for the same key in this
            // module is rejected instead of replacing the first.
            module.saveMapping(applicationKey, applicationInstance, false);
            // The module is built with createdAtStart set to false, so this branch does not run
            // for modules made by createApplicationModule.
            if(module.get_createdAtStart()) {
               module.getEagerInstances().add(applicationInstance);
            }

         }

         @Override
         public Object invoke(Object module) {
            this.defineModule((Module)module);
            return Unit.INSTANCE;
         }
      }
      return ModuleDSLKt.module(false, new ApplicationModuleDefinition());
   }
}
