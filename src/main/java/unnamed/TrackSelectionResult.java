package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

/**
 * The result of selecting tracks for a player.
 */
@Keep
public final class TrackSelectionResult {

  /**
   * The number of renderers to which tracks were selected.
   */
  public final int rendererCount;

  /** The {@link ItemState} for each renderer. Entries may be null to disable the renderer. */
  public final ItemState[] rendererConfigurations;

  /** The {@link ExoTrackSelection} for each renderer. Entries may be null if no selection was made. */
  public final ExoTrackSelection[] selections;

  /** An opaque object that Player Instances may use for additional context about the selection. */
  @Nullable
  public final Object info;

  /** The {@link androidx.media3.common.k} which has information about the selected tracks. This may be {@link androidx.media3.common.k#b}. */
  public final androidx.media3.common.k tracks;

  /**
   * @deprecated please use {@link #TrackSelectionResult(ItemState[], ExoTrackSelection[], androidx.media3.common.k, Object)}.
   */
  @Deprecated
  public TrackSelectionResult(
      ItemState[] rendererConfigurations,
      ExoTrackSelection[] selections,
      @Nullable Object info) {
    // Uses the empty default value for tracks, so this older form never has track information.
    this(rendererConfigurations, selections, androidx.media3.common.k.b, info);
  }

  /**
   * Creates a track selector result.
   *
   * @param rendererConfigurations  {@link ItemState} for each renderer. A null entry indicates the
   *                                renderer should be disabled.
   * @param selections              {@link ExoTrackSelection} for each renderer. A null entry indicates no selection
   *                                was made.
   * @param tracks                  The {@link androidx.media3.common.k} which has information about the selected
   *                                tracks.
   * @param info                    An opaque object that Player Instances may use for additional context about
   *                                the selection.
   */
  public TrackSelectionResult(
      ItemState[] rendererConfigurations,
      ExoTrackSelection[] selections,
      androidx.media3.common.k tracks,
      @Nullable Object info) {
    // One configuration per selection is required, so both arrays share every index and
    // rendererCount is their common length.
    Assertions.checkArgument(rendererConfigurations.length == selections.length);
    this.rendererConfigurations = rendererConfigurations;
    // The selections array is cloned, so later changes to the caller's array do not affect this
    // result. rendererConfigurations is stored exactly as passed.
    this.selections = selections.clone();
    this.tracks = tracks;
    this.info = info;
    this.rendererCount = rendererConfigurations.length;
  }

  public boolean isEquivalentTo(@Nullable TrackSelectionResult other) {
    // Results with different renderer counts are never equivalent. A null other is also never
    // equivalent.
    if (other == null || other.selections.length != selections.length) {
      return false;
    }
    for (int i = 0; i < selections.length; i++) {
      if (!isEquivalentForRenderer(other, i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * index must be valid for both results. Two renderers match only when both the configuration and
   * the selection compare equal.
   */
  public boolean isEquivalentForRenderer(@Nullable TrackSelectionResult other, int index) {
    if (other == null) {
      return false;
    }
    return Util.areEqual(rendererConfigurations[index], other.rendererConfigurations[index])
        && Util.areEqual(selections[index], other.selections[index]);
  }

  /** Returns whether the renderer is enabled. */
  public boolean isRendererEnabled(int index) {
    // A null configuration means the renderer is disabled, even if a selection exists at that
    // index.
    return rendererConfigurations[index] != null;
  }
}
