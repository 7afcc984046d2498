/*
 * Drives the avatar change from the Me tab: the options dialog, the album result, the crop result,
 * and finally the profile on the server. Album and crop answers are handed back by hand because
 * Robolectric only records started activities.
 */
package com.torbedex.lift.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.ui.activity.AlbumFilesListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** My avatar changed from the gallery: picked, cropped and uploaded to my profile. */
public class AvatarJobTest extends LiftTestBase {

    @Test
    public void avatarFromTheGalleryReachesMyProfile() throws Exception {
        String me = storeSession();
        Activity home = startHome();
        home.findViewById(R.id.view_3).performClick();
        // The avatar view appears only once the Me tab is shown, so the test waits for it before
        // tapping.
        idleUntil(() -> home.findViewById(R.id.ivAvatar) != null && home.findViewById(R.id.ivAvatar).isShown());
        home.findViewById(R.id.ivAvatar).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> options.getChildCount() == 2);
        // The gallery option is found by its label rather than by a fixed position.
        int pick = options.getPositionForView(find(options, "从相册选择"));
        options.performItemClick(options.getChildAt(pick), pick, pick);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumFilesListActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(home).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // The album's URI leads to a crop request, not straight to an upload.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output file must exist with content before the crop result is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload finishes after the crop result, so the test polls the server until the
        // profile has a photo.
        idleUntil(() -> call("followDetail", "UserId", me).getAsJsonObject().get("Photo").getAsString().length() > 0);
        assertTrue(call("followDetail", "UserId", me).getAsJsonObject().get("Photo").getAsString().endsWith(".jpg"));
    }
}
