/*
 * Checks the tutorial screen against the tuto_video node of the app's database reference. Two
 * video maps are written there, TutorialActivity is built, and the main looper is idled so posted
 * work lands before the RecyclerView is read. The test then reads each row's android.R.id.text1
 * title, clicks the second row to check the ACTION_VIEW intent it starts, and finally writes a
 * third child to see the item count follow the node.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.tutorial.TutorialActivity;
import com.elneno.cvmaker.singleton.AppSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private static Map<String, Object> video(String title, String link) {
        Map<String, Object> video = new HashMap<>();
        video.put("title", title);
        video.put("link", link);
        return video;
    }

    @Test
    public void theListShowsEachDatabaseVideoOnceAndARowOpensItsLink() {
        Map<String, Object> videos = new HashMap<>();
        videos.put("v1", video("Fill in your details", "https://videos.example/details"));
        videos.put("v2", video("Export your resume", "https://videos.example/export"));
        // Seeded before the activity is built, so both entries already exist when the screen first
        // reads the node.
        AppSingleton.getInstance().getDatabaseRef().child("tuto_video").setValue(videos);

        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list only has child views once it is measured and laid out; the 1000x2000 bounds
        // leave room for both rows, so getChildAt(0) and getChildAt(1) are not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Fill in your details", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Export your resume", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://videos.example/export", opened.getDataString());

        // This child is written while the screen is already showing, so a count of 3 shows the
        // list follows later changes and did not add v1 and v2 a second time.
        AppSingleton.getInstance().getDatabaseRef().child("tuto_video").child("v3").setValue(video("Add a signature", "https://videos.example/signature"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
