/*
 * Serves two roles that share the four constructor values. As a SignalR result mapper, apply
 * either follows the negotiate redirect or picks a transport and builds the connection URL from
 * the response. As a listener event, dispatch writes the int into a MetricsCollector as the last
 * discontinuity reason. So the one int means the redirect count in apply and the discontinuity
 * reason in dispatch.
 */
package media.extractor;

import app.util.AppUtils;

import com.microsoft.signalr.s_2;
import com.microsoft.signalr.z_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import logging.LogSource;

import media.util.ListenerEvent;

import reactive.core.SingleResult;
import reactive.func.ResultMapper;

public final class NegotiateHandler implements ListenerEvent, ResultMapper {
  public final Object connection;
  public final int redirectCount;
  public final Object queryString;
  public final Object headers;

  public NegotiateHandler(int i, Object obj, Object obj2, Object obj3) {
    this.connection = obj;
    this.redirectCount = i;
    this.queryString = obj2;
    this.headers = obj3;
  }

  /**
   * A response with a redirect URL recurses through y with the count plus one, and throws once the
   * count reaches 100. For example, a redirect seen at count 99 recurses with 100, and the next
   * redirect throws. A response without a redirect is completed and wrapped in a SingleResult.
   */
  @Override
  public final Object apply(Object obj) {
    int transport;
    int attempts = this.redirectCount;
    s_2 hubConnection = (s_2) this.connection;
    String baseUrl = (String) this.queryString;
    Map map = (Map) this.headers;
    z_2 response = (z_2) obj;
    ArrayList pending = s_2.p0;
    hubConnection.getClass();
    String redirectUrl = response.d;
    if (redirectUrl != null && attempts >= 100) {
      throw new RuntimeException("Negotiate redirection limit exceeded.");
    } else if (redirectUrl != null) {
      return hubConnection.y(redirectUrl, attempts + 1, map);
    } else {
      HashSet transports = response.c;
      int requestedTransport = hubConnection.h0;
      // A requested value of 1 accepts either transport and prefers WebSockets (2) over
      // LongPolling (3). A request for 2 or 3 is kept only when the server lists that transport,
      // and any other value passes through unchanged.
      if (requestedTransport == 1) {
        if (transports.contains("WebSockets")) {
          transport = 2;
        } else if (transports.contains("LongPolling")) {
          transport = 3;
        } else {
          throw new RuntimeException("There were no compatible transports on the server.");
        }
      } else if ((requestedTransport != 2 || transports.contains("WebSockets")) && (requestedTransport != 3 || transports.contains("LongPolling"))) {
        transport = requestedTransport;
      } else {
        throw new RuntimeException("There were no compatible transports on the server.");
      }
      // The chosen transport is written back into the response object that is returned below.
      response.i = transport;
      int negotiateVersion = response.h;
      LogSource logSource = hubConnection.o0;
      logSource.logger();
      // When the negotiate version is above 0 the id comes from response.b, otherwise from
      // response.a. It is appended to the base URL as an id query parameter.
      String token = negotiateVersion > 0 ? response.b : response.a;
      response.g = AppUtils.appendQueryParam(baseUrl, "id=" + token);
      return SingleResult.of(response);
    }
  }

  /**
   * Sets seekPending only when the value is 1 and never clears it here. lastDiscontinuityReason is
   * overwritten on every dispatch.
   */
  @Override
  public final void dispatch(Object obj) {
    PlaybackListener listener = (PlaybackListener) obj;
    listener.getClass();
    MetricsCollector collector = (MetricsCollector) listener;
    int i = this.redirectCount;
    if (i == 1) {
      collector.seekPending = true;
    }
    collector.lastDiscontinuityReason = i;
  }
}
