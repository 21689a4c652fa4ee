/*
 * Keeps one process-wide registry that forwards rule operations to a RuleStore taken from
 * RuleRepositories.DEFAULT. Companion.getInstance builds the instance lazily under a static lock.
 * loadRules parses rules from an XML resource and installs them through setRules, which records
 * the set and applies it to the store. refresh re-applies that recorded set, while addRule and
 * removeRule change only the store.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import androidx.core.util.Consumer;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;

import org.xmlpull.v1.XmlPullParserException;

@ExperimentalFeature
public final class RuleRegistry {
   public static final boolean DEBUG = false;
   /**
    * Volatile, so a registry written under LOCK is fully visible to threads that read it on the
    * unlocked fast path of Companion.getInstance.
    */
   @KotlinNullable
   private static volatile RuleRegistry instance;
   @NotNull
   public static final RuleRegistry.Companion Companion = new RuleRegistry.Companion((ConstructorMarker)null);
   @NotNull
   private static final ReentrantLock LOCK = new ReentrantLock();
   @NotNull
   private final RuleStore repository;
   /**
    * Holds the set last given to setRules, or the constructor's default until then; refresh
    * applies exactly this set.
    */
   @NotNull
   private Set<? extends AbstractMarker> rules;

   private RuleRegistry() {
      RuleStore store = RuleRepositories.DEFAULT.getStore();
      this.repository = store;
      this.rules = kotlin.collections.x0.k();
   }

   /**
    * Apart from the constructor, this is the only write to rules; the field is set before the
    * store applies it, so a later refresh repeats the same set.
    */
   private final void setRules(Set<? extends AbstractMarker> rules) {
      this.rules = rules;
      this.repository.applyRules(rules);
   }

   /**
    * Public constructor with an ignored marker, so Companion can create the registry through the
    * private constructor.
    */
   public RuleRegistry(ConstructorMarker marker) {
      this();
   }

   public static final RuleRegistry getInstance() {
      return instance;
   }

   public static final ReentrantLock getLock() {
      return LOCK;
   }

   public static final void setInstance(RuleRegistry registry) {
      instance = registry;
   }

   @JvmStaticMarker
   @NotNull
   public static final RuleRegistry getDefault() {
      return Companion.getInstance();
   }

   @JvmStaticMarker
   public static final void loadRules2(@NotNull Context context, int resId) throws IOException, XmlPullParserException {
      Companion.loadRules(context, resId);
   }

   public final void addRule(@NotNull AbstractMarker rule) {
      Intrinsics.checkNotNullParameter(rule, "rule");
      this.repository.addRule(rule);
   }

   public final void fetchRules(@NotNull Consumer<List<RuleResult>> consumer) {
      Intrinsics.checkNotNullParameter(consumer, "consumer");
      this.repository.fetchRules(consumer);
   }

   @NotNull
   public final Set<AbstractMarker> getRules() {
      // Builds a set with toSet from the store's current rules rather than from the field rules,
      // so rules added with addRule show up here.
      return CollectionsKt.toSet(this.repository.getRules());
   }

   public final boolean isEnabled() {
      return this.repository.isEnabled();
   }

   public final void observeRules(@NotNull Activity activity, @NotNull Executor executor, @NotNull Consumer<List<RuleResult>> consumer) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(executor, "executor");
      Intrinsics.checkNotNullParameter(consumer, "consumer");
      this.repository.observeRules(activity, executor, consumer);
   }

   public final void refresh() {
      this.repository.applyRules(this.rules);
   }

   public final void removeRule(@NotNull AbstractMarker rule) {
      Intrinsics.checkNotNullParameter(rule, "rule");
      this.repository.removeRule(rule);
   }

   /**
    * Static bridge that lets Companion reach the private setRules.
    */
   public static final void applyRules(RuleRegistry registry, Set rules) {
      registry.setRules(rules);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      @JvmStaticMarker
      @NotNull
      public final RuleRegistry getInstance() {
         // Double-checked creation: the unlocked check skips the lock once an instance exists, and
         // the second check under the lock stops two racing threads from each building a registry.
         if (RuleRegistry.getInstance() == null) {
            Lock lock = RuleRegistry.getLock();
            lock.lock();

            try {
               if (RuleRegistry.getInstance() == null) {
                  RuleRegistry.Companion companion = RuleRegistry.Companion;
                  RuleRegistry created = new RuleRegistry((ConstructorMarker)null);
                  RuleRegistry.setInstance(created);
               }

               UnitObject unit = UnitObject.INSTANCE;
            } finally {
               // Unlocking in finally releases the lock even if the constructor throws; instance
               // then stays null, so a later call retries.
               lock.unlock();
            }
         }

         RuleRegistry registry = RuleRegistry.getInstance();
         Intrinsics.checkNotNull(registry);
         return registry;
      }

      @JvmStaticMarker
      public final void loadRules(@NotNull Context context, int resId) throws IOException, XmlPullParserException {
         Intrinsics.checkNotNullParameter(context, "context");
         Set<AbstractMarker> parsed = (new RuleXmlParser()).parseRules(context, resId);
         Set<? extends AbstractMarker> rules;
         // A null parse result is replaced with the same default value the constructor starts
         // from, so rules never becomes null.
         if (parsed == null) {
            rules = kotlin.collections.x0.k();
         } else {
            rules = parsed;
         }

         // Creates the registry if needed, then records and applies the parsed set, replacing the
         // set applied before.
         RuleRegistry.applyRules(this.getInstance(), rules);
      }
   }
}
