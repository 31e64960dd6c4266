/*
 * Drives PlayActivity under Robolectric with DecodingVideoViewShadow in place of the VideoView
 * shadow, so the video position moves in real wall time while playing. Each test launches through
 * launch(), which records the controller so that leave() can pause every activity afterwards.
 * prepare() then gives the shadow a frame length and duration and fires the prepared callback. The
 * activity's Timers post work from their own threads onto the paused main looper, so timed checks
 * sleep for real and then idle the looper through waitAndIdle().
 */
package dallarel.miniapp.easyslowmovieplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecodingVideoViewShadow.class)
public class PlayActivityTest {

    /**
     * Any content URI serves here, because the tests only compare the string that the VideoView
     * was given.
     */
    private static final Uri VIDEO = Uri.parse("content://media/external/video/media/7");
    /**
     * The duration in ms given to the shadow; after prepare, the seek bar's max must equal it.
     */
    private static final int DURATION = 10000;
    /**
     * These controls must be disabled until media is prepared and again after an error. The
     * gallery button is checked separately, because it stays enabled in both states.
     */
    private static final int[] OPERATION_BUTTONS = {R.id.button_stop, R.id.button_play_pause,
            R.id.button_slow_play, R.id.button_slow_down, R.id.button_slow_up, R.id.button_step_forward,
            R.id.seekBarCurrentTime};

    /**
     * Every launched controller is kept, so a test can hold several activities at once and leave()
     * reaches all of them.
     */
    private final List<ActivityController<PlayActivity>> mControllers = new ArrayList<>();
    private PlayActivity mActivity;
    private DecodingVideoViewShadow mVideo;

    @After
    public void leave() {
        // Pauses each activity the test launched, so none is left resumed with its timers running
        // into the next test.
        for (ActivityController<PlayActivity> controller : mControllers) {
            controller.pause();
        }
    }

    private PlayActivity launch(Intent intent) {
        // setup() runs the full lifecycle up to resume before any assertion sees the activity.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        mControllers.add(controller);
        // mActivity and mVideo always point at the newest launch, so after a second launch every
        // helper acts on that activity only.
        mActivity = controller.get();
        // Shadow.extract yields DecodingVideoViewShadow because the class's Config registers it
        // for VideoView.
        mVideo = Shadow.extract(mActivity.findViewById(R.id.videoView));
        return mActivity;
    }

    private PlayActivity launchWithVideo() {
        // ACTION_VIEW with a data URI and a type is the way another app hands a video over.
        return launch(new Intent(Intent.ACTION_VIEW).setDataAndType(VIDEO, "video/*"));
    }

    /** Prepares the media as the device's player would, with frames of the given length. */
    private void prepare(int frameLength, int duration) {
        mVideo.setFrameLength(frameLength);
        mVideo.setDuration(duration);
        // Fires the activity's prepared listener with a null MediaPlayer. idle() then runs
        // whatever the activity posted in response.
        mVideo.getOnPreparedListener().onPrepared(null);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those that the activity's timer
        // threads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private int imageOf(int id) {
        // Reads which drawable resource the button's image was created from, so tests can tell the
        // play, pause and slow-play icons apart.
        return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
    }

    private VideoView video() {
        return view(R.id.videoView);
    }

