/*
 * Checks DeepLinks: resolveLink turns a link into an app route or null, and parseLinkCode takes a
 * device-link code out of a route.
 */
package app.ui4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DeepLinksTest {
    @Test
    public void linksResolveToTheirRoutesAndUnknownOnesAreDropped() {
        // A trailing slash is dropped and a second scheme resolves too; a chat id like not-a-chat,
        // an unknown page or a web link gives null.
        assertEquals("chat/0f8c5a52-3f0e-4c1e-9a57-3b7f3c9d2e11", DeepLinks.resolveLink("mellatix://chat/0f8c5a52-3f0e-4c1e-9a57-3b7f3c9d2e11/"));
        assertEquals("settings/privacy", DeepLinks.resolveLink("romashka://settings/privacy"));
        assertEquals("settings/about", DeepLinks.resolveLink("mellatix://updates"));
        assertEquals("settings/devices", DeepLinks.resolveLink("mellatix://link/ab-12c3"));
        assertNull(DeepLinks.resolveLink("mellatix://chat/not-a-chat"));
        assertNull(DeepLinks.resolveLink("mellatix://settings/unknown"));
        assertNull(DeepLinks.resolveLink("https://app.example/chat/x"));
    }

    @Test
    public void aLinkCodeIsSixLettersOrDigits() {
        // The dash is dropped and letters are uppercased; three characters, or a chat route, give
        // null.
        assertEquals("AB12C3", DeepLinks.parseLinkCode("link/ab-12c3"));
        assertNull(DeepLinks.parseLinkCode("link/abc"));
        assertNull(DeepLinks.parseLinkCode("chat/abc123"));
    }
}
