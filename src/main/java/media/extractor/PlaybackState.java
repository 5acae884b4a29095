/*
 * Tracks media period ids for a player: a current, next and previous id, a pending queue, and a
 * map from each id that can still be resolved to the timeline it belongs to. updateCandidates
 * rebuilds that map from a new timeline. For ids the new timeline no longer contains, it falls
 * back to the timeline already mapped. findMatchingPeriod scans a queue for the id that matches
 * the player's current period, ad state and upcoming ad group.
 */
package media.extractor;

import app.call.ui.CallScreenKt;

import collect.ArrayFixedList;
import collect.ArrayFixedMap;
import collect.FixedList;
import collect.FixedMap;
import collect.FixedMapBuilder;
import collect.ListCursor;

import media.common.MediaTimeline;
import media.common.PeriodInfo;
import media.common.PlayerHandle;

import media.player.PlayerImpl;

import media.source.PeriodId;

import media.util.TimeUnits;

public final class PlaybackState {
  public final PeriodInfo holder;
  public PeriodId current;
  public PeriodId next;
  public PeriodId previous;
  public FixedList pending;
  /**
   * Starts empty and is replaced as a whole on each updateCandidates call, never edited in place.
   */
  public FixedMap pendingMap;

  public PlaybackState(PeriodInfo periodInfo) {
    this.holder = periodInfo;
    ListCursor emptyCursor = FixedList.EMPTY_CURSOR;
    this.pending = ArrayFixedList.EMPTY;
    this.pendingMap = ArrayFixedMap.EMPTY;
  }

  /**
   * Ids with a different period uid never match. An ad id matches on ad group and index within the
   * group; a content id, with adGroupIndex -1, matches on the next ad group index. For example,
   * content playing before ad group 2 matches an id with adGroupIndex -1 and nextAdGroupIndex 2.
   */
  public static boolean matchesPeriod(PeriodId periodId, Object uid, boolean isAd, int adGroupIndex, int adIndexInGroup, int nextAdGroupIndex) {
    if (!periodId.periodUid.equals(uid)) {
      return false;
    }
    return (isAd && periodId.adGroupIndex == adGroupIndex && periodId.adIndexInGroup == adIndexInGroup) || (!isAd && periodId.adGroupIndex == -1 && periodId.nextAdGroupIndex == nextAdGroupIndex);
  }

  /**
   * Null ids are skipped. An id whose period is missing from the new timeline keeps its old
   * timeline only if pendingMap already held one; otherwise it is dropped.
   */
  public final void addPeriodIfPresent(FixedMapBuilder builder, PeriodId periodId, MediaTimeline timeline) {
    if (periodId == null) {
      return;
    }
    if (timeline.indexOfPeriod(periodId.periodUid) != -1) {
      builder.put(periodId, timeline);
    } else {
      MediaTimeline cachedTimeline = (MediaTimeline) this.pendingMap.get(periodId);
      if (cachedTimeline != null) {
        builder.put(periodId, cachedTimeline);
      }
    }
  }

  public final void updateCandidates(MediaTimeline timeline) {
    FixedMapBuilder builder = FixedMap.builder();
    FixedList queue = this.pending;
    // With an empty queue only current, next and previous are added. The safeEquals checks ensure
    // each distinct id is offered once.
    if (queue.isEmpty()) {
      addPeriodIfPresent(builder, this.current, timeline);
      if (!CallScreenKt.safeEquals(this.next, this.current)) {
        addPeriodIfPresent(builder, this.next, timeline);
      }
      if (!CallScreenKt.safeEquals(this.previous, this.current) && !CallScreenKt.safeEquals(this.previous, this.next)) {
        addPeriodIfPresent(builder, this.previous, timeline);
      }
    } else {
      // With a non-empty queue every queued id is added, plus previous when it is not queued;
      // current and next are not added separately.
      for (int i = 0; i < queue.size(); i++) {
        addPeriodIfPresent(builder, (PeriodId) queue.get(i), timeline);
      }
      if (!queue.contains(this.previous)) {
        addPeriodIfPresent(builder, this.previous, timeline);
      }
    }
    // Ids that resolve in neither the new timeline nor the old map disappear from the map.
    this.pendingMap = builder.build();
  }

  /**
   * Returns the first queued id that matches; the fallback is tried only when the queue is empty.
   */
  public static PeriodId findMatchingPeriod(PlayerHandle playerHandle, FixedList queue, PeriodId fallback, PeriodInfo period) {
    PlayerImpl player = (PlayerImpl) playerHandle;
    MediaTimeline timeline = player.currentTimeline();
    int periodIndex = player.currentPeriodIndex();
    // An empty timeline gives a null uid, which no id matches.
    Object periodUid = timeline.isEmpty() ? null : timeline.periodUid(periodIndex);
    // During an ad, or on an empty timeline, the value is -1. Otherwise it is the ad group after
    // the content position, converted from milliseconds to microseconds and made relative to the
    // period start by subtracting the period's position in the window.
    int nextAdGroupIndex = (player.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.period(periodIndex, period).adGroupIndexAfter(TimeUnits.msToUs(player.contentPositionMs()) - period.positionInWindowUs());
    for (int i = 0; i < queue.size(); i++) {
      PeriodId candidate = (PeriodId) queue.get(i);
      if (matchesPeriod(candidate, periodUid, player.isPlayingAd(), player.currentAdGroupIndex(), player.currentAdIndexInGroup(), nextAdGroupIndex)) {
        return candidate;
      }
    }
    // A non-empty queue with no match returns null without trying the fallback.
    if (!queue.isEmpty() || fallback == null) {
      return null;
    }
    return matchesPeriod(fallback, periodUid, player.isPlayingAd(), player.currentAdGroupIndex(), player.currentAdIndexInGroup(), nextAdGroupIndex) ? fallback : null;
  }
}
