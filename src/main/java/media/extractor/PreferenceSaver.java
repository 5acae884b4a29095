/*
 * Serves as a task success callback that stores the proxy_retention flag in the messaging
 * preferences. It is also a listener event whose dispatch, for every mode, only casts the listener
 * to PlaybackListener and null-checks it.
 */
package media.extractor;

import android.content.Context;
import android.content.SharedPreferences;

import app.call.ui.CallScreenKt;

import media.util.ListenerEvent;

import tasks.SuccessCallback;

public final class PreferenceSaver implements ListenerEvent, SuccessCallback {
  public final int mode;
  public final Object context;
  public final boolean proxyRetention;

  public PreferenceSaver(Object obj, boolean z, int i) {
    this.mode = i;
    this.context = obj;
    this.proxyRetention = z;
  }

  @Override
  public final void onSuccess(Object obj) {
    Context context = (Context) this.context;
    SharedPreferences.Editor edit = CallScreenKt.getMessagingPrefs(context).edit();
    edit.putBoolean("proxy_retention", this.proxyRetention);
    edit.apply();
  }

  @Override
  public final void dispatch(Object obj) {
    switch (this.mode) {
      case 0:
        ((PlaybackListener) obj).getClass();
        return;
      default:
        ((PlaybackListener) obj).getClass();
        return;
    }
  }
}
