/*
 * Robolectric checks of the launcher screen. After setup, the touch prompt and the banner show,
 * and teardown hides the banner. A tap starts PlayActivity only once, until the activity passes
 * through pause and resume again.
 */
package dallarel.miniapp.easyslowmovieplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenLoadsTheBannerAndDestroysItOnDestroy() {
        // setup() runs create, start, post-create, resume and visible, so by the first assertion
        // the activity has already called loadAd, which set the text "Ad".
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        TextView touch = (TextView) activity.findViewById(R.id.textViewTouch);
        assertEquals(activity.getString(R.string.TouchTheScreen), touch.getText().toString());
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Ad", adView.getText().toString());

        // Teardown runs in lifecycle order. The view's destroy() is what sets it GONE, so GONE
        // here shows that the activity called destroy() on the banner.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void tapStartsThePlayerOnceUntilTheScreenResumes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View screen = activity.findViewById(R.id.textViewTouch);

        // The second click must be ignored: the queue of started intents holds exactly one entry,
        // so the read after it returns null.
        screen.performClick();
        screen.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only after passing through pause and resume may a tap start the player again.
        controller.pause().resume();
        screen.performClick();
        assertEquals(PlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
