/*
 * Checks the chat lock in ChatMarks under Robolectric: a six-digit code set with setSecret, chats
 * locked or unlocked only when updateLocked gets that code, and both kept in the app's preferences
 * across instances.
 */
package com.dallevio.mellatix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatMarksTest {
    /**
     * One chat, so unlocking it in the second test leaves no chat locked.
     */
    private final List<String> chat = Collections.singletonList("chat-1");

    @Test
    public void lockCodeOpensOnlyWithTheRightCode() {
        ChatMarks marks = new ChatMarks(ApplicationProvider.getApplicationContext());
        marks.setSecret("123456");

        // A wrong code returns false and locks nothing.
        assertFalse(marks.updateLocked("654321", chat, true));
        assertTrue(marks.getState().getValue().getLocked().isEmpty());
        assertTrue(marks.updateLocked("123456", chat, true));
        assertEquals(chat.get(0), marks.getState().getValue().getLocked().iterator().next());
        // Kept in the preferences: a new instance sees the same code and lock.
        ChatMarks again = new ChatMarks(ApplicationProvider.getApplicationContext());
        assertTrue(again.checkSecret("123456"));
        assertFalse(again.getState().getValue().getLocked().isEmpty());
    }

    @Test
    public void codesMustBeSixDigitsAndUnlockingTheLastChatForgetsTheCode() {
        ChatMarks marks = new ChatMarks(ApplicationProvider.getApplicationContext());
        // A letter, or only five digits, leaves no code set.
        marks.setSecret("12a456");
        assertFalse(marks.hasSecret());
        marks.setSecret("12345");
        assertFalse(marks.hasSecret());

        marks.setSecret("246810");
        assertTrue(marks.updateLocked("246810", chat, true));
        // Unlocking the only locked chat returns true and clears the code, so checkSecret no
        // longer accepts it.
        assertTrue(marks.updateLocked("246810", chat, false));
        assertFalse(marks.hasSecret());
        assertFalse(marks.checkSecret("246810"));
    }
}
