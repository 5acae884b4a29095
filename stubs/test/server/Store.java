// Stand-in for the app server's state and rules (accounts, sessions, phone codes, profiles, contacts,
// devices, conversations, messages, media, stickers and GIFs, calls, update releases), kept in memory.
// StandInServer routes the REST calls here; Hub carries the events it raises to the users concerned.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Keeps every account, session, verification, conversation, message, upload, call and release in
 * maps inside one object, and every non-static method reachable from outside the class is
 * synchronized on it, so one request's changes are complete before the next reads them. A request
 * arrives as the Session that authorize found for its token, together with a Gson body. It is
 * checked through member, admin or callOf, and it fails by throwing Fail, which carries an HTTP
 * status and a message meant for the user. Replies are built as JSON by user, view, message and
 * call through obj, which leaves out null fields. Changes go out as named events through hub when
 * one is set. Every time is a stamp string that strictly grows, so comparing the strings orders
 * messages, reads and cursors.
 */
final class Store {
    /** The app opens a chat with this virtual account, the assistant (app/ui4/StartDirectConversation.kt). */
    static final String ASSISTANT_ID = "5a990000-0000-4000-8000-000000000002";
    /** "Contact support" opens a chat with this account, which a person answers (ui/OpenSupportAction.kt). */
    static final String SUPPORT_ID = "5a990000-0000-4000-8000-000000000001";
    private static final DateTimeFormatter STAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final int PAGE = 50;
    private static final int INSTALLED_VERSION = 363;
    // Section title, then code and emoji pairs.
    private static final String[][] STICKERS = {
            {"Faces", "grin", "\uD83D\uDE00", "joy", "\uD83D\uDE02", "wink", "\uD83D\uDE09",
                    "love", "\uD83D\uDE0D", "cool", "\uD83D\uDE0E", "sleepy", "\uD83D\uDE34"},
            {"Hands", "thumbs-up", "\uD83D\uDC4D", "clap", "\uD83D\uDC4F", "wave", "\uD83D\uDC4B",
                    "ok", "\uD83D\uDC4C", "pray", "\uD83D\uDE4F", "muscle", "\uD83D\uDCAA"}};
    private static final String[] GIFS = {"hello wave", "thumbs up", "happy dance", "thank you",
            "good morning", "good night", "laughing", "applause", "love you", "see you soon",
            "congratulations", "oh no"};
    private static final int GIF_PAGE = 8, GIF_W = 200, GIF_H = 150, STICKER_SIZE = 256;

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Account {
        final String id;
        String fullName, phone, password, nickname, photoUrl, google, lastSeenAt;
        boolean verified, needsSetup = true, virtual, deleted;
        boolean lastSeen = true, readReceipts = true, typing = true, findByPhone = true, groupsFromAnyone = true;
        JsonObject look = new JsonObject();
        final Map<String, String[]> saved = new LinkedHashMap<>(); // user id -> {name, savedAt}

        Account(String id) {
            this.id = id;
        }
    }

    static final class Session {
        String id, userId, access, refresh, deviceId, name, platform, pushToken, signedInAt, lastSeenAt;
        long accessExpires;
    }

    private static final class Verification {
        String id, purpose, userId, phone, code;
        JsonObject device;
    }

    private static final class Conv {
        String id, type, title, photoUrl, owner, rules, createdAt;
        final List<String> members = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Map<String, String> readBy = new LinkedHashMap<>(), deliveredBy = new LinkedHashMap<>(),
                mutedUntil = new HashMap<>(), clearedAt = new HashMap<>();
        final Set<String> hiddenFor = new LinkedHashSet<>();
        final List<Msg> messages = new ArrayList<>();
    }

    private static final class Msg {
        String id = newId(), conv, sender, body = "", clientId, createdAt, editedAt, changedAt;
        Msg replyTo;
        boolean deleted;
        List<JsonObject> attachments = new ArrayList<>();
        JsonObject call;
        final Map<String, String> reactions = new LinkedHashMap<>(); // user id -> emoji
        List<String> mentions = new ArrayList<>();
        final Set<String> hiddenFor = new LinkedHashSet<>();
    }

    static final class Media {
        String id, owner, type;
        byte[] bytes;
        JsonObject attachment;
    }

