/*
 * Event that carries a player failure. Kind 0 stores it as a MetricsCollector's pending failure;
 * any other kind only casts the listener to PlaybackListener and null-checks it.
 */
package media.extractor;

import media.common.PlaybackFailure;

import media.player.PlayerFailure;

import media.util.ListenerEvent;

public final class ProxyPrefSetter implements ListenerEvent {

  public final int kind;


  public final PlaybackFailure proxyConfig;


  public ProxyPrefSetter(EventInfo eventInfo, PlayerFailure failure, int i) {
    this.kind = i;
    this.proxyConfig = failure;
  }

  @Override
  public final void dispatch(Object obj) {
    switch (this.kind) {
      case 0:
        ((MetricsCollector) ((PlaybackListener) obj)).pendingFailure = this.proxyConfig;
        break;
      default:
        ((PlaybackListener) obj).getClass();
        break;
    }
  }
}
