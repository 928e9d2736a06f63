/*
 * Each screen is built from the intent the previous one started, so the walk follows the app's own
 * navigation. The StandInServer runs for the whole walk and is stopped in finally even when a
 * screen throws.
 */
package com.zenrira.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vaanavil.tamilcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the app the way the launcher does, under Robolectric: the manifest's launcher intent,
 * then each activity it starts (splash, onboarding, home), printing what each screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        // Serves its default files while the screens run, so launch-time network work gets an
        // answer.
        StandInServer versionServer = StandInServer.startDefault();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.vaanavil.tamilcalendar");
            // Stops after three screens, or earlier as soon as a screen starts nothing and the
            // next intent is null.
            for (int screen = 0; intent != null && screen < 3; screen++) {
                // The component class name comes from the started intent, so a non-Activity class
                // fails fast in asSubclass.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // 40 rounds of 25 ms real sleep plus 25 ms of looper time give about one second
                // per screen for background threads to post their results before printing.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(25);
                    ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                }
                System.out.println("=== " + type.getSimpleName());
                print(activity.getWindow().getDecorView(), "");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("--- dialog");
                    print(dialog.getWindow().getDecorView(), "");
                    // Only a dialog with a continuee button, the licence dialog, is clicked
                    // through; any other dialog is just printed.
                    View agree = dialog.findViewById(R.id.continuee);
                    if (agree != null) {
                        agree.performClick();
                    }
                }
                // Onboarding waits for the user, so skip is tapped to make it start home.
                if (activity instanceof StarterActivity) {
                    activity.findViewById(R.id.skip).performClick();
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            versionServer.stop();
        }
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so that each text stays on one output line; the indent is
            // passed down unchanged, so the output is flat.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
