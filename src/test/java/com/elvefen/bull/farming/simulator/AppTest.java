/*
 * Robolectric tests that check the app's generated resource tables, its ad layouts and its
 * manifest against each other without a device. The first test walks both R classes by reflection
 * and then inflates the ad layouts. The second resolves the launcher intent, starts that activity,
 * and checks its window and the application entry.
 */
package com.elvefen.bull.farming.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsResourceAndTheAdLayoutsInflate() throws Exception {
        // Every static field in each nested class of both R classes must resolve back to its own
        // names: for example, R.layout.unityads_view_video_play must report type "layout" and
        // entry "unityads_view_video_play".
        for (Class<?> r : new Class<?>[] {R.class, com.elvefen.bull.farming.simulator.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    assertEquals(type.getSimpleName(), context.getResources().getResourceTypeName(field.getInt(null)));
                    assertEquals(field.getName(), context.getResources().getResourceEntryName(field.getInt(null)));
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The pause button id is checked in its own layout, which is why the loop below skips it.
        assertNotNull(inflater.inflate(R.layout.unityads_button_pause, null).findViewById(R.id.unityAdsPauseButton));
        // The paused layout only has to inflate without throwing.
        inflater.inflate(R.layout.unityads_view_video_paused, null);
        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        // Every other id in R.id must exist in the play layout, so adding an id that this layout
        // lacks makes the test fail.
        for (Field field : R.id.class.getFields()) {
            if (field.getInt(null) != R.id.unityAdsPauseButton) {
                assertNotNull(field.getName(), play.findViewById(field.getInt(null)));
            }
        }
    }

    @Test
    public void launcherOpensThePlayerFullScreen() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the title and window flags checked below come
        // from the manifest and resources, not from the activity body.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // The flags value is a bit mask, so a nonzero result means the fullscreen bit is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without GET_META_DATA, info.metaData would be null and the last assertion would throw.
        ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }
}
