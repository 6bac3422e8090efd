/*
 * Robolectric tests that drive the calendar face's cover video through a FaceHarness on a
 * 454-pixel round screen. Each test shows the face and fires player or host callbacks through the
 * harness. It lets queued work run with settle, then checks playerState, the VideoView shadow's
 * state and the frame flags. The tests cover loading and pausing under a cover, replay by tap
 * after completion, and the balance_mode system setting that holds the video still.
 */
package watchface.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.provider.Settings;

import app.watchface.engine.base.FaceHarness;
import app.watchface.res.CalendarFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w454dp-h454dp-round-mdpi")
public class FrameVideoEngineTest {
    private static final String COVER_TYPE = "extra_event_cover_type";
    private static final String COVER = "extra_event_cover_visibility";

    @Test
    public void coverVideoLoadsPlaysPausesAndStops() {
        FaceHarness h = new FaceHarness().showing();
        CalendarFaceView face = h.engine();
        // The raw id is looked up by name at run time, so the expected android.resource URI
        // matches whatever id the build gave the newyeartiger clip.
        int raw = h.app.getResources().getIdentifier("newyeartiger", "raw", h.app.getPackageName());
        assertEquals("android.resource://" + h.app.getPackageName() + "/" + raw, h.video().getVideoURIString());
        assertEquals(2, face.playerState);
        h.videoPrepared();
        assertEquals(4, face.playerState);
        assertEquals(ShadowVideoView.START, h.video().getCurrentVideoState());
        // The first rendered video frame hides the still frames.
        face.onInfo(new MediaPlayer(), 3, 0);
        h.settle();
        assertFalse(face.showLastFrame);

        // Showing the cover moves playerState from 4 to 5 and pauses the shadow; hiding it again
        // gives 4 once more.
        h.event(4, COVER_TYPE, 1, COVER, true);
        assertEquals(5, face.playerState);
        assertEquals(ShadowVideoView.PAUSE, h.video().getCurrentVideoState());
        h.event(4, COVER_TYPE, 1, COVER, false);
        assertEquals(4, face.playerState);

        // After these lifecycle calls the video is stopped, the URI flag is cleared and the last
        // still frame is shown, while playerState is back at 2, its value before the first
        // prepare.
        h.lifecycle(4, 5);
        assertEquals(ShadowVideoView.STOP, h.video().getCurrentVideoState());
        assertFalse(face.videoUriSet);
        assertTrue(face.showLastFrame);
        // The stopped face loads its video again for the next start.
        assertEquals(2, face.playerState);
        h.lifecycle(6);
    }

    @Test
    public void tapReplaysTheVideoOnceUntilItCompletes() {
        FaceHarness h = new FaceHarness().showing();
        CalendarFaceView face = h.engine();
        h.videoPrepared();
        h.video().getOnCompletionListener().onCompletion(new MediaPlayer());
        h.settle();
        assertEquals(6, face.playerState);
        // 227,227 is the centre of the 454-pixel screen; this tap after completion restarts play
        // (4) and clears clickable.
        h.tap(227, 227, 0);
        assertEquals(4, face.playerState);
        assertFalse(face.clickable);
        // Forcing 6 back shows that clickable, not the state, gates replay: with clickable already
        // false the second tap leaves 6 unchanged.
        face.playerState = 6;
        h.tap(227, 227, 0);
        assertEquals(6, face.playerState);
        // Back from the editor the video plays again.
        h.view.onNotifyBackFromEdit();
        h.settle();
        assertEquals(4, face.playerState);
    }

    @Test
    public void balanceModeKeepsTheVideoStillAndShowsTheLastFrame() {
        // The setting is written before the face is shown, so after prepare playerState stays 3
        // rather than the 4 seen in the other tests.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "balance_mode", 1);
        FaceHarness h = new FaceHarness().showing();
        CalendarFaceView face = h.engine();
        h.videoPrepared();
        assertEquals(3, face.playerState);
        assertTrue(face.clickable);
        h.tap(227, 227, 0);
        assertEquals(3, face.playerState);
        assertTrue(face.clickable);
        h.broadcast("SCREEN_OFF");
        assertTrue(face.screenOff);
        assertFalse(face.showFirstFrame);
        face.playVideo();
        assertEquals(3, face.playerState);

        h.balanceMode(false);
        assertFalse(face.settingsObserver.balanceMode);
        // Clearing the flag first proves that turning balance mode back on sets showLastFrame
        // itself.
        face.showLastFrame = false;
        h.balanceMode(true);
        assertTrue(face.showLastFrame);
        h.lifecycle(4, 5, 6);
    }
}
