package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import androidx.annotation.NonNull;

public final class ProviderContexts
{
    /**
     * Holds static helpers only and is never instantiated.
     */
    private ProviderContexts()
    {
    }

    /**
     * @return The {@link Context} associated with the given {@link ContentProvider}.
     *
     * @throws IllegalStateException if the {@link ContentProvider} has no context.
     */
    @NonNull
    public static Context requireContext(@NonNull ContentProvider contentProvider)
    {
        // getContext can return null. Turning that into IllegalStateException means callers never
        // receive null.
        Context contentProviderContext = contentProvider.getContext();
        if (contentProviderContext == null)
        {
            throw new IllegalStateException(
                "Cannot find context from the provider.");
        }
        return contentProviderContext;
    }
}
