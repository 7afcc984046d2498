/*
 * Opens three screens and inflates every layout in R.layout. It also plays the check sound and
 * opens the raw and asset files the app reads: nine music files, a font and the area list. Any
 * missing or broken resource fails a test.
 */
package com.torbedex.lift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.FileUtils;
import com.torbedex.lift.view.sound.SoundManager;
import com.torbedex.lift.view.ui.activity.DroidflakesActivity;
import com.torbedex.lift.view.ui.activity.IndicatHomePageActivity;
import com.torbedex.lift.view.ui.activity.IndicatParticipationActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The resources and assets that the screens and jobs read are there and load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** Each of these screens opens with its layout, and every layout inflates. */
    @Test
    public void screensOpenAndLayoutsInflate() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(DroidflakesActivity.class,
                IndicatHomePageActivity.class, IndicatParticipationActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // Exactly one child under the content frame shows that the screen set its layout once.
            assertEquals(c.getName(), 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        }
        Application app = RuntimeEnvironment.getApplication();
        // Gives the application context a theme for the inflater to resolve theme attributes
        // against.
        app.setTheme(android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(app);
        List<String> failed = new ArrayList<>();
        // Each public static field of R.layout holds a layout id, read with getInt(null).
        for (Field f : R.layout.class.getFields()) {
            try {
                // A FrameLayout parent lets the root's layout params resolve, and false keeps it
                // from being attached.
                inflater.inflate(f.getInt(null), new FrameLayout(app), false);
            } catch (InflateException e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        // Failures are gathered rather than thrown at once, so the message lists every broken
        // layout; exceptions other than InflateException still end the test at once.
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** The check sound plays, the alarm rings and the font are there, and the area list has three levels. */
    @Test
    public void soundFontAndAreaListLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SoundManager.getInstance().playCheckSound(app);
        // The private soundPool field is read so its shadow can tell which resource was played.
        SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool");
        assertTrue(Shadows.shadowOf(pool).wasResourcePlayed(R.raw.check));
        AssetFileDescriptor fd = app.getResources().openRawResourceFd(R.raw.check);
        // More than 1000 bytes tells a real sound file from an empty placeholder.
        assertTrue(fd.getLength() > 1000);

        for (int n = 1; n <= 9; n++) { // Alarm.getMusicPath(1..9)
            assertTrue(app.getAssets().openFd("music/music" + n + ".ogg").getLength() > 1000);
        }
        assertTrue(app.getAssets().open("fonts/fangzheng_lantingkanghei_gbk.ttf").available() > 0);
        // Province, first sub entry, its first sub entry, then a non-empty name: three nested
        // levels.
        JSONArray provinces = new JSONArray(FileUtils.readAssetText(app, "data/area_zh"));
        assertTrue(provinces.getJSONObject(0).getJSONArray("sub").getJSONObject(0)
                .getJSONArray("sub").getJSONObject(0).getString("name").length() > 0);
    }
}
