/*
 * Robolectric test that the interview-questions list opens the in-app web page for a job. It
 * counts the topics, lays the list out so rows exist, taps the first row, and then builds the
 * started WebsiteActivity from that intent. The last loaded URL must contain the job name,
 * URL-encoded.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.interview_qn.InterviewQnActivity;
import com.elneno.cvmaker.module.other.open_website.WebsiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterviewQnTest {

    @Test
    public void aJobOpensItsInterviewQuestionsInTheInAppPage() {
        InterviewQnActivity topics = Robolectric.buildActivity(InterviewQnActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        // The list is expected to hold 193 job topics.
        assertEquals(193, list.getAdapter().getItemCount());
        // Measure and layout create the child rows; without them getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Academic Advisor", ((TextView) list.getChildAt(0).findViewById(R.id.dispTag)).getText().toString());
        list.getChildAt(0).performClick();

        // The tap must start WebsiteActivity, and that intent is reused to build the page.
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(WebsiteActivity.class.getName(), next.getComponent().getClassName());
        WebsiteActivity page = Robolectric.buildActivity(WebsiteActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Spaces in the job title are encoded as %20, so "Academic Advisor" must show up as
        // Academic%20Advisor%20Interview%20questions in the URL.
        assertTrue(url, url.contains("Academic%20Advisor%20Interview%20questions"));
    }
}
