package unnamed;

import kotlin.io.path.ExperimentalPathApi;

import kotlin.SinceKotlin;

import java.nio.file.Path;

import kotlin.io.path.CopyActionResult;
import org.jetbrains.annotations.NotNull;

/**
 * Defines the action taken when a source path is copied to a target path.
 */
@SinceKotlin(version = "1.8")
@ExperimentalPathApi
public interface CopyActionHandler {
    /**
     * Defines the action for a source file when it's copied, or for a source directory when it's created at
     * the destination.
     *
     * @param source      the source file or directory to be copied or created.
     * @param target  the destination file or directory to copy to or create.
     *
     * @return the action to be continued
     */
    @NotNull
    CopyActionResult copyPath(@NotNull Path source, @NotNull Path target, boolean exception);
}
