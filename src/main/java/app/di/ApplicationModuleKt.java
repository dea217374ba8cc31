package app.di;

import com.welvitra.multistopwatch.ui.Application;

import d6.l_2;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import j7.d_2;

import s5.w_2;

import java.util.List;

public abstract class ApplicationModuleKt {
   /**
    * Each call returns a module bound to the given app. The local definition and its
    * ApplicationFactory capture app, so every resolve of Application yields that same object.
    */
   public static final n7.a_2 createApplicationModule(final Application app) {
      m_2.f(app, "app");
      // Module definition that registers the given application as a singleton.
      final class ApplicationModuleDefinition extends n_2 implements l_2 {
         ApplicationModuleDefinition() {
            super(1);
         }

         public final void defineModule(n7.a_2 module) {
            m_2.f(module, "$this$module");
            ApplicationFactory applicationFactory = new ApplicationFactory(app);
            d_2 kind = d_2.Singleton;
            q7.c_2.a_2 qualifiers = q7.c_2.e;
            p7.c_2 applicationScope = qualifiers.a();
            List applicationTypes = t5.n_2.f();
            // Registered only under Application.class, with an empty list of extra types.
            j7.a_2 applicationBean = new j7.a_2(applicationScope, x_2.b(Application.class), null, applicationFactory, kind, applicationTypes);
            String applicationKey = j7.b_2.a(applicationBean.b(), null, qualifiers.a());
            l7.d_2 applicationInstance = new l7.d_2(applicationBean);
            n7.a_2.f(module, applicationKey, applicationInstance, false, 4, null);
            if(module.a()) {
               module.b().add(applicationInstance);
            }

            new s5.n_2(module, applicationInstance);
         }

         @Override
         public Object r(Object module) {
            this.defineModule((n7.a_2)module);
            return w_2.a;
         }
      }
      // A new definition object is made per call, unlike the shared instance used for the store
      // module.
      return t7.b_2.b(false, new ApplicationModuleDefinition(), 1, null);
   }
}
