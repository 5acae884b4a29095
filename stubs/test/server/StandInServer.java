// Stand-in for the app's own server, which can't be had here: the REST API of data/AuthService and
// data/MessengerService, the SignalR hub /hubs/chat (data/Realtime.kt), uploaded media served back with
// Range support, generated stickers and GIFs, and the update feed with its downloads (app/update).
// Every host the app names reaches this one port. It runs on okhttp's MockWebServer with a Dispatcher
// routing each request to Store (state and rules) and Hub (SignalR).
//
// Run:   java -cp <test class path> server.StandInServer [port, default 8080] [access token lifetime in seconds]
// Tests: StandInServer s = new StandInServer(); String base = s.start(); ... s.close();
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Runs on MockWebServer and sends each request through one fixed, ordered list of routes that
 * match on the method and the path segments. HEAD is answered as the matching GET with its body
 * removed. Store.Fail becomes that status with a JSON message, unreadable input becomes 400, and
 * any other runtime exception becomes 500.
 */
public final class StandInServer implements Closeable {
    private final MockWebServer web = new MockWebServer();
    private final Store store = new Store();
    private final Hub hub = new Hub(store);

    public StandInServer() {
        store.hub = hub;
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // MockWebServer keeps every request for takeRequest; nobody reads them here, so drop one per call.
                web.takeRequest(0, TimeUnit.MILLISECONDS);
                return handle(request);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        if (args.length > 1) server.setAccessTokenLifetime(Duration.ofSeconds(Long.parseLong(args[1])));
        System.out.println("Stand-in server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        new CountDownLatch(1).await();
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), port);
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    @Override
    public void close() throws IOException {
        hub.close();
        web.shutdown();
    }

    /** The last code "sent by SMS" to this phone number, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** How long an access token lasts (15 minutes unless set); a request with an older one gets 401. */
    public void setAccessTokenLifetime(Duration lifetime) {
        synchronized (store) {
            store.accessLifetime = lifetime;
        }
    }

    /** Offers a release on the update feed; size and sha256 are taken from the APK bytes. */
    public void addRelease(int versionCode, String versionName, byte[] apk, String notes, int minVersionCode) {
        store.addRelease(versionCode, versionName, apk, notes, minVersionCode);
    }

    /** Spoils the APK of a release on the feed, as a download damaged on the way. */
    public void damageRelease(int versionCode) {
        store.damageRelease(versionCode);
    }

    /** Makes a finished account with this phone and password and returns its user id. */
    public String addAccount(String fullName, String phone, String password) {
        return store.addAccount(fullName, phone, password);
    }

    /** The push token the device signed in as this session gave (PUT api/devices/push-token), or null. */
    public String pushToken(String sessionId) {
        return store.pushToken(sessionId);
    }

    /** What a browser asking to be linked would show as its code; the app approves it with api/auth/link/approve. */
    public String openBrowserLink(String deviceName, String platform) {
        return store.openBrowserLink(deviceName, platform);
    }

    /** The LiveKit server calls are sent to, and the key pair their tokens are signed with (default ws://127.0.0.1:7880, devkey, secret). */
    public void setLiveKit(String url, String apiKey, String apiSecret) {
        synchronized (store) {
            store.liveKitUrl = url;
            store.liveKitKey = apiKey;
            store.liveKitSecret = apiSecret;
        }
    }

