package app.di;

import com.welvitra.multistopwatch.ui.Application;

import d6.p_2;

import collectionutils.m_2;
import collectionutils.n_2;

// Provides the captured application instance as a singleton.
final class ApplicationFactory extends n_2 implements p_2 {
   /**
    * Set once at construction. create returns this same reference on every call and never builds a
    * new object.
    */
   final Application application;

   ApplicationFactory(Application application) {
      super(2);
      this.application = application;
   }

   public final Application create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      return this.application;
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
