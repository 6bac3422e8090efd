/*
 * Tests the calendar watch face through FaceHarness, driven as the launcher would drive it. The
 * tests cover: the lifecycle from create to destroy, with its registrations and repeated calls;
 * how each event type changes the face's flags; the broadcasts that reset the calendar and the
 * cover frames; how hours split into drawn digits; the first drawn frame; taps on and off a
 * complication; and the long-press path to the editor. Each test builds a fresh harness and counts
 * the commands it recorded.
 */
package app.watchface.engine.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;

import app.watchface.res.CalendarFaceView;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;

import launcher.bridge.WatchFaceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * At mdpi one dp is one pixel, so the round 454 by 454 screen matches the view size, and native
 * graphics make getPixel return what was really drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w454dp-h454dp-round-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceEngineTest {
    private static final String VISIBLE = "extra_event_user_visibility";
    /**
     * Some tests change the default zone, so it is saved here and restored after each test.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(this.defaultZone);
    }

    private static long count(FaceHarness h, String command) {
        // Streaming over a synchronized list needs the list's lock while the harness may still be
        // adding to it.
        synchronized (h.commands) {
            return h.commands.stream().filter(command::equals).count();
        }
    }

    @Test
    public void lifecycleRegistersOnCreateUndoesOnDestroyAndRunsEachStateOnce() {
        FaceHarness h = new FaceHarness().lifecycle(1);
        CalendarFaceView face = h.engine();
        String key = face.getWatchFaceKey();
        assertEquals(1, face.state);
        // Create fills both the ids and the slots with the three complications, sets a default
        // provider once for each and activates all three in a single command.
        assertArrayEquals(new int[]{1, 2, 3}, face.complicationIds);
        assertArrayEquals(new int[]{1, 2, 3}, face.complicationSlots);
        assertEquals(3, count(h, "SET_DEFAULT_SYSTEM_PROVIDER"));
        assertEquals(1, count(h, "ACTIVATE_COMPLICATIONS [1, 2, 3]"));
        assertSame(face.editHandle, WatchFaceCache.getInstance().views.get(key));
        // A repeated create is dropped: no second balance-mode listener, no second activation.
        face.performCreate();
        assertEquals(1, face.settingsObserver.listeners.size());
        assertEquals(1, count(h, "ACTIVATE_COMPLICATIONS [1, 2, 3]"));

        // Starting twice leaves message 257 queued; resuming alone keeps the face inactive until
        // the user sees it.
        h.lifecycle(2, 2);
        assertTrue(face.messageHandler.hasMessages(257));
        h.lifecycle(3);
        assertFalse(face.active);
        h.event(1, VISIBLE, true);
        assertTrue(face.active);
        // After two pauses the state is 4 and the face is inactive, yet its state still counts as
        // active; only stop, at 5, ends that and removes message 257.
        h.lifecycle(4, 4);
        assertEquals(4, face.state);
        assertFalse(face.active);
        assertTrue(face.isActiveState());
        h.lifecycle(5);
        assertFalse(face.isActiveState());
        assertFalse(face.messageHandler.hasMessages(257));

        // Destroy undoes create: one deactivation, one removed callback, and the cache entry,
        // settings listener, callback and video thread are all gone.
        h.lifecycle(6);
        assertEquals(1, count(h, "DEACTIVATE_COMPLICATIONS [1, 2, 3]"));
        assertEquals(1, count(h, "REMOVED"));
        assertFalse(WatchFaceCache.getInstance().views.containsKey(key));
        assertTrue(face.settingsObserver.listeners.isEmpty());
        assertNull(face.watchFaceCallback);
        assertNull(face.videoThread);
        // A second destroy call keeps the state at 6.
        face.performDestroy();
        assertEquals(6, face.state);
    }

    @Test
    public void eachEventTypeChangesOnlyItsOwnState() {
        FaceHarness h = new FaceHarness().showing();
        CalendarFaceView face = h.engine();
        assertTrue(face.active);
        h.event(4, "extra_event_cover_type", 1, "extra_event_cover_visibility", true);
        assertFalse(face.active);
        // Leaving visibility clears the cover, so showing the face again makes it active.
        h.event(1, VISIBLE, false);
        assertFalse(face.coveredByView);
        h.event(1, VISIBLE, true);
        assertTrue(face.active);

        h.event(3, "extra_event_scroll_state", 2);
        assertTrue(face.scrolling);
        assertTrue(face.active);

        // Lock state 1 sets uiMode 1 and passes it to complication 2's drawable.
        h.event(5, "extra_event_lock_screen_state", 1);
        assertEquals(1, face.uiMode);
        assertEquals(1, face.complicationDrawables.get(2).mUiMode);
        // The same lock state again reaches no drawable.
        face.complicationDrawables.get(2).mUiMode = 0;
        h.event(5, "extra_event_lock_screen_state", 1);
        assertEquals(0, face.complicationDrawables.get(2).mUiMode);
        // Lock state 2 maps to uiMode 0, which also reaches drawable 3.
        h.event(5, "extra_event_lock_screen_state", 2);
        assertEquals(2, face.lockScreenState);
        assertEquals(0, face.uiMode);
        assertEquals(0, face.complicationDrawables.get(3).mUiMode);

        // An unknown event type 9 and a type-2 event with an empty bundle both leave the face
        // active.
        h.event(9, VISIBLE, false);
        h.event(2);
        assertTrue(face.active);
    }

    @Test
    public void broadcastsUpdateTheCalendarAndCoverFrames() {
        FaceHarness h = new FaceHarness().lifecycle(1, 2);
        CalendarFaceView face = h.engine();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        h.broadcast("TIMEZONE_CHANGED");
        assertEquals("Asia/Tokyo", face.calendar.getTimeZone().getID());
        for (String action : new String[]{"TIME_SET", "DATE_CHANGED"}) {
            // Starting from epoch 0 shows that each of these broadcasts reloads the current time.
            face.calendar.setTimeInMillis(0);
            h.broadcast(action);
            assertTrue(action, face.calendar.getTimeInMillis() > 0);
        }
        // A tick also returns the calendar to the default zone: a calendar set to UTC by hand goes
        // back to Asia/Tokyo.
        face.calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        h.broadcast("TIME_TICK");
        assertEquals("Asia/Tokyo", face.calendar.getTimeZone().getID());
        h.broadcast("LOCALE_CHANGED");

        assertTrue(face.showLastFrame);
        h.broadcast("SCREEN_OFF");
        assertTrue(face.screenOff);
        assertTrue(face.showFirstFrame);
        assertFalse(face.showLastFrame);
        h.broadcast("SCREEN_ON");
        assertFalse(face.screenOff);
    }

    /** The digits drawn at hour:minute, as the set of digit images the draw decoded. */
    private static String drawnDigits(FaceHarness h, String hourFormat, int hour, int minute) {
        CalendarFaceView face = h.engine();
        Settings.System.putString(h.app.getContentResolver(), Settings.System.TIME_12_24, hourFormat);
        // The time of day in milliseconds plus 30 seconds; for 13:47 that is (13 × 60 + 47) ×
        // 60000 + 30000 = 49,650,000. Aiming at the middle of the minute keeps the draw inside
        // that minute despite a short delay.
        long localMillis = (hour * 60L + minute) * 60_000L + 30_000L;
        // Adding this offset to the current time gives a time of day of localMillis, that is
        // hour:minute:30. The offset stays within one day, so the int cast holds.
        face.calendar.setTimeZone(new SimpleTimeZone((int) (localMillis - System.currentTimeMillis() % 86_400_000L), "T"));
        face.digitBitmaps = new Bitmap[10];
        face.clockView.draw(new Canvas(Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888)));
        StringBuilder digits = new StringBuilder();
        for (int digit = 0; digit < 10; digit++) {
            digits.append(face.digitBitmaps[digit] != null ? String.valueOf(digit) : "");
        }
        return digits.toString();
    }

    @Test
    public void hourIsSplitForTwelveAndTwentyFourHourClocks() {
        FaceHarness h = new FaceHarness().lifecycle(1, 2);
        // 00:05 shows as 12:05 on a 12-hour clock (digits 1, 2, 0, 5) but as 00:05 on a 24-hour
        // clock (digits 0 and 5). 13:47 becomes 01:47, 23:08 stays as it is, and 11:30 needs only
        // the digits 0, 1 and 3.
        assertEquals("0125", drawnDigits(h, "12", 0, 5));
        assertEquals("05", drawnDigits(h, "24", 0, 5));
        assertEquals("0147", drawnDigits(h, "12", 13, 47));
        assertEquals("0238", drawnDigits(h, "24", 23, 8));
        assertEquals("013", drawnDigits(h, "12", 11, 30));
    }

    @Test
    public void drawShowsFrameAndDigitsAndSendsFirstFrameOnce() {
        FaceHarness h = new FaceHarness().lifecycle(1, 2);
        CalendarFaceView face = h.engine();
        Bitmap screen = Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888);
        // The face is drawn twice, yet the first-frame command goes out only once.
        face.clockView.draw(new Canvas(screen));
        face.clockView.draw(new Canvas(screen));
        h.settle();
        assertEquals(1, count(h, "FIRST_FRAME_FINISHED"));
        // The last frame fills the screen behind the time; the colon's upper dot is drawn on it.
        assertEquals(0xFF5B2333, screen.getPixel(10, 227));
        assertEquals(0xFFF5F5F5, screen.getPixel(face.colonRect.centerX(), face.colonRect.top + 36));
        assertNotNull(face.weekNames[6]);
        assertEquals(12, face.monthNames.length);
    }

    @Test
    public void tapOnComplicationOpensItsProviderAndTapElsewhereReachesTheFace() throws Exception {
        FaceHarness h = new FaceHarness().showing();
        CalendarFaceView face = h.engine();
        h.videoPrepared();
        h.view.onComplicationDataUpdate(1, new ComplicationData.Builder(ComplicationData.TYPE_SINGLE_TEXT)
                .setTitle(ComplicationText.plainText("12")).setColorfulModeColor(0xFFFFFFFF)
                .setTapAction("app.watchface.test.OPEN").build());
        // The events are cleared under the list's lock, so only events from this tap are counted.
        synchronized (c.e.a.b_2.events) {
            c.e.a.b_2.events.clear();
        }
        // Complication 1 is at (187, 24, 267, 104).
        h.tap(227, 64, 0);
        // Polls up to 50 times at 20 ms each, one second in all, because the click event arrives
        // after the tap returns.
        for (int i = 0; i < 50 && c.e.a.b_2.events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertNotNull(face.providerInfoRetriever);
        assertTrue(c.e.a.b_2.events.get(0).contains("wf_widget_click"));
        assertTrue(face.clickable);
        // An up point that moved is no click.
        h.tap(227, 227, 3);
        assertTrue(face.clickable);
        // Only this unmoved tap, outside complication 1, clears clickable.
        h.tap(227, 227, 0);
        assertFalse(face.clickable);
    }

    @Test
    public void longPressGoesThroughTheEditHandleToTheEditor() {
        FaceHarness h = new FaceHarness().showing();
        String key = h.engine().getWatchFaceKey();
        // The long press goes through the edit handle, which posts the edit request; settle runs
        // it.
        h.view.performLongClick();
        h.settle();
        assertEquals(1, count(h, "ON_LONG_CLICK_JUMP_TO_EDIT"));
        assertFalse(WatchFaceCache.getInstance().callbacks.containsKey(key));
        // Pause, stop and destroy, so the face takes its entry out of the shared cache, as the
        // first test shows.
        h.lifecycle(4, 5, 6);
    }
}