    private MockResponse handle(RecordedRequest r) {
        try {
            MockResponse response = route(r, new Route(r.getMethod(), r.getRequestUrl()));
            if (r.getMethod().equals("HEAD") && response.getBody() != null) { // the same headers, no body
                long length = response.getBody().size();
                response.setBody(new Buffer()).setHeader("Content-Length", length);
            }
            return response;
        } catch (Store.Fail f) {
            return error(f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            return error(400, "The request couldn't be read.");
        } catch (IOException e) {
            return error(400, "The upload couldn't be read.");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error(500, "Something broke on the server.");
        }
    }

    private MockResponse route(RecordedRequest r, Route q) throws IOException {
        HttpUrl url = r.getRequestUrl();
        // Open to everyone: accounts, files, the update feed.
        if (q.is("POST", "api/auth/signup")) return json(store.signUp(body(r)));
        if (q.is("POST", "api/auth/send-code")) return json(store.sendCode(body(r)));
        if (q.is("POST", "api/auth/verify-phone")) return json(store.verifyPhone(body(r)));
        if (q.is("POST", "api/auth/signin")) return json(store.signIn(body(r)));
        if (q.is("POST", "api/auth/refresh")) return json(store.refresh(body(r)));
        if (q.is("POST", "api/auth/forgot-password")) return json(store.forgotPassword(body(r)));
        if (q.is("POST", "api/auth/reset-password")) return json(store.resetPassword(body(r)));
        if (q.is("POST", "api/auth/google")) return json(store.google(body(r)));
        if (q.is("GET", "api/media/*")) {
            Store.Media f = store.media(q.arg(0));
            return f == null ? error(404, "No such file.") : bytes(r, f.bytes, f.type);
        }
        if (q.is("GET", "api/stickers/first/*") || q.is("GET", "api/stickers/*")) {
            byte[] png = q.arg(0).endsWith(".webp") ? store.stickerPicture(q.arg(0).substring(0, q.arg(0).length() - 5)) : null;
            return png == null ? error(404, "No such sticker.") : bytes(r, png, "image/png"); // PNG bytes; decoders go by content
        }
        if (q.is("GET", "api/gifs/*")) {
            byte[] gif = q.arg(0).endsWith(".gif") ? store.gifPicture(q.arg(0).substring(0, q.arg(0).length() - 4)) : null;
            return gif == null ? error(404, "No such GIF.") : bytes(r, gif, "image/gif");
        }
        if (q.is("GET", "api/app/android/latest")) {
            String installed = r.getHeader("X-Mellatix-Version");
            JsonObject release = store.latestRelease(installed == null ? null : Integer.valueOf(installed.trim()));
            return release == null ? error(404, "No newer release.") : json(release);
        }
        if (q.is("GET", "downloads/android/*") || q.is("GET", "download/android")) {
            byte[] apk = store.releaseApk(q.args.isEmpty() ? null : q.arg(0));
            return apk == null ? error(404, "No such release.") : bytes(r, apk, "application/vnd.android.package-archive");
        }
        if (q.is("POST", "hubs/chat/negotiate")) return json(hub.negotiate(store.authorize(bearer(r))));
        if (q.is("GET", "hubs/chat")) {
            String token = url.queryParameter("access_token");
            Store.Session session = token != null ? store.session(token) : bearer(r) != null ? store.session(bearer(r).substring(7).trim()) : null;
            return hub.connect(url.queryParameter("id"), session);
        }

        Store.Session s = store.authorize(bearer(r));
        // users and profiles
        if (q.is("GET", "api/users/me")) return json(store.profile(s));
        if (q.is("PUT", "api/users/me/profile")) return json(store.updateProfile(s, body(r)));
        if (q.is("POST", "api/users/me/photo")) return json(store.setPhoto(s, multipart(r).get("file")));
        if (q.is("DELETE", "api/users/me/photo")) return json(store.removePhoto(s));
        if (q.is("GET", "api/users/me/privacy")) return json(store.privacy(s));
        if (q.is("PUT", "api/users/me/privacy")) return json(store.setPrivacy(s, body(r)));
        if (q.is("GET", "api/users/me/look")) return json(store.look(s));
        if (q.is("PUT", "api/users/me/look")) return json(store.setLook(s, body(r)));
        if (q.is("GET", "api/users/nickname-check")) return json(store.checkNickname(s, url.queryParameter("nickname")));
        if (q.is("POST", "api/users/me/deletion/start")) return json(store.startDeletion(s));
        if (q.is("DELETE", "api/users/me")) {
            store.deleteAccount(s, body(r));
            return empty();
        }
        if (q.is("GET", "api/users/*")) return json(store.user(s, q.arg(0)));
        // sessions, devices, browser links
        if (q.is("POST", "api/auth/signout")) {
            store.signOut(s);
            return empty();
        }
        if (q.is("GET", "api/auth/link/waiting/*")) return json(store.linkWaiting(q.arg(0)));
        if (q.is("POST", "api/auth/link/approve")) return json(store.approveLink(s, body(r)));
        if (q.is("GET", "api/devices")) return json(store.devices(s));
        if (q.is("PUT", "api/devices/push-token")) {
            store.setPushToken(s, body(r));
            return empty();
        }
        if (q.is("POST", "api/devices/revoke-others")) {
            store.revokeOtherDevices(s);
            return empty();
        }
        if (q.is("DELETE", "api/devices/*")) {
            store.revokeDevice(s, q.arg(0));
            return empty();
        }
        // contacts, stickers, GIFs
        if (q.is("GET", "api/contacts/saved")) return json(store.savedContacts(s));
        if (q.is("POST", "api/contacts/saved")) return json(store.saveContact(s, body(r)));
        if (q.is("DELETE", "api/contacts/saved/*")) {
            store.forgetContact(s, q.arg(0));
            return empty();
        }
        if (q.is("POST", "api/contacts/match") || q.is("POST", "api/contacts/match/refresh")) return json(store.matchContacts(s, body(r)));
        if (q.is("GET", "api/contacts/featured")) return json(store.featuredContacts(s));
        if (q.is("GET", "api/stickers")) return json(store.stickers());
        if (q.is("GET", "api/gifs")) {
            String offset = url.queryParameter("offset");
            return json(store.gifs(url.queryParameter("q"), offset == null ? 0 : Integer.parseInt(offset), "http://" + r.getHeader("Host") + "/"));
        }
        // conversations
        if (q.is("GET", "api/conversations")) return json(store.conversations(s));
        if (q.is("GET", "api/conversations/search")) {
            String limit = url.queryParameter("limit");
            return json(store.search(s, url.queryParameter("q"), url.queryParameter("before"), url.queryParameter("conversation"),
                    limit == null ? null : Integer.valueOf(limit)));
        }
        if (q.is("POST", "api/conversations/direct")) return json(store.startDirect(s, body(r)));
        if (q.is("POST", "api/conversations/group")) return json(store.createGroup(s, body(r)));
        if (q.is("POST", "api/conversations/delivered")) return json(store.markAllDelivered(s));
        if (q.is("GET", "api/conversations/*")) return json(store.conversation(s, q.arg(0)));
        if (q.is("PATCH", "api/conversations/*")) return json(store.rename(s, q.arg(0), body(r)));
        if (q.is("DELETE", "api/conversations/*")) {
            store.deleteConversation(s, q.arg(0));
            return empty();
        }
        if (q.is("POST", "api/conversations/*/members")) return json(store.addMembers(s, q.arg(0), body(r)));
        if (q.is("DELETE", "api/conversations/*/members/*")) {
            store.removeMember(s, q.arg(0), q.arg(1));
            return empty();
        }
        if (q.is("PUT", "api/conversations/*/members/*/admin")) return json(store.setAdmin(s, q.arg(0), q.arg(1), body(r)));
        if (q.is("POST", "api/conversations/*/photo")) return json(store.setGroupPhoto(s, q.arg(0), multipart(r).get("file")));
        if (q.is("DELETE", "api/conversations/*/photo")) return json(store.removeGroupPhoto(s, q.arg(0)));
        if (q.is("PUT", "api/conversations/*/rules")) return json(store.setRules(s, q.arg(0), body(r)));
        if (q.is("PUT", "api/conversations/*/mute")) {
            store.mute(s, q.arg(0), body(r));
            return empty();
        }
        // messages
        if (q.is("GET", "api/conversations/*/messages"))
            return json(store.messages(s, q.arg(0), url.queryParameter("before"), url.queryParameter("since"),
                    url.queryParameter("after"), url.queryParameter("around")));
        if (q.is("POST", "api/conversations/*/messages")) return json(store.send(s, q.arg(0), body(r)));
        if (q.is("PATCH", "api/conversations/*/messages/*")) return json(store.editMessage(s, q.arg(0), q.arg(1), body(r)));
        if (q.is("DELETE", "api/conversations/*/messages/*"))
            return json(store.deleteMessage(s, q.arg(0), q.arg(1), "true".equalsIgnoreCase(url.queryParameter("forEveryone"))));
        if (q.is("PUT", "api/conversations/*/messages/*/reaction")) return json(store.react(s, q.arg(0), q.arg(1), body(r)));
        if (q.is("POST", "api/conversations/*/forward")) return json(store.forward(s, q.arg(0), body(r)));
        if (q.is("POST", "api/conversations/*/attachments")) return json(store.upload(s, q.arg(0), multipart(r)));
        if (q.is("POST", "api/conversations/*/delivered")) return json(store.markDelivered(s, q.arg(0)));
        if (q.is("POST", "api/conversations/*/read")) {
            store.markRead(s, q.arg(0));
            return empty();
        }
        // calls
        if (q.is("POST", "api/conversations/*/calls")) return json(store.startCall(s, q.arg(0), body(r)));
        if (q.is("GET", "api/calls/*")) return json(store.call(s, q.arg(0)));
        if (q.is("POST", "api/calls/*/ringing")) {
            store.ringing(s, q.arg(0));
            return empty();
        }
        if (q.is("POST", "api/calls/*/accept")) return json(store.accept(s, q.arg(0)));
        if (q.is("POST", "api/calls/*/end")) return json(store.endCall(s, q.arg(0)));
        return error(404, "Not found.");
    }

    /** Matches the method and the path segments, "*" standing for any one segment. */
    private static final class Route {
        final String method;
        final List<String> segments;
        final List<String> args = new ArrayList<>();

        Route(String method, HttpUrl url) {
            this.method = method.equals("HEAD") ? "GET" : method;
            this.segments = url.pathSegments();
        }

        boolean is(String method, String pattern) {
            String[] parts = pattern.split("/");
            if (!this.method.equals(method) || parts.length != segments.size()) return false;
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) args.add(segments.get(i));
                else if (!parts[i].equals(segments.get(i))) return false;
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }
    }

