package app.di;

import d6.p_2;

import common.DefaultConfig;

import collectionutils.m_2;
import collectionutils.n_2;

/**
 * Builds the DefaultConfig singleton. It needs nothing from the scope and ignores parameters.
 */
final class DefaultConfigFactory extends n_2 implements p_2 {
   public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

   DefaultConfigFactory() {
      super(2);
   }

   public final DefaultConfig create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      return new DefaultConfig();
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
