/*
 * Opens PrivacyPolicyActivity with a "contentView" extra and checks both of its modes. "privacy"
 * sets the "Privacy Policy" title and loads the URL held in R.string.privacypolicy. "terms" sets
 * the "EULA" title and loads HTML that contains the R.string.eula text in bold.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vaanavil.tamilcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the title and the WebView
     * are in place before they are read.
     */
    private PrivacyPolicyActivity open(String contentView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class).putExtra("contentView", contentView);
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void privacyLoadsThePolicyPageAndTermsShowTheEula() {
        PrivacyPolicyActivity privacy = open("privacy");
        assertEquals("Privacy Policy", privacy.getSupportActionBar().getTitle());
        assertEquals(privacy.getString(R.string.privacypolicy), shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        PrivacyPolicyActivity terms = open("terms");
        assertEquals("EULA", terms.getSupportActionBar().getTitle());
        // The terms page is loaded as data rather than as a URL, so the test reads the last
        // loadDataWithBaseURL call instead of getLastLoadedUrl.
        String html = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<b>" + terms.getString(R.string.eula)));
    }
}