    private static String bearer(RecordedRequest r) {
        String header = r.getHeader("Authorization");
        // The scheme is matched case-sensitively as "Bearer " with one space. HTTP treats scheme
        // names without regard to case, so a header such as "bearer abc" is taken here as no token
        // at all.
        return header != null && header.startsWith("Bearer ") ? header : null;
    }

    private static JsonObject body(RecordedRequest r) {
        String text = r.getBody().readUtf8();
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static final Pattern DISPOSITION = Pattern.compile("(?i);\\s*(name|filename)=\"([^\"]*)\"");

    private static Map<String, Store.Part> multipart(RecordedRequest r) throws IOException {
        MediaType type = MediaType.parse(String.valueOf(r.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) throw new Store.Fail(400, "Expected a multipart upload.");
        Map<String, Store.Part> parts = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(r.getBody(), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String name = null, filename = null;
                Matcher m = DISPOSITION.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                while (m.find()) {
                    if (m.group(1).equalsIgnoreCase("name")) name = m.group(2);
                    else filename = m.group(2);
                }
                if (name != null) parts.put(name, new Store.Part(filename, part.headers().get("Content-Type"), part.body().readByteArray()));
            }
        }
        return parts;
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static MockResponse error(int status, String message) {
        return json(Store.obj("message", message)).setResponseCode(status);
    }

    private static MockResponse empty() {
        return new MockResponse();
    }

    /** The bytes, or one "bytes=" range of them (206), as players and resumed downloads ask. */
    private static MockResponse bytes(RecordedRequest r, byte[] data, String type) {
        long from = 0, to = data.length - 1;
        String range = r.getHeader("Range");
        // Only a single bytes= range is honoured; several ranges or another unit get the whole
        // body with 200. If-Range is never read, so a resumed download gets the requested slice
        // even if the file behind it changed, where HTTP would send the whole file.
        boolean partial = range != null && range.startsWith("bytes=") && !range.contains(",");
        if (partial) {
            String[] ends = range.substring(6).split("-", 2);
            // "bytes=-300" on 1000 bytes gives from 700 and to 999. A suffix longer than the data
            // starts at 0, and "bytes=-0" gives from 1000, which is past to, so the answer is 416.
            if (ends[0].isBlank()) from = Math.max(0, data.length - Long.parseLong(ends[1].trim()));
            else {
                // A range with no dash, such as "bytes=5", is accepted here as "5-" and yields
                // bytes 5 to the end. An unreadable number ends in NumberFormatException and so in
                // 400, where HTTP would have the server ignore the header and send the whole body.
                from = Long.parseLong(ends[0].trim());
                // An end past the data is cut to the last byte, as HTTP asks: "bytes=900-5000" on
                // 1000 bytes is served as 900-999 with Content-Range "bytes 900-999/1000".
                if (ends.length > 1 && !ends[1].isBlank()) to = Math.min(to, Long.parseLong(ends[1].trim()));
            }
            if (from > to) return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
        }
        MockResponse response = new MockResponse().setResponseCode(partial ? 206 : 200).setHeader("Content-Type", type)
                .setHeader("Accept-Ranges", "bytes");
        if (partial) response.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        return response.setBody(new Buffer().write(data, (int) from, (int) (to - from + 1)));
    }
}
