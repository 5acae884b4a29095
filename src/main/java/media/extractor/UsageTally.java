/*
 * Event that adds one measurement of bytes read and time spent to per-session running totals in a
 * MetricsCollector. The session id comes from the collector's session tracker, given the event's
 * timeline and period id. The constructor stores the owner, byte count and time.
 */
package media.extractor;

import java.util.HashMap;

import media.common.MediaTimeline;

import media.source.PeriodId;

import media.util.ListenerEvent;

public final class UsageTally implements ListenerEvent {
  public final EventInfo owner;
  public final int bytesRead;
  public final long timeSpent;


  public UsageTally(EventInfo owner, int bytesRead, long timeSpent, long windowId) {
    this.owner = owner;
    this.bytesRead = bytesRead;
    this.timeSpent = timeSpent;
  }

  @Override
  public final void dispatch(Object obj) {
    MetricsCollector collector = (MetricsCollector) ((PlaybackListener) obj);
    collector.getClass();


    EventInfo eventInfo = this.owner;
    PeriodId periodId = eventInfo.periodId;
    // An event without a period id cannot be tied to a session, so it adds nothing.
    if (periodId == null) {
      return;
    }
    MediaTimeline timeline = eventInfo.timeline;
    String sessionId = collector.sessions.sessionIdFor(timeline, periodId);
    HashMap timeTotals = collector.timeSpentTotals;
    Long previousTime = (Long) timeTotals.get(sessionId);
    HashMap bytesTotals = collector.bytesReadTotals;
    Long previousBytes = (Long) bytesTotals.get(sessionId);
    // A missing entry counts as 0, so the first event for a session stores its own values; for
    // example, a stored total of 500 plus a timeSpent of 200 becomes 700. bytesRead is widened
    // from int to long before it is added.
    timeTotals.put(sessionId, Long.valueOf((previousTime == null ? 0L : previousTime.longValue()) + this.timeSpent));
    bytesTotals.put(sessionId, Long.valueOf((previousBytes != null ? previousBytes.longValue() : 0L) + this.bytesRead));
  }

}
