/*
 * Walks the app's first two screens under Robolectric and prints each one's visible view tree, one
 * line per view, indented by depth. Nothing is asserted; the printed output is the result.
 */
package dallarel.miniapp.easyslowmovieplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, the app's host here, launches the manifest's launcher as Android would,
 * taps its screen, launches the intent that it starts, and prints what each screen shows. Run by
 * the README's start command, not by its test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs the full lifecycle, so the printed tree is what a resumed screen shows.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);

        main.findViewById(R.id.textViewTouch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The second activity comes from the intent that the tap started, not from a fixed name,
        // so whatever the launcher starts is the screen that gets launched.
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity play = Robolectric.buildActivity(next, intent).setup().get();
        print(play);
        // If the second screen started another activity during its setup, that intent's action and
        // type are printed.
        Intent asked = shadowOf(play).getNextStartedActivity();
        if (asked != null) {
            System.out.println("  asks for: " + asked.getAction() + " " + asked.getType());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so GONE and
        // INVISIBLE branches print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only IDs whose top byte is 0x7f, the app package's own resources, are looked up by entry
        // name. Generated IDs and framework IDs are left out, as is NO_ID, which is negative.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Non-empty text takes precedence, so a view that has both text and a content description
        // prints only its text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" (checked)");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        System.out.println(line);
        // Each child prints two spaces deeper, depth first in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
