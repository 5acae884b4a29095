/*
 * Validates app deep links and records them for later handling. extractPath strips either accepted
 * scheme, resolveLink maps the path to a known route or null, and parseLinkCode pulls out a
 * six-character device code. handleLink uses resolveLink only as a gate. It then may start an
 * update check, may set app's pendingInvite to the code, and finally stores the untouched link in
 * pendingLink.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Set;

public abstract class DeepLinks {
    public static final Set knownSettingsPages = SetsKt.setOf(new String[]{"about", "privacy", "devices", "notifications", "appearance", "media", "profile"});
    /**
     * Matches any 36 characters made up of hex digits and hyphens.
     */
    public static final Regex uuidPattern = new Regex("^[0-9a-fA-F-]{36}$");

    public static void handleLink(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        String resolveLink = resolveLink(link);
        // Links that resolve to no route are dropped before any state changes.
        if (resolveLink == null) {
            return;
        }
        if (Intrinsics.areEqual(extractPath(link), "updates")) {
            MellatixApp.instance.getAppScope().checkNow();
        }
        String extractPath = extractPath(link);
        if (extractPath != null) {
            String parseLinkCode = parseLinkCode(extractPath);
            if (parseLinkCode != null) {
                MellatixApp.instance.pendingInvite.setValue(parseLinkCode);
            }
        }
        // The original link, not the resolved route, is what gets stored.
        MellatixApp.instance.pendingLink.setValue(link);
    }

    // path after the app scheme, without trailing slashes
    public static String extractPath(String link) {
        if (StringsKt.startsWith(link, "mellatix://", false)) {
            return StringsKt.trimEnd(StringsKt.removePrefix(link, "mellatix://"), '/');
        }
        if (StringsKt.startsWith(link, "romashka://", false)) {
            return StringsKt.trimEnd(StringsKt.removePrefix(link, "romashka://"), '/');
        }
        return null;
    }

    public static String resolveLink(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        String extractPath = extractPath(link);
        if (extractPath == null) {
            return null;
        }
        // Checks run in this order. Trailing slashes are already gone, so settings/about/ matches
        // the settings/ rule with page about.
        if (Intrinsics.areEqual(extractPath, "updates")) {
            return "settings/about";
        }
        if (Intrinsics.areEqual(extractPath, "settings")) {
            return extractPath;
        }
        if (StringsKt.startsWith(extractPath, "settings/", false) && knownSettingsPages.contains(StringsKt.removePrefix(extractPath, "settings/"))) {
            return extractPath;
        }
        if (Intrinsics.areEqual(extractPath, "contacts")) {
            return extractPath;
        }
        if (StringsKt.startsWith(extractPath, "chat/", false) && uuidPattern.matches(StringsKt.removePrefix(extractPath, "chat/"))) {
            return extractPath;
        }
        // A device link such as link/ab12c3 resolves to settings/devices; anything else left
        // unmatched returns null.
        if (parseLinkCode(extractPath) != null) {
            return "settings/devices";
        }
        return null;
    }

    // six letters or digits after "link/", upper-cased
    public static String parseLinkCode(String str) {
        String removePrefix;
        if (!StringsKt.startsWith(str, "link/", false)) {
            removePrefix = null;
        } else {
            removePrefix = StringsKt.removePrefix(str, "link/");
        }
        String str2 = null;
        if (removePrefix != null) {
            String uppercase = removePrefix.toUpperCase(Locale.ROOT);
            StringBuilder newBuilder = new StringBuilder(uppercase.length());
            int length = uppercase.length();
            for (int i = 0; i < length; i++) {
                char charAt = uppercase.charAt(i);
                if (Character.isLetterOrDigit(charAt)) {
                    newBuilder.append(charAt);
                }
            }
            String sb2 = newBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            // Example: link/ab-12c3 upper-cases to AB-12C3, filters to AB12C3 and is returned;
            // link/abc filters to ABC and returns null. isLetterOrDigit also keeps non-ASCII
            // letters.
            if (sb2.length() == 6) {
                str2 = sb2;
            }
        }
        return str2;
    }
}