    /** One part of a multipart upload. */
    record Part(String filename, String type, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8).trim();
        }
    }

    private static final class CallRec {
        String id, conv, caller, status, startedAt, answeredAt, ringingAt, endedAt, title;
        boolean video, group;
        Msg log;
        final Set<String> inCall = new LinkedHashSet<>();
    }

    private record Release(int versionCode, String versionName, String notes, int minVersionCode, byte[] apk, String sha256) {
    }

    Hub hub;
    Duration accessLifetime = Duration.ofMinutes(15);
    String liveKitUrl = "ws://127.0.0.1:7880", liveKitKey = "devkey", liveKitSecret = "secret";
    private final SecureRandom random = new SecureRandom();
    private long lastStamp;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Verification> verifications = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String[]> waitingLinks = new HashMap<>(); // code -> {deviceName, platform}
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, CallRec> calls = new HashMap<>();
    private final List<Release> releases = new ArrayList<>();

    Store() {
        Account assistant = new Account(ASSISTANT_ID);
        assistant.fullName = "Aria";
        assistant.nickname = "aria";
        assistant.virtual = assistant.verified = true;
        assistant.needsSetup = false;
        accounts.put(assistant.id, assistant);
        // Mellatix Support: a person answers it.
        Account support = new Account(SUPPORT_ID);
        support.fullName = "Support";
        support.nickname = "support";
        support.verified = true;
        support.needsSetup = false;
        accounts.put(support.id, support);
    }

    // ---------------------------------------------------------------- accounts and sessions

    synchronized JsonObject signUp(JsonObject b) {
        String fullName = required(b, "fullName", "Enter your name.");
        String phone = phone(str(b, "phoneNumber"));
        String password = password(str(b, "password"));
        Account a = byPhone(phone);
        if (a != null && a.verified) throw new Fail(409, "This number already has an account. Sign in instead.");
        if (a == null) {
            a = new Account(newId());
            a.phone = phone;
            accounts.put(a.id, a);
        }
        a.fullName = fullName;
        a.password = password;
        return obj("verification", pending(verification("signup", a.id, phone, child(b, "deviceInfo"))));
    }

    synchronized JsonObject sendCode(JsonObject b) {
        Verification v = verificationOf(str(b, "verificationId"));
        String phone = str(b, "phoneNumber");
        if (phone != null && !phone.isBlank() && v.purpose.equals("google")) {
            phone = phone(phone);
            Account owner = byPhone(phone);
            if (owner != null && owner.verified && !owner.id.equals(v.userId))
                throw new Fail(409, "This number belongs to another account.");
            v.phone = phone;
        }
        if (v.phone == null) throw new Fail(400, "Enter your phone number.");
        v.code = sms(v.phone);
        return pending(v);
    }

    synchronized JsonObject verifyPhone(JsonObject b) {
        Verification v = verificationOf(str(b, "verificationId"));
        String phone = str(b, "phoneNumber");
        if (v.phone == null && phone != null && !phone.isBlank() && v.purpose.equals("google")) v.phone = phone(phone);
        if (v.phone == null) throw new Fail(400, "Enter your phone number.");
        check(v, str(b, "code"));
        Account a = accounts.get(v.userId);
        if (a == null) throw new Fail(400, "Please start again.");
        if (v.purpose.equals("google")) {
            Account owner = byPhone(v.phone);
            if (owner != null && owner.verified && owner != a) throw new Fail(409, "This number belongs to another account.");
            if (owner != null && owner != a) accounts.remove(owner.id); // an unfinished sign-up on this number
            a.phone = v.phone;
        } else if (!v.purpose.equals("signup")) {
            throw new Fail(400, "That code is for something else. Please start again.");
        }
        a.verified = true;
        verifications.remove(v.id);
        return obj("auth", auth(newSession(a, v.device)));
    }

    synchronized JsonObject signIn(JsonObject b) {
        Account a = byPhone(phone(str(b, "phoneNumber")));
        if (a == null || !a.verified || a.password == null || !a.password.equals(str(b, "password")))
            throw new Fail(400, "Wrong phone number or password.");
        return auth(newSession(a, child(b, "deviceInfo")));
    }

    synchronized JsonObject refresh(JsonObject b) {
        Session s = sessions.get(str(b, "sessionId"));
        if (s == null || !s.refresh.equals(str(b, "refreshToken"))) throw new Fail(401, "Please sign in again.");
        rotate(s);
        return auth(s);
    }

    synchronized JsonObject forgotPassword(JsonObject b) {
        Account a = byPhone(phone(str(b, "phoneNumber")));
        if (a == null || !a.verified) throw new Fail(404, "There's no account with this number.");
        return pending(verification("reset", a.id, a.phone, child(b, "deviceInfo")));
    }

    synchronized JsonObject resetPassword(JsonObject b) {
        Verification v = verificationOf(str(b, "verificationId"));
        if (!v.purpose.equals("reset")) throw new Fail(400, "That code is for something else. Please start again.");
        check(v, str(b, "code"));
        Account a = accounts.get(v.userId);
        a.password = password(str(b, "newPassword"));
        verifications.remove(v.id);
        for (Session old : new ArrayList<>(sessions.values())) if (old.userId.equals(a.id)) endSession(old);
        return obj("auth", auth(newSession(a, v.device)));
    }

    /** The id token is opaque here: each distinct token is one Google account, e.g. "google:ann@mail.example". */
    synchronized JsonObject google(JsonObject b) {
        String token = required(b, "idToken", "Google sign-in didn't finish. Please try again.");
        Account a = null;
        for (Account x : accounts.values()) if (token.equals(x.google) && !x.deleted) a = x;
        if (a == null) {
            a = new Account(newId());
            String who = token.substring(token.indexOf(':') + 1);
            a.fullName = who.contains("@") ? who.substring(0, who.indexOf('@')) : who;
            a.google = token;
            accounts.put(a.id, a);
        }
        if (a.verified && a.phone != null) return obj("auth", auth(newSession(a, child(b, "deviceInfo"))));
        Verification v = newVerification("google", a.id, null, child(b, "deviceInfo"));
        return obj("verification", pending(v));
    }

    synchronized Session authorize(String header) {
        Session s = header != null && header.startsWith("Bearer ") ? session(header.substring(7).trim()) : null;
        if (s == null) throw new Fail(401, "Please sign in again.");
        s.lastSeenAt = stamp();
        return s;
    }

    /** The live session holding this access token, or null. */
    synchronized Session session(String accessToken) {
        for (Session s : sessions.values())
            if (s.access.equals(accessToken)) return System.currentTimeMillis() < s.accessExpires ? s : null;
        return null;
    }

    synchronized void signOut(Session s) {
        endSession(s);
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone(phone));
    }

    /** Makes a finished account, as if it signed up and verified its phone. */
    synchronized String addAccount(String fullName, String phone, String password) {
        Account a = new Account(newId());
        a.fullName = fullName;
        a.phone = phone(phone);
        a.password = password;
        a.verified = true;
        a.needsSetup = false;
        accounts.put(a.id, a);
        return a.id;
    }

    // ---------------------------------------------------------------- browser link codes

    synchronized String openBrowserLink(String deviceName, String platform) {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            code = sb.toString();
        } while (waitingLinks.containsKey(code));
        waitingLinks.put(code, new String[]{deviceName, platform});
        return code;
    }

    synchronized JsonObject linkWaiting(String code) {
        String[] link = waitingLinks.get(code == null ? null : code.trim().toUpperCase(Locale.ROOT));
        if (link == null) throw new Fail(404, "This code has expired. Refresh it on the computer and scan again.");
        return obj("deviceName", link[0], "platform", link[1]);
    }

    synchronized JsonObject approveLink(Session s, JsonObject b) {
        String code = String.valueOf(str(b, "code")).trim().toUpperCase(Locale.ROOT);
        JsonObject waiting = linkWaiting(code);
        waitingLinks.remove(code);
        newSession(accounts.get(s.userId), obj("deviceName", str(waiting, "deviceName"), "platform", str(waiting, "platform")));
        return waiting;
    }

    // ---------------------------------------------------------------- users and profiles

    synchronized JsonObject profile(Session s) {
        Account me = me(s);
        return user(me, me);
    }

    synchronized JsonObject user(Session s, String id) {
        return user(account(id), me(s));
    }

    synchronized JsonObject updateProfile(Session s, JsonObject b) {
        Account me = me(s);
        String fullName = str(b, "fullName"), nickname = str(b, "nickname");
        if (fullName != null) {
            if (fullName.isBlank()) throw new Fail(400, "Enter your name.");
            me.fullName = fullName.trim();
        }
        if (nickname != null) {
            nickname = nickname.trim();
            String problem = nickname.isEmpty() ? null : nicknameProblem(nickname, me);
            if (problem != null) throw new Fail(409, problem);
            me.nickname = nickname.isEmpty() ? null : nickname;
        }
        if (bool(b, "done")) me.needsSetup = false;
        profileChanged(me);
        return user(me, me);
    }

    synchronized JsonObject setPhoto(Session s, Part file) {
        Account me = me(s);
        me.photoUrl = url(keep(me.id, image(file)));
        profileChanged(me);
        return user(me, me);
    }

    synchronized JsonObject removePhoto(Session s) {
        Account me = me(s);
        me.photoUrl = null;
        profileChanged(me);
        return user(me, me);
    }

    synchronized JsonObject privacy(Session s) {
        Account a = me(s);
        return obj("lastSeen", a.lastSeen, "readReceipts", a.readReceipts, "typing", a.typing,
                "findByPhone", a.findByPhone, "groupsFromAnyone", a.groupsFromAnyone);
    }

    synchronized JsonObject setPrivacy(Session s, JsonObject b) {
        Account a = me(s);
        a.lastSeen = b.has("lastSeen") ? bool(b, "lastSeen") : a.lastSeen;
        a.readReceipts = b.has("readReceipts") ? bool(b, "readReceipts") : a.readReceipts;
        a.typing = b.has("typing") ? bool(b, "typing") : a.typing;
        a.findByPhone = b.has("findByPhone") ? bool(b, "findByPhone") : a.findByPhone;
        a.groupsFromAnyone = b.has("groupsFromAnyone") ? bool(b, "groupsFromAnyone") : a.groupsFromAnyone;
        return privacy(s);
    }

    synchronized JsonObject look(Session s) {
        return me(s).look.deepCopy();
    }

    synchronized JsonObject setLook(Session s, JsonObject b) {
        // The app sends only the keys it changes; the others are kept.
        b.entrySet().forEach(e -> me(s).look.add(e.getKey(), e.getValue().deepCopy()));
        return look(s);
    }

    synchronized JsonObject checkNickname(Session s, String nickname) {
        String problem = nicknameProblem(nickname == null ? "" : nickname.trim(), me(s));
        return obj("nickname", nickname, "available", problem == null, "reason", problem);
    }

    synchronized JsonObject startDeletion(Session s) {
        Account a = me(s);
        if (a.password != null || a.phone == null) return obj("needsPassword", a.password != null);
        Verification v = verification("deletion", a.id, a.phone, null);
        return obj("needsPassword", false, "verificationId", v.id, "phoneNumber", a.phone);
    }

    synchronized void deleteAccount(Session s, JsonObject b) {
        Account a = me(s);
        if (a.password != null) {
            if (!a.password.equals(str(b, "password"))) throw new Fail(400, "Wrong password.");
        } else {
            Verification v = verificationOf(str(b, "verificationId"));
            if (!v.purpose.equals("deletion") || !v.userId.equals(a.id)) throw new Fail(400, "Please start again.");
            check(v, str(b, "code"));
            verifications.remove(v.id);
        }
        a.deleted = true;
        a.phone = a.password = a.google = a.nickname = a.photoUrl = null;
        a.saved.clear();
        for (Session old : new ArrayList<>(sessions.values())) if (old.userId.equals(a.id)) endSession(old);
        profileChanged(a);
    }

    // ---------------------------------------------------------------- contacts and devices

    synchronized JsonArray savedContacts(Session s) {
        Account me = me(s);
        JsonArray out = new JsonArray();
        me.saved.forEach((id, v) -> out.add(obj("user", user(accounts.get(id), me), "name", v[0], "savedAt", v[1])));
        return out;
    }

    synchronized JsonObject saveContact(Session s, JsonObject b) {
        Account me = me(s), who = account(str(b, "userId"));
        if (who == me) throw new Fail(400, "That's you.");
        String name = str(b, "name");
        String[] entry = {name == null || name.isBlank() ? who.fullName : name.trim(), stamp()};
        me.saved.put(who.id, entry);
        return obj("user", user(who, me), "name", entry[0], "savedAt", entry[1]);
    }

    synchronized void forgetContact(Session s, String userId) {
        me(s).saved.remove(userId);
    }

    synchronized JsonArray matchContacts(Session s, JsonObject b) {
        Account me = me(s);
        JsonArray out = new JsonArray();
        for (String number : strings(b, "phoneNumbers"))
            for (Account a : accounts.values())
                if (a != me && a.verified && !a.deleted && !a.virtual && a.findByPhone && samePhone(a.phone, number))
                    out.add(obj("phoneNumber", number, "user", user(a, me)));
        return out;
    }

    /** The stand-in server features no account: the contacts list holds only the phone's matches. */
    synchronized JsonArray featuredContacts(Session s) {
        me(s);
        return new JsonArray();
    }

    synchronized JsonArray devices(Session s) {
        JsonArray out = new JsonArray();
        for (Session d : sessions.values())
            if (d.userId.equals(s.userId))
                out.add(obj("id", d.id, "name", d.name, "signedInAt", d.signedInAt, "lastSeenAt", d.lastSeenAt, "isThisDevice", d == s));
        return out;
    }

    synchronized void setPushToken(Session s, JsonObject b) {
        s.pushToken = str(b, "token");
    }

    synchronized String pushToken(String sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? null : s.pushToken;
    }

    synchronized void revokeDevice(Session s, String id) {
        Session d = sessions.get(id);
        if (d == null || !d.userId.equals(s.userId)) throw new Fail(404, "That device is already signed out.");
        endSession(d);
    }

    synchronized void revokeOtherDevices(Session s) {
        for (Session d : new ArrayList<>(sessions.values())) if (d.userId.equals(s.userId) && d != s) endSession(d);
    }

    // ---------------------------------------------------------------- conversations

    synchronized JsonArray conversations(Session s) {
        Account me = me(s);
        List<JsonObject> list = new ArrayList<>();
        for (Conv c : convs.values()) if (c.members.contains(me.id) && !c.hiddenFor.contains(me.id)) list.add(view(c, me));
        list.sort(Comparator.comparing((JsonObject o) -> o.get("lastActivityAt").getAsString()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    synchronized JsonObject conversation(Session s, String id) {
        return view(member(s, id), me(s));
    }

    synchronized JsonObject startDirect(Session s, JsonObject b) {
        Account me = me(s), who = account(str(b, "userId"));
        Conv found = null;
        for (Conv c : convs.values()) {
            boolean saved = who == me && c.type.equals("Saved") && c.members.contains(me.id);
            boolean direct = who != me && c.type.equals("Direct") && c.members.contains(me.id) && c.members.contains(who.id);
            if (saved || direct) found = c;
        }
        if (found == null) {
            if (who.deleted) throw new Fail(404, "This account was deleted.");
            found = newConv(who == me ? "Saved" : "Direct", me.id);
            found.members.add(me.id);
            if (who != me) found.members.add(who.id);
        }
        found.hiddenFor.remove(me.id);
        return view(found, me);
    }

    synchronized JsonObject createGroup(Session s, JsonObject b) {
        Account me = me(s);
        String title = required(b, "title", "Give the group a name.");
        Conv c = newConv("Group", me.id);
        c.title = title;
        c.rules = str(b, "rules");
        c.members.add(me.id);
        c.admins.add(me.id);
        for (String id : strings(b, "memberIds")) if (!c.members.contains(id)) c.members.add(invitable(id, me).id);
        for (String id : strings(b, "adminIds")) if (c.members.contains(id)) c.admins.add(id);
        changed(c, c.members);
        return view(c, me);
    }

    synchronized JsonObject rename(Session s, String id, JsonObject b) {
        Conv c = admin(s, id);
        c.title = required(b, "title", "Give the group a name.");
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized JsonObject addMembers(Session s, String id, JsonObject b) {
        Conv c = admin(s, id);
        for (String uid : strings(b, "userIds")) if (!c.members.contains(uid)) c.members.add(invitable(uid, me(s)).id);
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized void removeMember(Session s, String id, String userId) {
        Conv c = member(s, id);
        if (!c.type.equals("Group")) throw new Fail(400, "Only groups have members to remove.");
        if (!userId.equals(s.userId)) {
            admin(s, id);
            if (userId.equals(c.owner)) throw new Fail(403, "The group's owner can't be removed.");
        }
        if (!c.members.contains(userId)) throw new Fail(404, "That person isn't in the group.");
        leave(c, userId);
    }

    synchronized JsonObject setAdmin(Session s, String id, String userId, JsonObject b) {
        Conv c = admin(s, id);
        if (!c.members.contains(userId)) throw new Fail(404, "That person isn't in the group.");
        if (userId.equals(c.owner)) throw new Fail(403, "The group's owner is always an admin.");
        if (bool(b, "isAdmin")) c.admins.add(userId);
        else c.admins.remove(userId);
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized JsonObject setGroupPhoto(Session s, String id, Part file) {
        Conv c = admin(s, id);
        c.photoUrl = url(keep(s.userId, image(file)));
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized JsonObject removeGroupPhoto(Session s, String id) {
        Conv c = admin(s, id);
        c.photoUrl = null;
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized JsonObject setRules(Session s, String id, JsonObject b) {
        Conv c = admin(s, id);
        String rules = str(b, "rules");
        c.rules = rules == null || rules.isBlank() ? null : rules.trim();
        changed(c, c.members);
        return view(c, me(s));
    }

    synchronized void mute(Session s, String id, JsonObject b) {
        Conv c = member(s, id);
        String until = str(b, "until");
        if (until == null) c.mutedUntil.remove(s.userId);
        else c.mutedUntil.put(s.userId, until);
    }

    /** A group's owner deletes the group; other members leave it; a direct chat is cleared and hidden for the caller. */
    synchronized void deleteConversation(Session s, String id) {
        Conv c = member(s, id);
        if (c.type.equals("Group") && s.userId.equals(c.owner)) {
            convs.remove(c.id);
            changed(c, c.members);
        } else if (c.type.equals("Group")) {
            leave(c, s.userId);
        } else {
            c.hiddenFor.add(s.userId);
            c.clearedAt.put(s.userId, stamp());
            changed(c, List.of(s.userId));
        }
    }

    synchronized JsonArray search(Session s, String q, String before, String conversation, Integer limit) {
        JsonArray out = new JsonArray();
        if (q == null || q.isBlank()) return out;
        String needle = q.trim().toLowerCase(Locale.ROOT);
        List<Conv> where = new ArrayList<>();
        if (conversation != null) where.add(member(s, conversation));
        else for (Conv c : convs.values()) if (c.members.contains(s.userId)) where.add(c);
        String until = before == null ? null : stampOf(where, before);
        List<Msg> found = new ArrayList<>();
        for (Conv c : where)
            for (Msg m : visible(c, s.userId))
                if (!m.deleted && m.body.toLowerCase(Locale.ROOT).contains(needle) && (until == null || m.createdAt.compareTo(until) < 0))
                    found.add(m);
        found.sort(Comparator.comparing((Msg m) -> m.createdAt).reversed());
        int max = limit == null || limit <= 0 ? PAGE : Math.min(limit, 200);
        for (Msg m : found.subList(0, Math.min(max, found.size()))) out.add(message(m));
        return out;
    }

    // ---------------------------------------------------------------- messages

    /**
     * Oldest first. around: a page centred on that message id; after: every message created or
     * changed after that time; since: every message created at or after that time; before: the page
     * just older than it; none: the newest page. A cursor may be a time or a message id.
     */
    synchronized JsonArray messages(Session s, String id, String before, String since, String after, String around) {
        Conv c = member(s, id);
        List<Msg> all = visible(c, s.userId), page;
        if (around != null) {
            // A message this account no longer sees still marks its place: the page is what it sees
            // around where that message stood.
            String t = find(c, around).createdAt;
            int i = filter(all, m -> m.createdAt.compareTo(t) < 0).size();
            page = all.subList(Math.max(0, i - PAGE / 2), Math.min(all.size(), i + PAGE / 2 + 1));
        } else if (after != null) {
            String t = stampOf(List.of(c), after);
            page = filter(all, m -> m.createdAt.compareTo(t) > 0 || (m.changedAt != null && m.changedAt.compareTo(t) > 0));
        } else if (since != null) {
            String t = stampOf(List.of(c), since);
            page = filter(all, m -> m.createdAt.compareTo(t) >= 0);
        } else {
            String t = before == null ? null : stampOf(List.of(c), before);
            List<Msg> older = t == null ? all : filter(all, m -> m.createdAt.compareTo(t) < 0);
            page = older.subList(Math.max(0, older.size() - PAGE), older.size());
        }
        JsonArray out = new JsonArray();
        page.forEach(m -> out.add(message(m)));
        return out;
    }

    synchronized JsonObject send(Session s, String id, JsonObject b) {
        Conv c = member(s, id);
        String clientId = str(b, "clientMessageId");
        for (Msg m : c.messages) // a retried send gets the message made the first time
            if (clientId != null && clientId.equals(m.clientId) && m.sender.equals(s.userId)) return message(m);
        if (c.type.equals("Direct") && peer(c, s.userId).deleted) throw new Fail(403, "This account was deleted.");
        Msg m = new Msg();
        m.conv = c.id;
        m.sender = s.userId;
        m.clientId = clientId;
        m.body = str(b, "body") == null ? "" : str(b, "body");
        for (String aid : strings(b, "attachmentIds")) {
            Media f = media.get(aid);
            if (f == null || f.attachment == null || !f.owner.equals(s.userId))
                throw new Fail(400, "An attachment is missing. Please send it again.");
            m.attachments.add(f.attachment.deepCopy());
        }
        JsonObject place = child(b, "location");
        if (place != null)
            m.attachments.add(obj("id", newId(), "kind", "Location", "latitude", place.get("latitude").getAsDouble(),
                    "longitude", place.get("longitude").getAsDouble(), "name", str(place, "name")));
        if (str(b, "sticker") != null) m.attachments.add(stickerAttachment(str(b, "sticker")));
        if (str(b, "gif") != null) m.attachments.add(gifAttachment(str(b, "gif")));
        if (m.body.isBlank() && m.attachments.isEmpty()) throw new Fail(400, "Write something first.");
        String replyTo = str(b, "replyToMessageId");
        if (replyTo != null) {
            m.replyTo = find(c, replyTo);
            if (m.replyTo.deleted) throw new Fail(400, "The message you're answering was deleted.");
        }
        m.mentions = mentions(c, m);
        post(c, m);
        return message(m);
    }

    synchronized JsonObject upload(Session s, String id, Map<String, Part> parts) {
        member(s, id);
        Part file = parts.get("file");
        if (file == null) throw new Fail(400, "No file was sent.");
        String kind = switch (text(parts, "kind") == null ? "" : text(parts, "kind").toLowerCase(Locale.ROOT)) {
            case "image" -> "Image";
            case "video" -> "Video";
            case "voice" -> "Voice";
            default -> "File";
        };
        Media f = keep(s.userId, file);
        Part poster = parts.containsKey("poster") ? parts.get("poster") : parts.get("thumbnail");
        List<Integer> waveform = null;
        if (text(parts, "waveform") != null) {
            waveform = new ArrayList<>();
            for (String level : text(parts, "waveform").split(",")) if (!level.isBlank()) waveform.add((int) Double.parseDouble(level.trim()));
        }
        String name = text(parts, "name");
        f.attachment = obj("id", f.id, "kind", kind, "url", url(f), "contentType", f.type, "sizeBytes", f.bytes.length,
                "width", number(parts, "width"), "height", number(parts, "height"), "durationMs", number(parts, "durationMs"),
                "waveform", waveform, "name", name != null ? name : file.filename(),
                "posterUrl", poster == null || poster.bytes().length == 0 ? null : url(keep(s.userId, poster)),
                "isHd", "true".equalsIgnoreCase(text(parts, "isHd")));
        return f.attachment;
    }

    synchronized JsonObject editMessage(Session s, String id, String messageId, JsonObject b) {
        Conv c = member(s, id);
        Msg m = find(c, messageId);
        if (!m.sender.equals(s.userId) || m.deleted || m.call != null) throw new Fail(403, "You can only edit your own messages.");
        String body = str(b, "body");
        if ((body == null || body.isBlank()) && m.attachments.isEmpty()) throw new Fail(400, "Write something first.");
        m.body = body == null ? "" : body;
        m.editedAt = m.changedAt = stamp();
        m.mentions = mentions(c, m);
        emit(c.members, "MessageChanged", message(m));
        return message(m);
    }

    synchronized JsonObject react(Session s, String id, String messageId, JsonObject b) {
        Conv c = member(s, id);
        Msg m = find(c, messageId);
        if (m.deleted) throw new Fail(400, "That message was deleted.");
        String emoji = str(b, "emoji");
        m.reactions.remove(s.userId);
        if (emoji != null && !emoji.isBlank()) m.reactions.put(s.userId, emoji);
        m.changedAt = stamp();
        emit(c.members, "MessageChanged", message(m));
        return message(m);
    }

    synchronized JsonObject deleteMessage(Session s, String id, String messageId, boolean forEveryone) {
        Conv c = member(s, id);
        Msg m = find(c, messageId);
        if (!forEveryone) {
            m.hiddenFor.add(s.userId);
            return message(m);
        }
        boolean groupAdmin = c.type.equals("Group") && c.admins.contains(s.userId);
        if (!m.sender.equals(s.userId) && !groupAdmin) throw new Fail(403, "You can only delete your own messages for everyone.");
        m.deleted = true;
        m.body = "";
        m.attachments = new ArrayList<>();
        m.reactions.clear();
        m.mentions = new ArrayList<>();
        m.changedAt = stamp();
        emit(c.members, "MessageChanged", message(m));
        return message(m);
    }

    synchronized JsonArray forward(Session s, String id, JsonObject b) {
        Conv to = member(s, id), from = member(s, str(b, "fromConversationId"));
        List<String> ids = strings(b, "messageIds");
        JsonArray out = new JsonArray();
        for (Msg original : visible(from, s.userId)) {
            if (!ids.contains(original.id) || original.deleted || original.call != null) continue;
            Msg m = new Msg();
            m.conv = to.id;
            m.sender = s.userId;
            m.body = original.body;
            for (JsonObject a : original.attachments) m.attachments.add(a.deepCopy());
            post(to, m);
            out.add(message(m));
        }
        if (out.isEmpty()) throw new Fail(400, "Nothing to forward.");
        return out;
    }

    synchronized JsonArray markAllDelivered(Session s) {
        JsonArray out = new JsonArray();
        for (Conv c : convs.values()) {
            if (!c.members.contains(s.userId)) continue;
            String at = c.deliveredBy.get(s.userId);
            for (Msg m : visible(c, s.userId))
                if (!m.sender.equals(s.userId) && (at == null || m.createdAt.compareTo(at) > 0)) {
                    out.add(delivered(c, s.userId));
                    break;
                }
        }
        return out;
    }

    synchronized JsonObject markDelivered(Session s, String id) {
        return delivered(member(s, id), s.userId);
    }

    synchronized void markRead(Session s, String id) {
        Conv c = member(s, id);
        String at = stamp();
        c.readBy.put(s.userId, at);
        c.deliveredBy.put(s.userId, at);
        JsonObject event = obj("conversationId", c.id, "userId", s.userId, "readAt", at);
        emit(me(s).readReceipts ? c.members : List.of(s.userId), "ConversationRead", event);
    }

    /** A client's typing signal on the hub. */
    synchronized void typing(String userId, String conversationId, boolean isTyping) {
        Conv c = convs.get(conversationId);
        Account a = accounts.get(userId);
        if (c == null || a == null || !c.members.contains(userId) || !a.typing) return;
        emit(others(c, userId), "Typing", obj("conversationId", c.id, "userId", userId, "isTyping", isTyping));
    }

    /** A user's first hub connection opened, or the last one closed. */
    synchronized void presence(String userId, boolean online) {
        Account a = accounts.get(userId);
        if (a == null) return;
        a.lastSeenAt = stamp();
        if (!a.lastSeen) return;
        Set<String> peers = new LinkedHashSet<>();
        for (Conv c : convs.values()) if (c.members.contains(userId)) peers.addAll(others(c, userId));
        emit(peers, "Presence", obj("userId", userId, "isOnline", online, "lastSeenAt", a.lastSeenAt));
    }

    // ---------------------------------------------------------------- stickers, GIFs, media

    synchronized JsonObject stickers() {
        List<JsonObject> sections = new ArrayList<>();
        for (String[] section : STICKERS) {
            List<JsonObject> stickers = new ArrayList<>();
            for (int i = 1; i < section.length; i += 2) stickers.add(obj("code", section[i], "emoji", section[i + 1]));
            sections.add(obj("title", section[0], "stickers", stickers));
        }
        return obj("source", "Stickers drawn by the stand-in server", "sections", sections);
    }

    /** base is the address the client used to reach this server; GIF previews are loaded from it directly. */
    synchronized JsonObject gifs(String q, int offset, String base) {
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < GIFS.length; i++)
            if (GIFS[i].contains(needle))
                found.add(obj("id", "g" + (i + 1), "previewUrl", base + "api/gifs/g" + (i + 1) + ".gif", "width", GIF_W, "height", GIF_H, "title", GIFS[i]));
        int from = Math.min(Math.max(0, offset), found.size()), to = Math.min(found.size(), from + GIF_PAGE);
        return obj("gifs", found.subList(from, to), "next", to < found.size() ? to : null);
    }

    synchronized byte[] stickerPicture(String code) {
        for (String[] section : STICKERS)
            for (int i = 1; i < section.length; i += 2)
                if (section[i].equals(code)) return pictures.computeIfAbsent("s:" + code, k -> picture(code.hashCode(), STICKER_SIZE, STICKER_SIZE, "png"));
        return null;
    }

    synchronized byte[] gifPicture(String id) {
        int n = gifNumber(id);
        return n < 0 ? null : pictures.computeIfAbsent("g:" + n, k -> picture(n * 7 + 3, GIF_W, GIF_H, "gif"));
    }

    synchronized Media media(String id) {
        return media.get(id);
    }

    // ---------------------------------------------------------------- calls

    synchronized JsonObject startCall(Session s, String id, JsonObject b) {
        Conv c = member(s, id);
        if (c.type.equals("Saved")) throw new Fail(400, "There's nobody to call here.");
        for (CallRec k : calls.values()) // a call already going on here is joined instead
            if (k.conv.equals(c.id) && !finished(k)) return k.caller.equals(s.userId) ? join(k, s) : accept(s, k.id);
        if (c.type.equals("Direct") && (peer(c, s.userId).deleted || peer(c, s.userId).virtual))
            throw new Fail(400, "This account can't take calls.");
        CallRec k = new CallRec();
        k.id = newId();
        k.conv = c.id;
        k.caller = s.userId;
        k.video = bool(b, "isVideo");
        k.group = c.type.equals("Group");
        k.title = k.group ? c.title : null;
        k.status = "Ringing";
        k.startedAt = stamp();
        k.inCall.add(s.userId);
        calls.put(k.id, k);
        k.log = new Msg();
        k.log.conv = c.id;
        k.log.sender = s.userId;
        k.log.call = callLog(k);
        post(c, k.log);
        emit(others(c, s.userId), "IncomingCall", call(k));
        return join(k, s);
    }

    synchronized JsonObject call(Session s, String id) {
        return call(callOf(s, id));
    }

    synchronized void ringing(Session s, String id) {
        CallRec k = callOf(s, id);
        if (k.status.equals("Ringing") && k.ringingAt == null && !k.caller.equals(s.userId)) {
            k.ringingAt = stamp();
            changed(k);
        }
    }

    synchronized JsonObject accept(Session s, String id) {
        CallRec k = callOf(s, id);
        if (finished(k)) throw new Fail(409, "This call has already ended.");
        if (k.status.equals("Ringing") && !k.caller.equals(s.userId)) {
            k.status = "Active";
            k.answeredAt = stamp();
        }
        k.inCall.add(s.userId);
        changed(k);
        return join(k, s);
    }

    /** Before an answer the caller's hang-up makes it missed and a direct callee's makes it declined; after, it ends when nobody is left. */
    synchronized JsonObject endCall(Session s, String id) {
        CallRec k = callOf(s, id);
        if (finished(k)) return call(k);
        if (k.status.equals("Ringing")) {
            if (k.caller.equals(s.userId)) finish(k, "Missed");
            else if (!k.group) finish(k, "Declined");
        } else {
            k.inCall.remove(s.userId);
            if (!k.group || k.inCall.isEmpty()) finish(k, "Ended");
            else changed(k);
        }
        return call(k);
    }

    // ---------------------------------------------------------------- update feed

    synchronized void addRelease(int versionCode, String versionName, byte[] apk, String notes, int minVersionCode) {
        try {
            String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
            releases.removeIf(r -> r.versionCode() == versionCode);
            releases.add(new Release(versionCode, versionName, notes, minVersionCode, apk.clone(), sha));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest release above the installed version, or null. */
    synchronized JsonObject latestRelease(Integer installed) {
        Release r = newest(installed == null ? INSTALLED_VERSION : installed);
        return r == null ? null : obj("versionCode", r.versionCode(), "versionName", r.versionName(), "size", r.apk().length,
                "sha256", r.sha256(), "notes", r.notes(), "minVersionCode", r.minVersionCode(),
                "url", "downloads/android/" + r.versionCode() + ".apk", "downloadSize", r.apk().length,
                "builds", obj("armeabi-v7a", packedBuild(r), "arm64-v8a", packedBuild(r)));
    }

    /** The same APK for an ABI, offered packed with zstd ("364.apk.zst"). */
    private static JsonObject packedBuild(Release r) {
        return obj("size", r.apk().length, "sha256", r.sha256(), "packedUrl", "downloads/android/" + r.versionCode() + ".apk.zst",
                "packedSize", com.github.luben.zstd.Zstd.compress(r.apk()).length);
    }

    /** Spoils a byte of a release's APK; the feed still gives the hash of the sound one. */
    synchronized void damageRelease(int versionCode) {
        for (Release r : releases) if (r.versionCode() == versionCode) r.apk()[r.apk().length / 2] ^= 1;
    }

    /** The APK of a release by its file name ("364.apk"), or of the newest release when the name is null. */
    synchronized byte[] releaseApk(String file) {
        if (file == null) {
            Release r = newest(0);
            return r == null ? null : r.apk();
        }
        for (Release r : releases) if ((r.versionCode() + ".apk").equals(file)) return r.apk();
        for (Release r : releases) if ((r.versionCode() + ".apk.zst").equals(file)) return com.github.luben.zstd.Zstd.compress(r.apk());
        return null;
    }

    // ---------------------------------------------------------------- views

    private JsonObject user(Account a, Account viewer) {
        boolean self = a == viewer, seen = self || a.lastSeen;
        return obj("id", a.id, "fullName", a.deleted ? "Deleted account" : a.fullName,
                "phoneNumber", self || a.findByPhone ? a.phone : null, "photoUrl", a.photoUrl, "isVirtual", a.virtual,
                "lastSeenAt", seen ? a.lastSeenAt : null, "isOnline", seen && hub != null && hub.isOnline(a.id),
                "isDeleted", a.deleted, "nickname", a.nickname, "needsSetup", self && a.needsSetup);
    }

    private JsonObject view(Conv c, Account viewer) {
        List<Msg> seen = visible(c, viewer.id);
        Msg last = seen.isEmpty() ? null : seen.get(seen.size() - 1);
        String readAt = c.readBy.get(viewer.id);
        int unread = 0, mentioned = 0;
        for (Msg m : seen)
            if (!m.deleted && !m.sender.equals(viewer.id) && (readAt == null || m.createdAt.compareTo(readAt) > 0)) {
                unread++;
                if (m.mentions.contains(viewer.id)) mentioned++;
            }
        Account other = c.type.equals("Direct") ? peer(c, viewer.id) : null;
        String title = other != null ? (other.deleted ? "Deleted account" : other.fullName) : c.type.equals("Saved") ? "Saved Messages" : c.title;
        Map<String, String> readBy = new LinkedHashMap<>();
        c.readBy.forEach((uid, at) -> {
            if (uid.equals(viewer.id) || accounts.get(uid).readReceipts) readBy.put(uid, at);
        });
        List<JsonObject> members = new ArrayList<>();
        for (String uid : c.members) members.add(user(accounts.get(uid), viewer));
        return obj("id", c.id, "type", c.type, "title", title, "photoUrl", other != null ? other.photoUrl : c.photoUrl,
                "members", members, "lastMessage", last == null ? null : message(last), "unreadCount", unread,
                "lastActivityAt", last == null ? c.createdAt : last.createdAt, "readBy", readBy, "deliveredBy", c.deliveredBy,
                "clearedAt", c.clearedAt.get(viewer.id), "ownerUserId", c.owner, "admins", c.admins, "rules", c.rules,
                "createdAt", c.createdAt, "memberCount", c.members.size(), "everyoneReadAt", everyone(c, readBy, viewer.id),
                "everyoneDeliveredAt", everyone(c, c.deliveredBy, viewer.id), "mutedUntil", c.mutedUntil.get(viewer.id),
                "unreadMentions", mentioned);
    }

    private JsonObject message(Msg m) {
        Map<String, List<String>> byEmoji = new LinkedHashMap<>();
        m.reactions.forEach((uid, emoji) -> byEmoji.computeIfAbsent(emoji, e -> new ArrayList<>()).add(uid));
        List<JsonObject> reactions = new ArrayList<>();
        byEmoji.forEach((emoji, users) -> reactions.add(obj("emoji", emoji, "users", users)));
        Msg r = m.replyTo == null || m.replyTo.deleted ? null : m.replyTo;
        return obj("id", m.id, "conversationId", m.conv, "senderUserId", m.sender, "body", m.body,
                "clientMessageId", m.clientId, "replyToMessageId", m.replyTo == null ? null : m.replyTo.id,
                "replyToBody", r == null ? null : r.body, "replyToSenderId", r == null ? null : r.sender,
                "replyToAttachment", r == null || r.attachments.isEmpty() ? null : r.attachments.get(0),
                "replyToAttachmentCount", r == null ? 0 : r.attachments.size(), "createdAt", m.createdAt,
                "editedAt", m.editedAt, "isDeleted", m.deleted, "attachments", m.attachments, "call", m.call,
                "reactions", reactions, "buttons", List.of(), "mentions", m.mentions);
    }

    private JsonObject call(CallRec k) {
        Account caller = accounts.get(k.caller);
        return obj("id", k.id, "conversationId", k.conv, "callerUserId", k.caller, "callerName", caller.fullName,
                "callerPhotoUrl", caller.photoUrl, "isVideo", k.video, "status", k.status, "startedAt", k.startedAt,
                "answeredAt", k.answeredAt, "isGroup", k.group, "title", k.title, "inCall", k.inCall.size(), "ringingAt", k.ringingAt);
    }

    private JsonObject pending(Verification v) {
        return obj("verificationId", v.id, "phoneNumber", v.phone);
    }

    private JsonObject auth(Session s) {
        Account a = accounts.get(s.userId);
        return obj("accessToken", s.access, "refreshToken", s.refresh, "sessionId", s.id, "user", user(a, a));
    }

    // ---------------------------------------------------------------- rules and helpers

    private Verification verification(String purpose, String userId, String phone, JsonObject device) {
        Verification v = newVerification(purpose, userId, phone, device);
        v.code = sms(phone);
        return v;
    }

    private Verification newVerification(String purpose, String userId, String phone, JsonObject device) {
        Verification v = new Verification();
        v.id = newId();
        v.purpose = purpose;
        v.userId = userId;
        v.phone = phone;
        v.device = device;
        verifications.put(v.id, v);
        return v;
    }

    private Verification verificationOf(String id) {
        Verification v = id == null ? null : verifications.get(id);
        if (v == null) throw new Fail(400, "That code has expired. Please start again.");
        return v;
    }

    private static void check(Verification v, String code) {
        if (v.code == null || !v.code.equals(code == null ? null : code.trim())) throw new Fail(400, "That code isn't right.");
    }

    /** No SMS gateway here: the code is printed and kept for lastCode. */
    private String sms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("SMS to " + phone + ": " + code);
        lastCodes.put(phone, code);
        return code;
    }

    private Session newSession(Account a, JsonObject device) {
        Session s = new Session();
        s.id = newId();
        s.userId = a.id;
        s.deviceId = str(device, "deviceId");
        s.name = str(device, "deviceName") != null ? str(device, "deviceName") : "Phone";
        s.platform = str(device, "platform") != null ? str(device, "platform") : "Android";
        s.signedInAt = s.lastSeenAt = stamp();
        rotate(s);
        for (Session old : new ArrayList<>(sessions.values())) // signing in again on a device replaces its session
            if (s.deviceId != null && old.userId.equals(a.id) && s.deviceId.equals(old.deviceId)) endSession(old);
        sessions.put(s.id, s);
        return s;
    }

    private void rotate(Session s) {
        s.access = token();
        s.refresh = token();
        s.accessExpires = System.currentTimeMillis() + accessLifetime.toMillis();
    }

    private void endSession(Session s) {
        sessions.remove(s.id);
        if (hub != null) hub.closeSession(s.id);
    }

    private Account me(Session s) {
        return accounts.get(s.userId);
    }

    private Account account(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw new Fail(404, "No such user.");
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) if (phone.equals(a.phone) && !a.deleted) return a;
        return null;
    }

    private Account invitable(String id, Account me) {
        Account a = account(id);
        if (a.deleted || a.virtual) throw new Fail(400, "That account can't join groups.");
        if (!a.groupsFromAnyone && !a.saved.containsKey(me.id))
            throw new Fail(403, a.fullName + " only joins groups from people they know.");
        return a;
    }

    private String nicknameProblem(String nickname, Account me) {
        if (nickname.isEmpty()) return "Choose a nickname.";
        if (nickname.length() < 3 || nickname.length() > 32) return "Use 3 to 32 characters.";
        if (!nickname.matches("[A-Za-z][A-Za-z0-9_]*")) return "Use letters, digits and _ only, starting with a letter.";
        for (Account a : accounts.values())
            if (a != me && !a.deleted && nickname.equalsIgnoreCase(a.nickname)) return "That nickname is taken.";
        return null;
    }

    private Conv newConv(String type, String owner) {
        Conv c = new Conv();
        c.id = newId();
        c.type = type;
        c.owner = owner;
        c.createdAt = stamp();
        convs.put(c.id, c);
        return c;
    }

    private Conv member(Session s, String id) {
        Conv c = id == null ? null : convs.get(id);
        if (c == null || !c.members.contains(s.userId)) throw new Fail(404, "This chat is gone.");
        return c;
    }

    private Conv admin(Session s, String id) {
        Conv c = member(s, id);
        if (!c.type.equals("Group")) throw new Fail(400, "Only groups can change that.");
        if (!c.admins.contains(s.userId)) throw new Fail(403, "Only group admins can do that.");
        return c;
    }

    private void leave(Conv c, String userId) {
        List<String> before = new ArrayList<>(c.members);
        c.members.remove(userId);
        c.admins.remove(userId);
        if (c.members.isEmpty()) convs.remove(c.id);
        else if (userId.equals(c.owner)) {
            c.owner = c.admins.isEmpty() ? c.members.get(0) : c.admins.iterator().next();
            c.admins.add(c.owner);
        }
        changed(c, before);
    }

    private Account peer(Conv c, String userId) {
        for (String id : c.members) if (!id.equals(userId)) return accounts.get(id);
        return accounts.get(userId);
    }

    private static List<String> others(Conv c, String userId) {
        List<String> out = new ArrayList<>(c.members);
        out.remove(userId);
        return out;
    }

    private static List<Msg> visible(Conv c, String userId) {
        String cleared = c.clearedAt.get(userId);
        return filter(c.messages, m -> !m.hiddenFor.contains(userId) && (cleared == null || m.createdAt.compareTo(cleared) > 0));
    }

    private static List<Msg> filter(List<Msg> list, Predicate<Msg> keep) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : list) if (keep.test(m)) out.add(m);
        return out;
    }

    private static Msg find(Conv c, String messageId) {
        for (Msg m : c.messages) if (m.id.equals(messageId)) return m;
        throw new Fail(404, "That message is gone.");
    }

    /** A cursor given as a message id stands for that message's time. */
    private static String stampOf(List<Conv> where, String cursor) {
        for (Conv c : where) for (Msg m : c.messages) if (m.id.equals(cursor)) return m.createdAt;
        return cursor;
    }

    /** The earliest time every other member reached, or null while someone hasn't. */
    private static String everyone(Conv c, Map<String, String> times, String viewer) {
        String min = null;
        for (String uid : c.members) {
            if (uid.equals(viewer)) continue;
            String at = times.get(uid);
            if (at == null) return null;
            if (min == null || at.compareTo(min) < 0) min = at;
        }
        return min;
    }

    private List<String> mentions(Conv c, Msg m) {
        List<String> out = new ArrayList<>();
        String body = m.body.toLowerCase(Locale.ROOT);
        for (String uid : c.members) {
            String nick = accounts.get(uid).nickname;
            if (!uid.equals(m.sender) && nick != null && body.contains("@" + nick.toLowerCase(Locale.ROOT))) out.add(uid);
        }
        return out;
    }

    private void post(Conv c, Msg m) {
        m.createdAt = stamp();
        c.messages.add(m);
        c.readBy.put(m.sender, m.createdAt);
        c.deliveredBy.put(m.sender, m.createdAt);
        c.hiddenFor.clear();
        emit(c.members, "MessageCreated", message(m));
    }

    private JsonObject delivered(Conv c, String userId) {
        String at = stamp();
        c.deliveredBy.put(userId, at);
        emit(c.members, "ConversationDelivered", obj("conversationId", c.id, "userId", userId, "deliveredAt", at));
        return obj("conversationId", c.id, "deliveredAt", at);
    }

    private void changed(Conv c, Collection<String> userIds) {
        emit(userIds, "ConversationChanged", obj("conversationId", c.id));
    }

    private void profileChanged(Account a) {
        for (Conv c : convs.values()) if (c.members.contains(a.id)) changed(c, c.members);
    }

    private void emit(Collection<String> userIds, String target, JsonObject payload) {
        if (hub != null) hub.send(userIds, target, payload);
    }

    private CallRec callOf(Session s, String id) {
        CallRec k = id == null ? null : calls.get(id);
        Conv c = k == null ? null : convs.get(k.conv);
        if (k == null || ((c == null || !c.members.contains(s.userId)) && !k.inCall.contains(s.userId)))
            throw new Fail(404, "This call is gone.");
        return k;
    }

    private static boolean finished(CallRec k) {
        return k.status.equals("Ended") || k.status.equals("Missed") || k.status.equals("Declined");
    }

    private JsonObject callLog(CallRec k) {
        Long duration = k.answeredAt != null && k.endedAt != null
                ? Duration.between(Instant.parse(k.answeredAt), Instant.parse(k.endedAt)).toMillis() : null;
        return obj("status", k.status, "isVideo", k.video, "durationMs", duration);
    }

    /** The call's log message follows its status; everyone in the chat hears of the change. */
    private void changed(CallRec k) {
        Conv c = convs.get(k.conv);
        Collection<String> to = c != null ? c.members : k.inCall;
        k.log.call = callLog(k);
        k.log.changedAt = stamp();
        emit(to, "MessageChanged", message(k.log));
        emit(to, "CallUpdated", call(k));
    }

    private void finish(CallRec k, String status) {
        k.status = status;
        k.endedAt = stamp();
        changed(k);
    }

    private JsonObject join(CallRec k, Session s) {
        return obj("call", call(k), "serverUrl", liveKitUrl, "token", liveKitToken(k.id, accounts.get(s.userId)));
    }

    /** A LiveKit access token (HS256 JWT) for joining the call's room, signed with the configured API secret. */
    private String liveKitToken(String room, Account who) {
        long now = Instant.now().getEpochSecond();
        JsonObject claims = obj("iss", liveKitKey, "sub", who.id, "name", who.fullName, "nbf", now - 10, "exp", now + 6 * 3600,
                "video", obj("room", room, "roomJoin", true, "canPublish", true, "canSubscribe", true));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(liveKitSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Release newest(int above) {
        Release best = null;
        for (Release r : releases) if (r.versionCode() > above && (best == null || r.versionCode() > best.versionCode())) best = r;
        return best;
    }

    private Media keep(String owner, Part part) {
        Media f = new Media();
        f.id = newId();
        f.owner = owner;
        f.type = part.type() != null ? part.type() : "application/octet-stream";
        f.bytes = part.bytes();
        media.put(f.id, f);
        return f;
    }

    private static Part image(Part file) {
        if (file == null || file.bytes().length == 0) throw new Fail(400, "No picture was sent.");
        return file;
    }

    private static String url(Media f) {
        return "api/media/" + f.id;
    }

    private JsonObject stickerAttachment(String code) {
        byte[] png = stickerPicture(code);
        if (png == null) throw new Fail(400, "No such sticker.");
        return obj("id", newId(), "kind", "Image", "variant", "sticker", "url", "api/stickers/" + code + ".webp",
                "contentType", "image/png", "sizeBytes", png.length, "width", STICKER_SIZE, "height", STICKER_SIZE, "name", code);
    }

    private JsonObject gifAttachment(String id) {
        byte[] gif = gifPicture(id);
        if (gif == null) throw new Fail(400, "No such GIF.");
        return obj("id", newId(), "kind", "Image", "variant", "gif", "url", "api/gifs/" + id + ".gif",
                "contentType", "image/gif", "sizeBytes", gif.length, "width", GIF_W, "height", GIF_H, "name", GIFS[gifNumber(id) - 1]);
    }

    private static int gifNumber(String id) {
        try {
            int n = Integer.parseInt(id.substring(1));
            return id.startsWith("g") && n >= 1 && n <= GIFS.length ? n : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A small drawn face in a colour picked by seed, as PNG or GIF. */
    private static byte[] picture(int seed, int width, int height, String format) {
        BufferedImage img = new BufferedImage(width, height, format.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color color = Color.getHSBColor(Math.floorMod(seed, 360) / 360f, 0.6f, 0.95f);
        if (!format.equals("png")) {
            g.setColor(color.darker());
            g.fillRect(0, 0, width, height);
        }
        int d = Math.min(width, height) * 7 / 8, x = (width - d) / 2, y = (height - d) / 2;
        g.setColor(color);
        g.fillOval(x, y, d, d);
        g.setColor(Color.WHITE);
        g.fillOval(x + d * 3 / 10, y + d * 3 / 10, d / 8, d / 8);
        g.fillOval(x + d * 6 / 10, y + d * 3 / 10, d / 8, d / 8);
        g.setStroke(new BasicStroke(d / 20f));
        g.drawArc(x + d / 4, y + d / 3, d / 2, d / 3, 200, 140);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Monotonic UTC times with milliseconds, so that they order as strings the way the app compares them. */
    private String stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return STAMP.format(Instant.ofEpochMilli(lastStamp));
    }

    private String token() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    /** "+992 90 123-45-67" -> "+992901234567". */
    private static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        if (digits.length() < 7 || digits.length() > 15) throw new Fail(400, "Enter a valid phone number.");
        return "+" + digits;
    }

    /** Numbers from a phone book may lack the country code, so the last nine digits decide. */
    private static boolean samePhone(String a, String b) {
        if (a == null || b == null) return false;
        String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
        if (x.length() < 9 || y.length() < 9) return x.equals(y) && !x.isEmpty();
        return x.substring(x.length() - 9).equals(y.substring(y.length() - 9));
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) throw new Fail(400, "Use at least 6 characters for the password.");
        return password;
    }

    private static String required(JsonObject b, String key, String problem) {
        String value = str(b, key);
        if (value == null || value.isBlank()) throw new Fail(400, problem);
        return value.trim();
    }

    private static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? null : p.text();
    }

    private static Integer number(Map<String, Part> parts, String name) {
        String t = text(parts, name);
        return t == null || t.isEmpty() ? null : (int) Double.parseDouble(t);
    }

    // ---------------------------------------------------------------- JSON

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /** An object from key and value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonElement v = json(pairs[i + 1]);
            if (!v.isJsonNull()) o.add((String) pairs[i], v);
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(json(x));
            return a;
        }
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), json(x)));
            return o;
        }
        throw new IllegalArgumentException("Not JSON: " + v);
    }
}
