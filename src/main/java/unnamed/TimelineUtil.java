/*
 * Converts positions between a plain timeline and one that includes ad time, using the ad groups
 * of an androidx.media3.common.a, and builds updated instances of that type. Each conversion walks
 * groups from index e upward and counts each group's g entries, less its h, with a count of -1
 * read as zero; the to- methods take that time out and the from- methods add it back.
 * toPeriodPositionUs, toDisplayPositionUs and getCurrentTimelinePositionUs choose which pair to
 * call.
 */
package unnamed;

import androidx.media3.common.util.Util;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class TimelineUtil {
    private TimelineUtil() {}
    @CanIgnoreReturnValue
    public static androidx.media3.common.a withSkippedAdGroups(androidx.media3.common.a adPlaybackState, long contentPosition,
        long adDurationMs, long... skipTimes) {
        // The position is first reduced over all groups (index -1) before the search below.
        contentPosition = toContentPositionUs(contentPosition, -1, adPlaybackState);
        int skippedAds = adPlaybackState.e;

        // skippedAds ends as the index of the first group past the position; for example, groups
        // at 100 and 300 with a reduced position of 200 and e of 0 give 1.
        for(int i = adPlaybackState.e; i < adPlaybackState.b_3 && adPlaybackState.e(i).a != Long.MIN_VALUE
            && adPlaybackState.e(i).a <= contentPosition; ++i) {
            ++skippedAds;
        }

        // Every call in the chain targets that one index.
        androidx.media3.common.a updated = adPlaybackState.z(skippedAds, contentPosition).w(skippedAds, true)
            .l(skippedAds, skipTimes.length).m(skippedAds, skipTimes).v(skippedAds, adDurationMs);

        // Only leading zero entries get E: skipTimes {0, 0, 5} runs it for entries 0 and 1.
        for(int i = 0; i < skipTimes.length && skipTimes[i] == 0L; ++i) {
            updated = updated.E(skippedAds, i);
        }

        // Later groups shift by adDurationMs less the skip total.
        updated = shiftSubsequentAds(updated, skippedAds, Util.sum(skipTimes), adDurationMs);
        return updated;
    }

    private static androidx.media3.common.a shiftSubsequentAds(androidx.media3.common.a adPlaybackState, int startIndex, long shiftUs,
        long adDurationMs) {
        // shiftUs 15 and adDurationMs 5 give -10, so a group at 100 moves to 90; groups at
        // Long.MIN_VALUE stay.
        long timeShiftMs = -shiftUs + adDurationMs;

        for(int i = startIndex + 1; i < adPlaybackState.b_3; ++i) {
            long time = adPlaybackState.e(i).a;
            if (time != Long.MIN_VALUE) {
                adPlaybackState = adPlaybackState.o(i, time + timeShiftMs);
            }
        }

        return adPlaybackState;
    }

    public static int getAdCount(androidx.media3.common.a adPlaybackState, int adGroupIndex) {
        int ads = adPlaybackState.e(adGroupIndex).b;
        // -1 counts as zero, so the summing loops never read g.
        return ads == -1 ? 0 : ads;
    }

    public static long toPeriodPositionUs(long windowPositionUs, androidx.media3.exoplayer.source.w.b mediaPeriodId,
        androidx.media3.common.a adPlaybackState) {
        // Uses the ad-relative form with b and c when c() is true, else the content form with e.
        return mediaPeriodId.c() ? toAdRelativePositionUs(windowPositionUs, mediaPeriodId.b,
            mediaPeriodId.c, adPlaybackState)
            : toContentPositionUs(windowPositionUs, mediaPeriodId.e, adPlaybackState);
    }

    public static long toAdRelativePositionUs(long contentPosition, int adGroupPositionUs, int adGroupIndex,
        androidx.media3.common.a adPlaybackState) {
        androidx.media3.common.a.b adGroup = adPlaybackState.e(adGroupPositionUs);
        long position = contentPosition - adGroup.a;

        int i;
        for(i = adPlaybackState.e; i < adGroupPositionUs; ++i) {
            androidx.media3.common.a.b previousAdGroup = adPlaybackState.e(i);

            for(int j = 0; j < getAdCount(adPlaybackState, i); ++j) {
                position -= previousAdGroup.g[j];
            }

            // contentPosition 150, a target a of 100 and one earlier group with g {10, 20} and h 0
            // give 150 - 100 - 30 = 20.
            position += previousAdGroup.h;
        }

        // Earlier ads in the same group are removed only when adGroupIndex is below that group's
        // count.
        if (adGroupIndex < getAdCount(adPlaybackState, adGroupPositionUs)) {
            for(i = 0; i < adGroupIndex; ++i) {
                position -= adGroup.g[i];
            }
        }

        return position;
    }

    public static long toContentPositionUs(long adRelativePositionUs, int adGroupPositionUs,
        androidx.media3.common.a adPlaybackState) {
        // -1 scans every group up to b_3.
        int adGroupIndex = adGroupPositionUs == -1 ? adPlaybackState.b_3 : adGroupPositionUs;
        long contentPositionUs = 0L;

        int i;
        for(i = adPlaybackState.e; i < adGroupIndex; ++i) {
            androidx.media3.common.a.b adGroup = adPlaybackState.e(i);
            if (adGroup.a == Long.MIN_VALUE || adGroup.a > adRelativePositionUs - contentPositionUs) {
                break;
            }

            for(int j = 0; j < getAdCount(adPlaybackState, i); ++j) {
                contentPositionUs += adGroup.g[j];
            }

            contentPositionUs -= adGroup.h;
            // A position inside a group's span is clamped to its start: with a 100, g {30}, h 0,
            // input 110 gives max(100, 80) = 100, while input 150 returns 120 below.
            if (adGroup.a + adGroup.h > adRelativePositionUs - contentPositionUs) {
                return Math.max(adGroup.a, adRelativePositionUs - contentPositionUs);
            }
        }

        return adRelativePositionUs - contentPositionUs;
    }

    public static long toDisplayPositionUs(long periodPositionUs, androidx.media3.exoplayer.source.w.b mediaPeriodId,
        androidx.media3.common.a adPlaybackState) {
        return mediaPeriodId.c()
            ? fromAdRelativePositionUs(periodPositionUs, mediaPeriodId.b, mediaPeriodId.c, adPlaybackState)
            : fromContentPositionUs(periodPositionUs, mediaPeriodId.e, adPlaybackState);
    }

    public static long getCurrentTimelinePositionUs(androidx.media3.common.h player,
        androidx.media3.common.a adPlaybackState) {
        androidx.media3.common.j timeline = player.c1();
        if (timeline.w()) {
            // Returned both when w() is true and when the window's k() differs from a_4.
            return -9223372036854775807L;
        }

        androidx.media3.common.j.b window = timeline.j(player.x1(), new androidx.media3.common.j.b());
        if (!Util.areEqual(window.k(), adPlaybackState.a_4)) {
            return -9223372036854775807L;
        }

        if (player.V()) {
            int adGroupIndex = player.T0();
            int adIndexInAdGroup = player.B1();
            return fromAdRelativePositionUs(Util.msToUs(player.getCurrentPosition()), adGroupIndex, adIndexInAdGroup, adPlaybackState);
        }
        // Only the content branch subtracts window.r(), and it scans all groups.
        return fromContentPositionUs(Util.msToUs(player.getCurrentPosition()) - window.r(), -1, adPlaybackState);
    }

    public static long fromAdRelativePositionUs(long adRelativePositionUs, int adGroupPositionUs, int adGroupIndex,
        androidx.media3.common.a adPlaybackState) {
        androidx.media3.common.a.b adGroup = adPlaybackState.e(adGroupPositionUs);
        // Reverses toAdRelativePositionUs: 20 + 100 + 10 + 20 = 150 for the example there.
        long positionUs = adRelativePositionUs + adGroup.a;

        int i;
        for(i = adPlaybackState.e; i < adGroupPositionUs; ++i) {
            androidx.media3.common.a.b previousAdGroup = adPlaybackState.e(i);

            for(int j = 0; j < getAdCount(adPlaybackState, i); ++j) {
                positionUs += previousAdGroup.g[j];
            }

            positionUs -= previousAdGroup.h;
        }

        if (adGroupIndex < getAdCount(adPlaybackState, adGroupPositionUs)) {
            for(i = 0; i < adGroupIndex; ++i) {
                positionUs += adGroup.g[i];
            }
        }

        return positionUs;
    }

    public static long fromContentPositionUs(long contentPositionUs, int adGroupPositionUs,
        androidx.media3.common.a adPlaybackState) {
        int adGroupIndex = adGroupPositionUs == -1 ? adPlaybackState.b_3 : adGroupPositionUs;
        long positionUs = 0L;

        int i;
        for(i = adPlaybackState.e; i < adGroupIndex; ++i) {
            androidx.media3.common.a.b adGroup = adPlaybackState.e(i);
            if (adGroup.a == Long.MIN_VALUE || adGroup.a > contentPositionUs) {
                break;
            }

            long total = adGroup.a + positionUs;

            for(int j = 0; j < getAdCount(adPlaybackState, i); ++j) {
                positionUs += adGroup.g[j];
            }

            positionUs -= adGroup.h;
            // With a 100, g {30}, h 10, input 105 gives positionUs 20 and max(100, 125) = 125;
            // input 120 skips this and returns 140.
            if (adGroup.a + adGroup.h > contentPositionUs) {
                return Math.max(total, contentPositionUs + positionUs);
            }
        }

        return contentPositionUs + positionUs;
    }

}
