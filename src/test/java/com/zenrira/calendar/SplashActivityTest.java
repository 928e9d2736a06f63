/*
 * Checks both modes of the splash. A normal launch shows the name, version, blessing and image,
 * then starts StarterActivity within 500 ms of looper time and finishes. The exit mode, chosen by
 * an IsExist extra of "Yes", shows a different message and image and finishes without starting
 * anything.
 */
package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.vaanavil.tamilcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchShowsNameVersionAndBlessingThenOpensStarter() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.display_app_name), ((TextView) splash.findViewById(R.id.tv_appName_v)).getText().toString());
        assertEquals("v9.1", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("வளமும் நலமும் பெறுக", ((TextView) splash.findViewById(R.id.tv_message)).getText().toString());
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.ic_ganesh_edit, shadowOf(((android.widget.ImageView) splash.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

        // Advances the main looper by 500 ms, so the splash's delayed step runs without real
        // waiting.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StarterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitSplashBlessesAndClosesWithoutReopening() {
        // Mirrors the intent that back on home sends, with IsExist set to "Yes".
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("IsExist", "Yes");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, exit).setup().get();
        assertEquals("வாழ்க வளமுடன்", ((TextView) splash.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(R.drawable.lord_murugan1, shadowOf(((android.widget.ImageView) splash.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // In exit mode the delayed step only finishes the activity, so nothing is queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
