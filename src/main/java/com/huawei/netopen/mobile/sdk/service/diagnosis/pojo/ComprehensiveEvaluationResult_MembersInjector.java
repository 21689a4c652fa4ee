package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import unnamed.ep5;
import unnamed.faa;
import unnamed.lo7;
import unnamed.r92;
import unnamed.u7a;

/**
 * Sets the protected baseSharedPreferences field directly. This works only because it shares the
 * package and the field is not private.
 */
@faa
@r92
public final class ComprehensiveEvaluationResult_MembersInjector implements lo7<ComprehensiveEvaluationResult> {

   private final u7a<BaseSharedPreferences> baseSharedPreferencesProvider;

   public ComprehensiveEvaluationResult_MembersInjector(final u7a<BaseSharedPreferences> baseSharedPreferencesProvider) {
      this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
   }

   public static lo7<ComprehensiveEvaluationResult> create(final u7a<BaseSharedPreferences> baseSharedPreferencesProvider) {
      return new ComprehensiveEvaluationResult_MembersInjector(baseSharedPreferencesProvider);
   }

   /**
    * Static entry point, usable on an instance without a provider.
    */
   @ep5("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult.baseSharedPreferences")
   public static void injectBaseSharedPreferences(final ComprehensiveEvaluationResult instance,
         final BaseSharedPreferences baseSharedPreferences) {
      instance.baseSharedPreferences = baseSharedPreferences;
   }

   @Override
   public void injectMembers(final ComprehensiveEvaluationResult instance) {
      // Calls the provider's get on every injectMembers call, once per instance.
      ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(instance, this.baseSharedPreferencesProvider.get());
   }
}