    private boolean musicMuted() {
        // Reads the music stream's mute state from Robolectric's AudioManager. The prepare
        // measurement, slow play and stepping run muted; normal play runs unmuted.
        return ((AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC);
    }

    private static void press(View view, float x, float y) {
        // Sends a single ACTION_DOWN at view-local coordinates, with no matching UP, so only the
        // activity's reaction to a press is exercised.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Lets real time pass for the activity's Timers, then runs what they posted. */
    private static void waitAndIdle(long millis) {
        try {
            // The sleep is real, not looper time: the Timers and the shadow's frame clock both run
            // on wall time.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private void assertOperationButtonsEnabled(boolean enabled) {
        for (int id : OPERATION_BUTTONS) {
            // Every control in OPERATION_BUTTONS must match the expected state.
            assertEquals(enabled, view(id).isEnabled());
        }
        // The gallery button stays usable either way, so a new video can always be picked.
        assertTrue(view(R.id.button_gallery).isEnabled());
    }

    @Test
    public void videoFromTheLaunchingIntentIsLoaded() {
        // Both launch paths set the URI and show the loading text, and neither opens the picker.
        launchWithVideo();
        assertEquals(VIDEO.toString(), mVideo.getVideoURIString());
        assertEquals(View.VISIBLE, view(R.id.textViewNowLoading).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.textViewNoGallery).getVisibility());
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

        // The MediaPath extra is a second way in, and its string reaches the VideoView unchanged.
        launch(new Intent().putExtra("MediaPath", "file:///sdcard/Movies/clip.mp4"));
        assertEquals("file:///sdcard/Movies/clip.mp4", mVideo.getVideoURIString());
        assertEquals(View.VISIBLE, view(R.id.textViewNowLoading).getVisibility());
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
    }

    @Test
    public void withoutAVideoThePickerOpensAndItsChoiceIsLoaded() {
        // An empty MediaPath counts as no video: the no-gallery hint shows, the controls stay
        // disabled, and the picker opens with request code 0.
        launch(new Intent().putExtra("MediaPath", ""));
        assertEquals(View.VISIBLE, view(R.id.textViewNoGallery).getVisibility());
        assertOperationButtonsEnabled(false);
        IntentForResult pick = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        assertEquals(0, pick.requestCode);

        // Feeding the picker's result back loads its data URI and swaps the hint for the loading
        // text.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(VIDEO));
        assertEquals(VIDEO.toString(), mVideo.getVideoURIString());
        assertEquals(View.INVISIBLE, view(R.id.textViewNoGallery).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textViewNowLoading).getVisibility());
    }

    @Test
    public void galleryButtonOpensThePickerOnceAndOnlyAPickedUriReplacesTheMedia() {
        launchWithVideo();
        click(R.id.button_gallery);
        // The second tap comes before any result arrives and must not open a second picker.
        click(R.id.button_gallery);
        IntentForResult pick = shadowOf(mActivity).getNextStartedActivityForResult();
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

        // A cancelled pick keeps the current media and shows no dialog.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(VIDEO.toString(), mVideo.getVideoURIString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // RESULT_OK with an Intent that carries no URI gives the error dialog instead of a load.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Can't play this video.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After pause and resume, the gallery button opens the picker again.
        mControllers.get(0).pause().resume();
        click(R.id.button_gallery);
        assertEquals(Intent.ACTION_PICK, shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void preparedMediaIsMeasuredRewoundAndEnabled() {
        launchWithVideo();
        // Seeking before prepare lets the later check show that prepare rewinds to 0.
        video().seekTo(3000);
        // Frames of 60 ms fix the step length that the muted measurement sees on prepare.
        prepare(60, DURATION);
        assertEquals(DURATION, ((SeekBar) view(R.id.seekBarCurrentTime)).getMax());
        assertOperationButtonsEnabled(true);
        assertEquals(View.INVISIBLE, view(R.id.textViewNowLoading).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.textViewNoGallery).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mediaController).getVisibility());
        assertEquals(0, video().getCurrentPosition());
        assertFalse(video().isPlaying());

        // The step is the measured 60 ms, even once frames come every 40 ms.
        mVideo.setFrameLength(40);
        click(R.id.button_step_forward);
        // Worked example: the shadow moves in whole 40 ms frames, so from 0 it reaches 40 and then
        // 80. 80 is the first frame position at or past the 60 ms step.
        assertEquals(80, video().getCurrentPosition());

        // A second prepare of the same media only rewinds.
        mVideo.setDuration(2 * DURATION);
        // The repeat prepare claims twice the duration.
        mVideo.getOnPreparedListener().onPrepared(null);
        idle();
        assertEquals(0, video().getCurrentPosition());
        // The max staying at DURATION shows that the new duration was not taken up.
        assertEquals(DURATION, ((SeekBar) view(R.id.seekBarCurrentTime)).getMax());
    }

    @Test
    public void stepLengthIsNeverBelow33Milliseconds() {
        launchWithVideo();
        // Worked example: 20 ms frames would give a 20 ms step, but the floor is 33. In 20 ms
        // frames the position goes 20, then 40, the first value at or past 33.
        prepare(20, DURATION);
        click(R.id.button_step_forward);
        assertEquals(40, video().getCurrentPosition());
    }

    @Test
    public void playPausesAndStopRewinds() {
        launchWithVideo();
        prepare(40, DURATION);
        // The measurement on prepare plays muted.
        assertTrue(musicMuted());

        // Play unmutes the stream that the measurement muted and swaps the icon to pause.
        click(R.id.button_play_pause);
        assertTrue(video().isPlaying());
        assertFalse(musicMuted());
        assertEquals(R.drawable.ic_pause_button, imageOf(R.id.button_play_pause));

        click(R.id.button_play_pause);
        assertFalse(video().isPlaying());
        assertEquals(R.drawable.ic_play_button, imageOf(R.id.button_play_pause));

        click(R.id.button_play_pause);
        // Stop, issued while playing, both pauses the video and rewinds it to 0.
        click(R.id.button_stop);
        assertFalse(video().isPlaying());
        assertEquals(0, video().getCurrentPosition());
        assertEquals(R.drawable.ic_play_button, imageOf(R.id.button_play_pause));

        click(R.id.button_play_pause);
        // Reaching the end is simulated by seeking to the duration and firing the completion
        // listener, after which the activity rewinds and shows the play icon.
        video().seekTo(DURATION);
        mVideo.getOnCompletionListener().onCompletion(null);
        idle();
        assertFalse(video().isPlaying());
        assertEquals(0, video().getCurrentPosition());
        assertEquals(R.drawable.ic_play_button, imageOf(R.id.button_play_pause));
    }

    @Test
    public void slowPlayStepsMutedUntilPlayPauseOrStopEndsIt() {
        launchWithVideo();
        prepare(40, DURATION);
        click(R.id.button_play_pause);
        assertFalse(musicMuted());
        // Slow play, entered from normal play, mutes the sound and marks itself with the on icon
        // and a red ratio text.
        click(R.id.button_slow_play);
        assertTrue(musicMuted());
        assertEquals(R.drawable.ic_slow_play_on, imageOf(R.id.button_slow_play));
        assertEquals(0xFFFF0000, ((TextView) view(R.id.textView_slowSpeedRate)).getCurrentTextColor());

        // A tick every 40 ms x 2 plays one 40 ms frame: half speed.
        waitAndIdle(1000);
        int position = video().getCurrentPosition();
        // Worked example: at half speed, 1000 ms of wall time gives about 12 ticks of 40 ms,
        // roughly 500 ms of video. The bounds 160 and 800 leave room for timer and sleep jitter.
        assertTrue("position " + position, position >= 160 && position < 800);

        // Play/pause during slow play ends it, restoring the off icon and white text.
        click(R.id.button_play_pause);
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));
        assertEquals(0xFFFFFFFF, ((TextView) view(R.id.textView_slowSpeedRate)).getCurrentTextColor());
        waitAndIdle(200);
        assertFalse(video().isPlaying());
        position = video().getCurrentPosition();
        waitAndIdle(200);
        // Two readings 200 ms apart must match, so no tick keeps moving the video once slow play
        // ends.
        assertEquals(position, video().getCurrentPosition());

