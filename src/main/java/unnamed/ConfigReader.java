package unnamed;

import android.content.Context;

/**
 * Reads a named value of the app's configuration: the string resource of that name, or an empty
 * string when the app has none.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    public static String read(String name) {
        Context context = ModuleFacade.getContext();
        if (context == null || name == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
