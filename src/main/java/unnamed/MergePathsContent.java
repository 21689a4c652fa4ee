/*
 * Lottie content that merges the paths of the shapes listed before it into one output path,
 * following the MergePaths mode. accept takes each PathProvider that comes before this item as a
 * child and removes it from the content list. getPath rebuilds outputPath on each call, either by
 * appending all child paths or by combining them with a Path.Op. The three Path fields are reused
 * buffers, so a returned path is overwritten by the next getPath call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent implements PathProvider, ListIteratorConsumer {
  /**
   * Holds the geometry of children.get(0), the left operand of the boolean op.
   */
  private final Path firstPath = new Path();
  /**
   * Holds the union of all other children, the right operand.
   */
  private final Path otherPaths = new Path();
  private final Path outputPath = new Path();
  /**
   * Ordered nearest-first: index 0 is the item just before this merge in the original content
   * list.
   */
  private final List<PathProvider> children = new ArrayList<>();

  private final String name;
  private final MergePaths mergePaths;

  public MergePathsContent(MergePaths mergePaths) {
    this.name = mergePaths.getName();
    this.mergePaths = mergePaths;
  }

  @Override
  public void setContents(List<ContentItem> contentsBefore, List<ContentItem> contentsAfter) {
    for (int i = 0; i < children.size(); i++) {
      children.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  /**
   * MERGE appends contours without any boolean op, so overlapping shapes stay as separate
   * contours.
   */
  private void addChildPaths() {
    for (int i = 0; i < children.size(); i++) {
      outputPath.addPath(children.get(i).getPath());
    }
  }

  /**
   * Path.op exists only from API 19.
   */
  @TargetApi(19)
  private void combinePaths(Path.Op op) {
    // All children after the first are gathered into one path, which is then
    // combined with the first child's path using the given op.
    otherPaths.reset();
    firstPath.reset();
    // Walks from the farthest child back to index 1, expanding shape groups into their own path
    // providers.
    for (int i = children.size() - 1; i >= 1; i--) {
      PathProvider content = children.get(i);
      if (content instanceof ShapeContentGroup) {
        ShapeContentGroup pathContents = (ShapeContentGroup) content;
        List<PathProvider> paths = pathContents.getPathProviders();
        for (int j = paths.size() - 1; j >= 0; j--) {
          Path path = paths.get(j).getPath();
          // Transforms the path returned by the provider in place with the group's matrix, so
          // group transforms count before the op.
          path.transform(pathContents.getTransformMatrix());
          otherPaths.addPath(path);
        }
      } else {
        otherPaths.addPath(content.getPath());
      }
    }
    // Needs at least one child, because get(0) on an empty children list throws.
    PathProvider lastContent = children.get(0);
    if (lastContent instanceof ShapeContentGroup) {
      ShapeContentGroup pathContents = (ShapeContentGroup) lastContent;
      List<PathProvider> paths = pathContents.getPathProviders();
      for (int i = 0; i < paths.size(); i++) {
        Path path = paths.get(i).getPath();
        path.transform(pathContents.getTransformMatrix());
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(lastContent.getPath());
    }
    // Puts the result of op(firstPath, otherPaths) into outputPath. With UNION and three children
    // A, B, C, the result is A united with the union of B and C.
    outputPath.op(firstPath, otherPaths, op);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    // Cleared first so that a hidden merge returns an empty path instead of the previous result.
    outputPath.reset();
    if (mergePaths.isHidden()) {
      return outputPath;
    }

    switch (mergePaths.getMode()) {
      case MERGE:
        addChildPaths();
        break;
      case ADD:
        combinePaths(Path.Op.UNION);
        break;
      case SUBTRACT:
        // REVERSE_DIFFERENCE gives otherPaths minus firstPath, so the nearest child is cut out of
        // the union of the others.
        combinePaths(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        combinePaths(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        combinePaths(Path.Op.XOR);
        break;
      default:
        break;
    }
    return outputPath;
  }

  @Override
  public void accept(ListIterator<ContentItem> contentsIterator) {
    // Moves the iterator back until it passes this item. If this item is not found, the loop ends
    // at the start of the list and nothing is collected.
    while (contentsIterator.hasPrevious()
        && contentsIterator.previous() != this) {}
    // Each earlier PathProvider becomes a child and is removed from the caller's list. Items that
    // are not path providers stay in place.
    while (contentsIterator.hasPrevious()) {
      ContentItem content = contentsIterator.previous();
      if (content instanceof PathProvider) {
        children.add((PathProvider) content);
        contentsIterator.remove();
      }
    }
  }
}
