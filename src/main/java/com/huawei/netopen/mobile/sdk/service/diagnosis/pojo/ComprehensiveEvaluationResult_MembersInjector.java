/*
 * Dagger's members injector for ComprehensiveEvaluationResult: it sets the instance's
 * baseSharedPreferences field from a provider when injection runs. The field is written directly,
 * so it must stay non-private.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ComprehensiveEvaluationResult_MembersInjector implements MembersInjector<ComprehensiveEvaluationResult> {

   /**
    * Queried once per injectMembers call.
    */
   private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

   public ComprehensiveEvaluationResult_MembersInjector(final Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
      this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
   }

   public static MembersInjector<ComprehensiveEvaluationResult> create(final Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
      return new ComprehensiveEvaluationResult_MembersInjector(baseSharedPreferencesProvider);
   }

   @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult.baseSharedPreferences")
   public static void injectBaseSharedPreferences(final ComprehensiveEvaluationResult instance,
         final BaseSharedPreferences baseSharedPreferences) {
      // Writes the field directly; the annotation above names the exact field it targets.
      instance.baseSharedPreferences = baseSharedPreferences;
   }

   @Override
   public void injectMembers(final ComprehensiveEvaluationResult instance) {
      // Fetches a fresh value from the provider on each injection.
      ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(instance, this.baseSharedPreferencesProvider.get());
   }
}