        click(R.id.button_slow_play);
        // Stop ends slow play as well and rewinds; the 200 ms wait lets any pending tick run
        // first, so the 0 is final.
        click(R.id.button_stop);
        waitAndIdle(200);
        assertEquals(0, video().getCurrentPosition());
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));
    }

    @Test
    public void slowerAndFasterChangeSaveAndApplyTheRatio() {
        launchWithVideo();
        prepare(40, DURATION);
        TextView rate = view(R.id.textView_slowSpeedRate);
        assertEquals("1/2", rate.getText().toString());

        // Each slow-down adds one to the denominator, and changing the ratio also turns slow play
        // on.
        click(R.id.button_slow_down);
        click(R.id.button_slow_down);
        assertEquals("1/4", rate.getText().toString());
        assertEquals(R.drawable.ic_slow_play_on, imageOf(R.id.button_slow_play));
        click(R.id.button_slow_up);
        assertEquals("1/3", rate.getText().toString());
        // The ratio is stored in the "setting" preferences under "settingSlowSpeed".
        assertEquals(3, mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("settingSlowSpeed", 0));

        // A tap while a tick plays leaves the new ticks playing.
        for (int i = 0; i < 4; i++) {
            // Waits until a tick has started the video, so the tap lands mid-tick. The following
            // 400 ms must still move the position, which shows the restarted ticks keep playing.
            while (!video().isPlaying()) {
                Thread.yield();
            }
            click(i % 2 == 0 ? R.id.button_slow_down : R.id.button_slow_up);
            int position = video().getCurrentPosition();
            waitAndIdle(400);
            assertTrue("tap " + i, video().getCurrentPosition() > position);
        }

        // A fresh launch without media shows the saved ratio of 3.
        launch(new Intent());
        assertEquals("1/3", ((TextView) view(R.id.textView_slowSpeedRate)).getText().toString());
    }

    @Test
    public void ratioStaysWithin2And20() {
        launchWithVideo();
        prepare(40, DURATION);
        // 1/2 is the lower bound: speeding up from 2 changes nothing and does not start slow play.
        click(R.id.button_slow_up);
        assertEquals("1/2", ((TextView) view(R.id.textView_slowSpeedRate)).getText().toString());
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));

        // Starting from a saved 19, two slow-downs reach 20 and stop there, and the stored value
        // is capped at 20 as well.
        PreferenceHelper.saveSlowSpeedRatio(mActivity, 19);
        launchWithVideo();
        prepare(40, DURATION);
        click(R.id.button_slow_down);
        click(R.id.button_slow_down);
        assertEquals("1/20", ((TextView) view(R.id.textView_slowSpeedRate)).getText().toString());
        assertEquals(20, PreferenceHelper.getSlowSpeedRatio(mActivity));
    }

    @Test
    public void stepForwardEndsSlowPlayAndAdvancesOneStepMuted() {
        launchWithVideo();
        prepare(40, DURATION);
        click(R.id.button_play_pause);
        // Play then stop leaves the sound on, so the mute seen after the step comes from the step
        // itself.
        click(R.id.button_stop);
        assertFalse(musicMuted());
        // One step from 0 with 40 ms frames lands at 40 and leaves the video paused.
        click(R.id.button_step_forward);
        assertEquals(40, video().getCurrentPosition());
        assertFalse(video().isPlaying());
        assertTrue(musicMuted());

        click(R.id.button_slow_play);
        waitAndIdle(200);
        // Stepping during slow play ends it. The position then sits on a 40 ms frame boundary and
        // stays there.
        click(R.id.button_step_forward);
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));
        int position = video().getCurrentPosition();
        assertEquals(0, position % 40);
        waitAndIdle(200);
        assertEquals(position, video().getCurrentPosition());
    }

    @Test
    public void seekBarSeeksAndTheTimeTextFollowsThePosition() {
        launchWithVideo();
        // A duration of 4,000,000 ms lets the seek bar go past one hour.
        prepare(40, 4000000);
        SeekBar seekBar = view(R.id.seekBarCurrentTime);
        TextView time = view(R.id.textViewCurrentTime);
        click(R.id.button_slow_play);

        // Worked example: 3,723,456 ms is 1 h, 2 min, 3 s and 456 ms, shown as 01:02:03.456. A
        // seek made by the user also ends slow play.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3723456, true);
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));
        assertEquals(3723456, video().getCurrentPosition());
        assertEquals("01:02:03.456", time.getText().toString());

        video().seekTo(61000);
        // A seek made elsewhere must show on the bar and in the time text within 250 ms of wall
        // time.
        waitAndIdle(250);
        assertEquals(61000, seekBar.getProgress());
        assertEquals("00:01:01.000", time.getText().toString());
    }

    @Test
    public void pressesToggleTheControllersWhichHideAfter5SecondsUnlessPinned() {
        // The first activity pins its controllers. The second launch is the unpinned one that
        // mActivity and view() refer to from here on.
        PlayActivity pinned = launch(new Intent());
        ((ToggleButton) pinned.findViewById(R.id.togglePushPin)).setChecked(true);
        launch(new Intent());
        View media = view(R.id.mediaController);
        View progress = view(R.id.progressController);

        // A press on the video hides both controllers at once and starts a slide-out animation on
        // each.
        press(video(), 1, 1);
        assertEquals(View.GONE, media.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(media.getAnimation() != null && progress.getAnimation() != null);
        // Off the controllers, which take presses while they slide out.
        View main = view(R.id.playMainLayout);
        // A press in the middle of the main layout shows both controllers again.
        press(main, main.getWidth() / 2, main.getHeight() / 2);
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A press on a shown controller leaves it visible.
        press(media, 1, 1);
        assertEquals(View.VISIBLE, media.getVisibility());

        // Shows the pinned activity's controllers. After a wait past 5 s, the unpinned ones have
        // hidden on their own while the pinned ones stay.
        press(pinned.findViewById(R.id.videoView), 1, 1);
        waitAndIdle(5300);
        assertEquals(View.GONE, media.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.mediaController).getVisibility());
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.progressController).getVisibility());
    }

    @Test
    public void rotationToggleLocksTheOrientationAndTheVideoFitsEachOne() {
        launch(new Intent());
        ToggleButton rotation = view(R.id.toggleRotation);
        // Rotation is on by default, which leaves the orientation unspecified. Turning it off
        // locks the orientation in effect, portrait here.
        assertTrue(rotation.isChecked());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mActivity.getRequestedOrientation());
        rotation.setChecked(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        // After switching to landscape, the configuration change must keep the same activity
        // instance rather than recreate it, which assertSame checks.
        mControllers.get(0).configurationChange(mActivity.getResources().getConfiguration());
        assertSame(mActivity, mControllers.get(0).get());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video().getLayoutParams();
        // In landscape the video wraps its width, fills the height and sits centered.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        rotation.setChecked(true);
        // Toggling on and then off locks to the orientation in effect now, landscape.
        rotation.setChecked(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+port");
        mControllers.get(0).configurationChange(mActivity.getResources().getConfiguration());
        params = (FrameLayout.LayoutParams) video().getLayoutParams();
        // In portrait the video fills the width and wraps the height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
    }

    @Test
    public void playbackErrorDropsTheMedia() {
        launchWithVideo();
        prepare(40, DURATION);
        // After an error the media is dropped: the URI is cleared, the no-gallery hint shows, the
        // controls are disabled, and play/pause no longer starts anything.
        assertFalse(mVideo.getOnErrorListener().onError(null, 1, 0));
        assertEquals(View.VISIBLE, view(R.id.textViewNoGallery).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.textViewNowLoading).getVisibility());
        assertNull(mVideo.getVideoURIString());
        assertOperationButtonsEnabled(false);
        click(R.id.button_play_pause);
        assertFalse(video().isPlaying());
    }

    @Test
    public void leavingRestoresSoundAndStopsAndReturningResumesMonitoring() {
        launchWithVideo();
        prepare(40, DURATION);
        click(R.id.button_slow_play);
        waitAndIdle(200);
        // Pausing during slow play must restore the sound, clear keep-screen-on, end slow play and
        // rewind to 0.
        mControllers.get(0).pause();
        assertFalse(musicMuted());
        assertEquals(0, mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(R.drawable.ic_slow_play_off, imageOf(R.id.button_slow_play));
        assertEquals(0, video().getCurrentPosition());
        SeekBar seekBar = view(R.id.seekBarCurrentTime);
        // Runs what was posted before the pause and then records the bar, so a later seek must
        // leave it unchanged while paused.
        idle();
        int shown = seekBar.getProgress();
        video().seekTo(500);
        waitAndIdle(250);
        assertEquals(shown, seekBar.getProgress());
        assertEquals(View.VISIBLE, view(R.id.mediaController).getVisibility());

        // Resume sets keep-screen-on again, and the bar catches up to the 500 ms seek.
        mControllers.get(0).resume();
        assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        waitAndIdle(250);
        assertEquals(500, seekBar.getProgress());
    }
}
