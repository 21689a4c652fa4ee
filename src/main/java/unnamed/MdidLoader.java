/*
 * Looks up a loader class through SafeClassLoader and, when it is found, calls its static
 * InitEntry(Context) by reflection at most once. Any failure is logged rather than thrown.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

class MdidLoader {
  private static volatile boolean libraryLoaded;
  
  private static void invokeInitEntry(Class<?> loaderClass, Context context) {
    if (libraryLoaded)
      return; 
    try {
      // The flag is set before the call, so a failed InitEntry is not retried.
      libraryLoaded = true;
      Method initMethod = loaderClass.getDeclaredMethod("InitEntry", new Class[] { Context.class });
      initMethod.invoke(loaderClass, new Object[] { context });
    } catch (Throwable e) {
      ErrorLog.log("mdid:load lib error " + e);
    } 
  }
  
  /**
   * Returns true whenever the class is found, even if InitEntry fails, and false otherwise.
   */
  public static boolean tryLoad(Context context) {
    try {
      Class<?> loaderClass = SafeClassLoader.loadClass(context, "com.bun.miitmdid.core.JLibrary");
      if (loaderClass != null) {
        invokeInitEntry(loaderClass, context);
        return true;
      } 
    } catch (Throwable e) {
      ErrorLog.log("mdid:check error " + e);
    } 
    return false;
  }
}
