/*
 * Event that keeps only the kind passed to its constructor. For kinds 0, 1 and the default alike,
 * dispatch casts the listener to PlaybackListener and calls getClass, which throws on a null or
 * wrongly typed listener.
 */
package media.extractor;

import media.source.LoadData;
import media.source.LoadInfo;

import media.util.ListenerEvent;

public final class TaskCallback implements ListenerEvent {

  public final int kind;


  public TaskCallback(EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData, int i) {
    this.kind = i;
  }

  @Override
  public final void dispatch(Object obj) {
    switch (this.kind) {
      case 0:
        ((PlaybackListener) obj).getClass();
        return;
      case 1:
        ((PlaybackListener) obj).getClass();
        return;
      default:
        ((PlaybackListener) obj).getClass();
        return;
    }
  }
}
