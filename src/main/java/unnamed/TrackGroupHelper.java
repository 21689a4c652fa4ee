/*
 * Static helpers for media3 track selection. buildOverrides wraps each renderer's optional entry
 * in a list and passes it to buildTracks. buildTracks walks every renderer's groups and marks a
 * track selected when some entry for that renderer has the same group and contains the track's
 * index, then appends the remaining groups with zero support and nothing selected.
 * createSelections hands at most one multi-element definition to the adaptive factory and gives
 * every other definition a fixed selection on its first element.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

@Keep
public final class TrackGroupHelper {
  private TrackGroupHelper() {}

  public interface TrackSelectionFactory {

    em3 create(em3.a trackSelectionDefinition);
  }

  public static androidx.media3.common.k buildOverrides(
      l47.a mappedTrackInfo, TrackSelectionEntry[] overrides) {
    // A null override becomes an empty list, so that renderer gets no selected tracks. The array
    // must have an element for every renderer index that buildTracks visits.
    List<TrackSelectionEntry> trackSelectionEntries[] = new List[overrides.length];
    for (int i = 0; i < overrides.length; i++) {
      trackSelectionEntries[i] =
          overrides[i] != null ? ImmutableList.of(overrides[i]) : ImmutableList.of();
    }
    return buildTracks(mappedTrackInfo, trackSelectionEntries);
  }

  public static androidx.media3.common.k buildTracks(
      l47.a mappedTrackInfo, List<? extends TrackSelectionEntry>[] trackSelectionEntries) {
    ImmutableList.Builder trackGroupInfos = new ImmutableList.Builder<>();
    for (int i = 0; i < mappedTrackInfo.d(); i++) {
      v2d rendererTrackGroup = mappedTrackInfo.h(i);
      // Entries are looked up by renderer index. A shorter array throws
      // ArrayIndexOutOfBoundsException, and a null element throws at size().
      List<? extends TrackSelectionEntry> allEntries = trackSelectionEntries[i];
      for (int j = 0; j < rendererTrackGroup.a; j++) {
        r2d trackGroup = rendererTrackGroup.c(j);
        boolean adaptiveSupported = mappedTrackInfo.a(i, j, false) != 0;
        int[] rendererFormatSupports = new int[trackGroup.a];
        boolean[] trackGroupSelected = new boolean[trackGroup.a];
        for (int k = 0; k < trackGroup.a; k++) {
          rendererFormatSupports[k] = mappedTrackInfo.i(i, j, k);
          boolean selected = false;
          // Linear scan that stops at the first matching entry. For an entry on group G holding
          // indexes {0, 2}, tracks 0 and 2 of G are marked and track 1 is not.
          for (int l = 0; l < allEntries.size(); l++) {
            TrackSelectionEntry trackSelectionEntry = allEntries.get(l);
            if (trackSelectionEntry.getTrackGroup().equals(trackGroup)
                && trackSelectionEntry.indexOf(k) != -1) {
              selected = true;
              break;
            }
          }
          trackGroupSelected[k] = selected;
        }
        trackGroupInfos.add(new androidx.media3.common.k.a(trackGroup, adaptiveSupported, rendererFormatSupports, trackGroupSelected));
      }
    }
    v2d trackGroupArray = mappedTrackInfo.k();
    // Each of these groups gets an all-zero support array, a false adaptive flag and no selected
    // tracks.
    for (int i = 0; i < trackGroupArray.a; i++) {
      r2d trackGroup = trackGroupArray.c(i);
      int[] trackSupport = new int[trackGroup.a];
      Arrays.fill(trackSupport, 0);
      boolean[] trackGroupSelected = new boolean[trackGroup.a];
      trackGroupInfos.add(new androidx.media3.common.k.a(trackGroup, false, trackSupport, trackGroupSelected));
    }
    return new androidx.media3.common.k(trackGroupInfos.build());
  }

  public static androidx.media3.exoplayer.upstream.b.a createLoadEstimate(em3 selection) {
    // elapsedRealtime counts from boot, so wall-clock changes do not affect the value passed to
    // each check.
    long nowMs = SystemClock.elapsedRealtime();
    int chunksWithEndTimes = selection.length();
    int chunksWithUnknownEndTimes = 0;
    // Counts the indexes where the check at the current time returns true; that count and
    // selection.length() are passed with the constants 1 and 0.
    for (int i = 0; i < chunksWithEndTimes; i++) {
      if (selection.f(i, nowMs)) {
        chunksWithUnknownEndTimes++;
      }
    }
    return new androidx.media3.exoplayer.upstream.b.a(1, 0, chunksWithEndTimes, chunksWithUnknownEndTimes);
  }

  public static em3[] createSelections(
      em3.a[] definitions, TrackSelectionFactory adaptiveFactory) {
    em3[] selections = new em3[definitions.length];
    // Cleared after the first adaptive selection. Definitions [A with 3 in b, null, B with 2 in b]
    // give [adaptive for A, null, fixed on B's b[0]]. A definition with an empty b array throws at
    // b[0].
    boolean allowAdaptiveSelections = true;
    for (int i = 0; i < definitions.length; i++) {
      em3.a definition = definitions[i];
      if (definition != null) {
        if (definition.b.length > 1 && allowAdaptiveSelections) {
          selections[i] = adaptiveFactory.create(definition);
          allowAdaptiveSelections = false;
        } else {
          selections[i] =
              new xc4(definition.a, definition.b[0], definition.c);
        }
      }
    }
    return selections;
  }

  @Deprecated
  public static il2.e applyTrackOverride(
      il2.e params, int groupIndex, v2d trackGroups, boolean disabled, @Nullable il2.g override) {
    // The builder is derived from params for groupIndex with the disabled flag; override is
    // applied only when non-null, then the built result is returned.
    il2.e.a builder =
        params.F().R0(groupIndex).N1(groupIndex, disabled);
    if (override != null) {
      builder.P1(groupIndex, trackGroups, override);
    }
    return builder.D();
  }
}
