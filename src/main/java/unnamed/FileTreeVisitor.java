package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Represents an action or condition that can be applied to file tree elements visited during walking file tree by given visit algorithm.
 *
 * @since 2.1
 */
@OptInMarked(markerClass = PathApiMarker.class)
@SinceKotlin(version = "2.1")
public interface FileTreeVisitor {

    /**
     * Execute an action on a path before visiting a directory entry.
     *
     * @param onPreVisitDirectory a specific action to carry out on an encountered entry, before visiting a directory;
     * invoked with a directory and its BasicFileAttributes
     */
    void preVisitDirectory(@NotNull FoldOperation<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> onPreVisitDirectory);

    /**
     * Execute an action on a directory entry after visiting its children.
     *
     * @param onPostVisitDirectory a specific action to carry out on a directory entry, after its children were visited;
     * invoked with a directory and {@code null} if no errors occurred or the {@code I/O} error which terminated the directory iteration
     */
    void postVisitDirectory(@NotNull FoldOperation<? super Path, ? super IOException, ? extends FileVisitResult> onPostVisitDirectory);

    /**
     * Execute an action on visiting file entry.
     *
     * @param onVisitFile a specific action to carry out on a directory entry;
     * invoked with file path and basic attributes returning {@link FileVisitResult}
     */
    void visitFile(@NotNull FoldOperation<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> onVisitFile);

    /**
     * Execute an action on failed file visiting.
     *
     * @param onVisitFileFailed a specific action executed on failed file visit;
     * invoked with a file path and the {@code I/O} error which prevent visiting the file
     * returning {@link FileVisitResult}
     */
    void visitFileFailed(@NotNull FoldOperation<? super Path, ? super IOException, ? extends FileVisitResult> onVisitFileFailed);
}
