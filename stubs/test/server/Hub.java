// Stand-in for the app server's SignalR hub at /hubs/chat (data/Realtime.kt): negotiate, then a
// WebSocket speaking the JSON hub protocol (messages end in 0x1e; handshake, invocations, pings,
// close). It pushes the events Store raises to every open connection of the users concerned, and
// takes the clients' "send" invocation (conversationId, isTyping) as a typing signal.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.ByteString;

/**
 * Sends Store's events as SignalR invocations to every open connection of the users concerned, and
 * counts a user as present while at least one connection is open. Unlike an ASP.NET Core SignalR
 * server, it never closes a connection that has gone quiet. It also pings every ten seconds even
 * when other messages were sent in that time.
 */
final class Hub {
    private static final String END = "\u001e";
    private final Store store;
    private final Map<String, Store.Session> negotiated = new ConcurrentHashMap<>(); // connection token -> session
    private final Map<String, Set<Link>> links = new ConcurrentHashMap<>(); // user id -> open connections
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-pings");
        t.setDaemon(true);
        return t;
    });

    Hub(Store store) {
        this.store = store;
        // The client drops a server it hasn't heard from in 30 seconds.
        pinger.scheduleAtFixedRate(() -> {
            for (Set<Link> set : links.values()) for (Link l : set) l.socket.send(frame(Store.obj("type", 6)));
        }, 10, 10, TimeUnit.SECONDS);
    }

    /** The answer to POST /hubs/chat/negotiate?negotiateVersion=1: WebSockets only. */
    JsonObject negotiate(Store.Session session) {
        String token = Store.newId();
        negotiated.put(token, session);
        return Store.obj("connectionId", Store.newId(), "connectionToken", token, "negotiateVersion", 1,
                "availableTransports", List.of(Store.obj("transport", "WebSockets", "transferFormats", List.of("Text", "Binary"))));
    }

    /** GET /hubs/chat?id=TOKEN as a WebSocket upgrade; without a negotiated token the access token decides. */
    MockResponse connect(String connectionToken, Store.Session fromAccessToken) {
        Store.Session session = connectionToken == null ? null : negotiated.remove(connectionToken);
        if (session == null) session = fromAccessToken;
        if (session == null) return StandInServer.error(401, "Please sign in again.");
        return new MockResponse().withWebSocketUpgrade(new Link(session));
    }

    void send(Collection<String> userIds, String target, JsonElement argument) {
        String message = frame(Store.obj("type", 1, "target", target, "arguments", List.of(argument)));
        for (String userId : new LinkedHashSet<>(userIds)) for (Link l : links.getOrDefault(userId, Set.of())) l.socket.send(message);
    }

    boolean isOnline(String userId) {
        return links.containsKey(userId);
    }

    /** A signed-out or revoked session loses its connections. */
    void closeSession(String sessionId) {
        for (Set<Link> set : links.values())
            for (Link l : set)
                if (l.session.id.equals(sessionId)) {
                    l.socket.send(frame(Store.obj("type", 7, "error", "Signed out.", "allowReconnect", false)));
                    l.socket.close(1000, null);
                    leave(l);
                }
    }

    void close() {
        pinger.shutdownNow();
        for (Set<Link> set : links.values()) for (Link l : set) l.socket.close(1001, null);
    }

    private static String frame(JsonObject message) {
        return message + END;
    }

    private void join(Link l) {
        boolean[] first = {false};
        links.compute(l.session.userId, (user, set) -> {
            if (set == null) set = ConcurrentHashMap.newKeySet();
            first[0] = set.isEmpty();
            set.add(l);
            return set;
        });
        if (first[0]) store.presence(l.session.userId, true);
    }

    private void leave(Link l) {
        boolean[] last = {false};
        links.computeIfPresent(l.session.userId, (user, set) -> {
            last[0] = set.remove(l) && set.isEmpty();
            return set.isEmpty() ? null : set;
        });
        if (last[0]) store.presence(l.session.userId, false);
    }

    /** One client connection. */
    private final class Link extends WebSocketListener {
        final Store.Session session;
        WebSocket socket;
        boolean handshaken;

        Link(Store.Session session) {
            this.session = session;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String part : text.split(END)) {
                if (part.isBlank()) continue;
                JsonObject message = JsonParser.parseString(part).getAsJsonObject();
                if (!handshaken) {
                    // Only the protocol name is checked and the handshake's version field is
                    // ignored, whereas a SignalR server also refuses a version it does not speak.
                    if (!"json".equals(Store.str(message, "protocol"))) {
                        webSocket.send(frame(Store.obj("error", "Only the json protocol is served here.")));
                        webSocket.close(1000, null);
                        return;
                    }
                    handshaken = true;
                    webSocket.send(frame(new JsonObject()));
                    join(this);
                } else if (message.get("type").getAsInt() == 1) {
                    invoked(webSocket, message);
                } else if (message.get("type").getAsInt() == 7) {
                    webSocket.close(1000, null);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        private void invoked(WebSocket webSocket, JsonObject message) {
            String id = Store.str(message, "invocationId"), error = null;
            var args = message.getAsJsonArray("arguments");
            if ("send".equalsIgnoreCase(Store.str(message, "target")) && args != null && args.size() == 2)
                store.typing(session.userId, args.get(0).getAsString(), args.get(1).getAsBoolean());
            else error = "Unknown hub method or arguments.";
            if (id != null) webSocket.send(frame(Store.obj("type", 3, "invocationId", id, "error", error)));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            leave(this);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            leave(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(this);
        }
    }
}
