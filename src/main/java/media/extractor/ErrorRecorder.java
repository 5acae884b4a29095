/*
 * Event that records the data type of a load: the constructor keeps only the load data, and
 * dispatch copies that data's dataType into a MetricsCollector's loadDataType field.
 */
package media.extractor;

import java.io.IOException;

import media.source.LoadData;
import media.source.LoadInfo;

import media.util.ListenerEvent;

public final class ErrorRecorder implements ListenerEvent {

  public final LoadData errorCode;

  public ErrorRecorder(EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean z) {
    this.errorCode = loadData;
  }

  @Override
  public final void dispatch(Object obj) {
    // The listener must be a MetricsCollector; any other PlaybackListener fails this cast with
    // ClassCastException.
    MetricsCollector collector = (MetricsCollector) ((PlaybackListener) obj);
    collector.getClass();
    collector.loadDataType = this.errorCode.dataType;
  }
}
