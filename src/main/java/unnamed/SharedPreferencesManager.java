/*
 * Static facade that reads and writes string, int and boolean preferences through a
 * BaseSharedPreferences held by a lazily created singleton. Each public method builds an AspectJ
 * JoinPoint from a static part prepared in the class initializer, then calls a quietly method that
 * runs the matching apply method inside a try block. An apply method first lets
 * SdkInitializedAspect check the join point, then rejects null keys or file names with
 * IllegalArgumentException and delegates to the singleton's preferences. When a throwable escapes,
 * FailedInQuietAspect.shouldHandle decides between rethrowing it and swallowing it; a swallowed
 * call yields null, which the getters unbox.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import javax.inject.Inject;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.Callback;

@Deprecated
public class SharedPreferencesManager {
    /**
     * Field instance for singleton
     */
    private static volatile SharedPreferencesManager ourInstance = null;

    /**
     * Static join-point descriptions, one per public method, are filled in by initJoinPoints from
     * the static initializer; makeJP reads them on every call, so they must be set before any
     * public method runs.
     */
    private static JoinPoint.StaticPart getStringJoinPoint;
    private static JoinPoint.StaticPart getStringByNameJoinPoint;
    private static JoinPoint.StaticPart setStringJoinPoint;
    private static JoinPoint.StaticPart setStringByNameJoinPoint;
    private static JoinPoint.StaticPart getIntJoinPoint;
    private static JoinPoint.StaticPart setIntJoinPoint;
    private static JoinPoint.StaticPart setBooleanByNameJoinPoint;
    private static JoinPoint.StaticPart setBooleanJoinPoint;
    private static JoinPoint.StaticPart getBooleanJoinPoint;
    private static JoinPoint.StaticPart getBooleanByNameJoinPoint;
    private static JoinPoint.StaticPart removeJoinPoint;

    /**
     * Resolved from the ServiceLocator component when the singleton is constructed. Every apply
     * method reaches storage only through this field of getInstance(), so replacing it via
     * setPreferences redirects all static calls.
     */
    @Inject
    protected BaseSharedPreferences preferences = ServiceLocator.getInstance().getComponent().getBaseSharedPreferences();

    /**
     * Protected, so outside the package only subclasses can construct; construction triggers the
     * ServiceLocator lookup that fills preferences.
     */
    protected SharedPreferencesManager() {
    }

    /**
     * Get instance of SharedPreferencesManager
     *
     * @return the instance
     */
    @VisibleForTesting
    protected static SharedPreferencesManager getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free. The second
        // check inside the lock stops two threads that both saw null from each building an
        // instance. The volatile field ensures a thread never sees a partly constructed object.
        if (ourInstance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (ourInstance == null) {
                    ourInstance = new SharedPreferencesManager();
                }
            }
        }
        // After the first creation every caller receives the same instance, so the preferences set
        // on it are shared by all static methods.
        return ourInstance;
    }

    /**
     * Saves a String value into the preferences file.
     *
     * @param key      The name of the preference to modify.
     * @param keyValue The new value for the preference.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void setString(@NonNull String key, @Nullable String keyValue) {
        // The join point carries null this and target because the method is static, plus the raw
        // arguments. The same object is passed twice, once as the JoinPoint and once cast to
        // ProceedingJoinPoint, and only the latter is used downstream.
        JoinPoint joinPoint = Factory.makeJP(setStringJoinPoint, (Object) null, (Object) null, key, keyValue);
        quietlySetString(key, keyValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Saves a String value into the specified preferences file.
     *
     * @param sharedPreferencesName       The name of the specified preferences file.
     * @param key      The name of the preference to modify.
     * @param keyValue The new value for the preference.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void setStringByName(@NonNull String sharedPreferencesName, @NonNull String key, @Nullable String keyValue) {
        // Three arguments are passed as an explicit array, while the two-argument methods use the
        // makeJP overload taking them separately; either way getArgs later returns them in
        // declaration order.
        JoinPoint joinPoint = Factory.makeJP(setStringByNameJoinPoint, (Object) null, (Object) null, new Object[]{sharedPreferencesName, key, keyValue});
        quietlySetStringByName(sharedPreferencesName, key, keyValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Retrieve a String value from the preferences.
     *
     * @param key the key name which value should be gotten.
     * @return the string key value.
     */
    @Aspect2
    @SdkInitializedCheck
    public static String getString(@NonNull String key) {
        // A swallowed failure in the quiet path makes this return null, so callers must handle
        // null even when the key exists.
        JoinPoint joinPoint = Factory.makeJP(getStringJoinPoint, (Object) null, (Object) null, key);
        return (String) quietlyGetString(key, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Retrieve a String value from the specified preferences file.
     *
     * @param sharedPreferencesName the sharedPreferences name which should be gotten.
     * @param key the key name which value should be gotten.
     * @return the string key value.
     */
    @Aspect2
    @SdkInitializedCheck
    public static String getStringByName(@NonNull String sharedPreferencesName, @NonNull String key) {
        // Like getString but against a named preferences file; a swallowed failure also returns
        // null, and a null file name or key is rejected before the preferences are touched.
        JoinPoint joinPoint = Factory.makeJP(getStringByNameJoinPoint, (Object) null, (Object) null, sharedPreferencesName, key);
        return (String) quietlyGetStringByName(sharedPreferencesName, key, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Remove the value associated to the given key from the preferences.
     *
     * @param key the key name whose value is to be removed.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void remove(@NonNull String key) {
        // Removes only from the default preferences file, since no by-name variant exists here.
        // Failures that shouldHandle accepts are logged and dropped, leaving the caller no signal.
        JoinPoint joinPoint = Factory.makeJP(removeJoinPoint, (Object) null, (Object) null, key);
        quietlyRemove(key, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Saves an Int value into the preferences file.
     *
     * @param key      The name of the preference to modify.
     * @param keyValue The new value for the preference.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void setInt(@NonNull String key, int keyValue) {
        // The int is boxed with Conversions.intObject only for the join point's argument list; the
        // primitive itself goes straight to quietlySetInt.
        JoinPoint joinPoint = Factory.makeJP(setIntJoinPoint, (Object) null, (Object) null, key, Conversions.intObject(keyValue));
        quietlySetInt(key, keyValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Retrieve a int value from the preferences.
     *
     * @param key      the key name which value should be gotten.
     * @param defValue the default value.
     * @return the int key value.
     */
    @Aspect2
    @SdkInitializedCheck
    public static int getInt(@NonNull String key, int defValue) {
        // Conversions.intValue turns a null result from a swallowed failure into 0, so in that
        // case the caller gets 0 rather than defValue; for example getInt("k", 5) returns 0, not
        // 5, if the read throws and shouldHandle accepts the throwable.
        JoinPoint joinPoint = Factory.makeJP(getIntJoinPoint, (Object) null, (Object) null, key, Conversions.intObject(defValue));
        return Conversions.intValue(quietlyGetInt(key, defValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Saves a boolean value into the preferences file.
     *
     * @param key      The name of the boolean preference to modify.
     * @param keyValue The new value for the preference.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void setBoolean(@NonNull String key, boolean keyValue) {
        // Boxed via Conversions.booleanObject only for the join point's argument list;
        // quietlySetBoolean receives the primitive.
        JoinPoint joinPoint = Factory.makeJP(setBooleanJoinPoint, (Object) null, (Object) null, key, Conversions.booleanObject(keyValue));
        quietlySetBoolean(key, keyValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Saves a boolean value into the specified preferences file.
     *
     * @param sharedPreferencesName       The name of the specified preferences file.
     * @param key      The name of the boolean preference to modify.
     * @param keyValue The new value for the preference.
     */
    @Aspect2
    @SdkInitializedCheck
    public static void setBooleanByName(@NonNull String sharedPreferencesName, @NonNull String key, boolean keyValue) {
        // Builds the argument array as sharedPreferencesName, key, boxed keyValue, matching the
        // parameter order declared for this join point in initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(setBooleanByNameJoinPoint, (Object) null, (Object) null, new Object[]{sharedPreferencesName, key, Conversions.booleanObject(keyValue)});
        quietlySetBooleanByName(sharedPreferencesName, key, keyValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Retrieve a boolean value from the preferences.
     *
     * @param key      the key name which value should be gotten.
     * @param defValue the default value.
     * @return the boolean key value.
     */
    @Aspect2
    @SdkInitializedCheck
    public static boolean getBoolean(@NonNull String key, boolean defValue) {
        // A swallowed failure yields null, which Conversions.booleanValue maps to false regardless
        // of defValue, so getBoolean("k", true) can return false.
        JoinPoint joinPoint = Factory.makeJP(getBooleanJoinPoint, (Object) null, (Object) null, key, Conversions.booleanObject(defValue));
        return Conversions.booleanValue(quietlyGetBoolean(key, defValue, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Retrieve a boolean value from the specified preferences file.
     *
     * @param sharedPreferencesName the sharedPreferences name which should be gotten.
     * @param key the key name which value should be gotten.
     * @return the boolean key value.
     */
    @Aspect2
    @SdkInitializedCheck
    public static boolean getBooleanByName(@NonNull String sharedPreferencesName, @NonNull String key) {
        // Takes no default, so the result for a missing key is whatever getBooleanByName of the
        // preferences object returns; a swallowed failure yields false through
        // Conversions.booleanValue.
        JoinPoint joinPoint = Factory.makeJP(getBooleanByNameJoinPoint, (Object) null, (Object) null, sharedPreferencesName, key);
        return Conversions.booleanValue(quietlyGetBooleanByName(sharedPreferencesName, key, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Returns this instance's field, so it reflects the storage used by the static methods only
     * when called on getInstance().
     */
    @VisibleForTesting
    @Keep
    protected BaseSharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Static methods read preferences from getInstance(), so replacing it on the singleton swaps
     * storage for every public call, which lets a test substitute its own BaseSharedPreferences.
     */
    @VisibleForTesting
    @Keep
    protected void setPreferences(BaseSharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Runs the SDK-initialized check before the null check, so its outcome comes first even for a
     * null key; keyValue may be null and is passed through unchanged.
     */
    private static final void applySetString(String key, String keyValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            // getInstance() is called on each use rather than cached, so the first public call
            // creates the singleton and triggers its preferences lookup.
            getInstance().preferences.setString(key, keyValue);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Pattern shared by every quietly method: log entry, then run the apply method with the
     * ProceedingJoinPoint. On success it returns null for void calls, or the boxed result for
     * getters. The joinPoint parameter is unused here, and its twin proceedingJoinPoint is the
     * same object. Any throwable from the initialization check, the null check or the write lands
     * in the catch block.
     */
    private static final Object quietlySetString(String key, String keyValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applySetString(key, keyValue, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            // shouldHandle matches the throwable against the aspect and the method signature;
            // anything out of scope is logged by class name and rethrown unchanged to the caller.
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                // In-scope failures are swallowed: the throwable is logged, then passed to every
                // argument that is a Callback.
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                // getArgs returns the arguments recorded when the public method built the join
                // point, for example [key, keyValue] for setString or [key, boxed Integer] for
                // setInt.
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                // Every argument is checked, so a call with several Callback arguments would
                // notify each of them with the same throwable.
                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                // Swallowed failures end with null, which the public void methods discard.
                return null;
            }
        }
    }

    /**
     * Checks the file name before the key, so when both are null the exception names
     * sharedPreferencesName.
     */
    private static final void applySetStringByName(String sharedPreferencesName, String key, String keyValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(sharedPreferencesName != null) {
            if(key != null) {
                getInstance().preferences.setStringByName(sharedPreferencesName, key, keyValue);
            } else {
                throw new IllegalArgumentException("key is marked non-null but is null");
            }
        } else {
            throw new IllegalArgumentException("sharedPreferencesName is marked non-null but is null");
        }
    }

    /**
     * Same catch-and-decide flow as quietlySetString, wrapping applySetStringByName; its three
     * arguments are the ones scanned for Callback instances on a swallowed failure.
     */
    private static final Object quietlySetStringByName(String sharedPreferencesName, String key, String keyValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applySetStringByName(sharedPreferencesName, key, keyValue, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Reads through getString2 on the preferences object and returns the result unchanged.
     */
    private static final String applyGetString(String key, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            return getInstance().preferences.getString2(key);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Returns the string from applyGetString directly; on a swallowed failure it returns null,
     * which getString passes to its caller after the String cast.
     */
    private static final Object quietlyGetString(String key, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // The string is returned from inside try, so any exception from the initialization
            // check, the null check or the read lands in the catch below.
            return applyGetString(key, proceedingJoinPoint);
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                // An out-of-scope throwable reaches getString's caller with its original type,
                // such as IllegalArgumentException for a null key when shouldHandle rejects it.
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Same ordering as applySetStringByName: initialization check, then file-name check, then key
     * check, then the read.
     */
    private static final String applyGetStringByName(String sharedPreferencesName, String key, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(sharedPreferencesName != null) {
            if(key != null) {
                return getInstance().preferences.getStringByName(sharedPreferencesName, key);
            } else {
                throw new IllegalArgumentException("key is marked non-null but is null");
            }
        } else {
            throw new IllegalArgumentException("sharedPreferencesName is marked non-null but is null");
        }
    }

    /**
     * Wraps applyGetStringByName; success returns the string, a swallowed failure returns null,
     * and an out-of-scope throwable propagates to getStringByName's caller.
     */
    private static final Object quietlyGetStringByName(String sharedPreferencesName, String key, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            return applyGetStringByName(sharedPreferencesName, key, proceedingJoinPoint);
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Removal goes to the default file only; a null key is rejected after the initialization check
     * and before the preferences are touched.
     */
    private static final void applyRemove(String key, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            getInstance().preferences.remove(key);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Void flow like quietlySetString, wrapping applyRemove; the only argument scanned for a
     * Callback is the key.
     */
    private static final Object quietlyRemove(String key, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applyRemove(key, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * keyValue is a primitive, so only key needs a null check.
     */
    private static final void applySetInt(String key, int keyValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            getInstance().preferences.setInt(key, keyValue);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Wraps applySetInt and returns null unless it rethrows; the join point's boxed Integer is one
     * of the arguments the Callback scan inspects.
     */
    private static final Object quietlySetInt(String key, int keyValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applySetInt(key, keyValue, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * defValue is forwarded to preferences.getInt unchanged; this method applies no default of its
     * own.
     */
    private static final int applyGetInt(String key, int defValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            return getInstance().preferences.getInt(key, defValue);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Boxes the int with Conversions.intObject because the quiet wrapper returns Object; a
     * swallowed failure returns null instead, which getInt unboxes to 0.
     */
    private static final Object quietlyGetInt(String key, int defValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            return Conversions.intObject(applyGetInt(key, defValue, proceedingJoinPoint));
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Same shape as applySetInt for booleans: initialization check, key check, then a write to the
     * default file.
     */
    private static final void applySetBoolean(String key, boolean keyValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            getInstance().preferences.setBoolean(key, keyValue);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Wraps applySetBoolean and returns null unless it rethrows; only the decision of shouldHandle
     * separates a rethrow from a silent failure.
     */
    private static final Object quietlySetBoolean(String key, boolean keyValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applySetBoolean(key, keyValue, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Writes a boolean to the named file; the file name is validated before the key, matching the
     * other by-name methods.
     */
    private static final void applySetBooleanByName(String sharedPreferencesName, String key, boolean keyValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(sharedPreferencesName != null) {
            if(key != null) {
                getInstance().preferences.setBooleanByName(sharedPreferencesName, key, keyValue);
            } else {
                throw new IllegalArgumentException("key is marked non-null but is null");
            }
        } else {
            throw new IllegalArgumentException("sharedPreferencesName is marked non-null but is null");
        }
    }

    /**
     * Wraps applySetBooleanByName with the same log, decide, then rethrow or swallow flow as the
     * other quiet setters.
     */
    private static final Object quietlySetBooleanByName(String sharedPreferencesName, String key, boolean keyValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applySetBooleanByName(sharedPreferencesName, key, keyValue, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Reads through getBoolean2, forwarding defValue unchanged; the primitive result is boxed by
     * quietlyGetBoolean.
     */
    private static final boolean applyGetBoolean(String key, boolean defValue, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(key != null) {
            return getInstance().preferences.getBoolean2(key, defValue);
        } else {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
    }

    /**
     * Boxes the result with Conversions.booleanObject so it fits the Object return; a swallowed
     * failure returns null, which getBoolean turns into false.
     */
    private static final Object quietlyGetBoolean(String key, boolean defValue, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            return Conversions.booleanObject(applyGetBoolean(key, defValue, proceedingJoinPoint));
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * No default value is passed; the result comes entirely from preferences.getBooleanByName once
     * both names pass the null checks.
     */
    private static final boolean applyGetBooleanByName(String sharedPreferencesName, String key, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if(sharedPreferencesName != null) {
            if(key != null) {
                return getInstance().preferences.getBooleanByName(sharedPreferencesName, key);
            } else {
                throw new IllegalArgumentException("key is marked non-null but is null");
            }
        } else {
            throw new IllegalArgumentException("sharedPreferencesName is marked non-null but is null");
        }
    }

    /**
     * Boxes the result of applyGetBooleanByName; it returns null on a swallowed failure, which
     * becomes false after unboxing in getBooleanByName.
     */
    private static final Object quietlyGetBooleanByName(String sharedPreferencesName, String key, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            return Conversions.booleanObject(applyGetBooleanByName(sharedPreferencesName, key, proceedingJoinPoint));
        } catch (Throwable throwable) {
            if(!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            } else {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int length = args.length;

                for(int index = 0; index < length; ++index) {
                    Object arg = args[index];
                    if(arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Builds one static join-point description per public method, recording its name, declaring
     * class, parameter types and names, and return type. Each field set here is read by makeJP in
     * the matching public method. Parameter type and name lists are colon-separated and must match
     * the argument order that method passes to makeJP.
     */
    private static void initJoinPoints() {
        // The Factory is tied to this class and to the source file name that appears in the
        // join-point descriptions.
        Factory factory = new Factory("BaseSharedPreferences.java", SharedPreferencesManager.class);
        getStringJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getString", "unnamed.SharedPreferencesManager", "java.lang.String", "key", "", "java.lang.String"), 72);
        getStringByNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStringByName", "unnamed.SharedPreferencesManager", "java.lang.String:java.lang.String", "sharedPreferencesName:key", "", "java.lang.String"), 86);
        // removeJoinPoint is created before the setter parts; the order of these assignments does
        // not matter, since each lands in its own field.
        removeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "remove", "unnamed.SharedPreferencesManager", "java.lang.String", "key", "", "void"), 205);
        setStringJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setString", "unnamed.SharedPreferencesManager", "java.lang.String:java.lang.String", "key:keyValue", "", "void"), 98);
        setStringByNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setStringByName", "unnamed.SharedPreferencesManager", "java.lang.String:java.lang.String:java.lang.String", "sharedPreferencesName:key:keyValue", "", "void"), 112);
        getIntJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInt", "unnamed.SharedPreferencesManager", "java.lang.String:int", "key:defValue", "", "int"), 127);
        setIntJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setInt", "unnamed.SharedPreferencesManager", "java.lang.String:int", "key:keyValue", "", "void"), 140);
        setBooleanByNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setBooleanByName", "unnamed.SharedPreferencesManager", "java.lang.String:java.lang.String:boolean", "sharedPreferencesName:key:keyValue", "", "void"), 153);
        setBooleanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setBoolean", "unnamed.SharedPreferencesManager", "java.lang.String:boolean", "key:keyValue", "", "void"), 167);
        getBooleanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getBoolean", "unnamed.SharedPreferencesManager", "java.lang.String:boolean", "key:defValue", "", "boolean"), 181);
        getBooleanByNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getBooleanByName", "unnamed.SharedPreferencesManager", "java.lang.String:java.lang.String", "sharedPreferencesName:key", "", "boolean"), 194);
    }

    static {
        // Runs during class initialization, before any static method can execute, so every
        // join-point field is set before its first use.
        initJoinPoints();
    }
}
