/*
 * Sets up a fake media store of image rows backed by real files and drives the album screens
 * through it, then drives the note screen's photo flow. The first test goes from folder list to
 * photo grid to the result; the second picks a photo on the note screen, handles the album and
 * crop results itself, publishes, and runs the upload service by hand. Media.rows is static and
 * shared by every query, so each test that reads the album must fill it first.
 */
package com.torbedex.lift.medals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.activity.AnnotationActivity;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.service.TimeConsumIntentService;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitDesc;
import com.torbedex.lift.view.ui.activity.AlbumFilesListActivity;
import com.torbedex.lift.view.ui.activity.AlbumPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking photos from the device's albums and a note with a photo from the album,
 * uploaded in the background. The album is opened as the gallery picks open it.
 */
public class AlbumTest extends LiftTestBase {

    /** The device's media store: image rows (id, path, date added), newest first. */
    public static class Media extends ContentProvider {
        /**
         * Returned rows must match the caller's projection in count and order (id, path, date
         * added), since MatrixCursor.addRow rejects a row whose length differs from the columns.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The URI, selection, arguments and sort order are all ignored: every query returns all
         * rows in insertion order, so rows must already be stored newest first.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Nothing can be written: insert gives no URI and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Files go under the app's external files dir in a subfolder named dir. In the first test,
     * photos in the same subfolder are expected to be listed together under that folder's name.
     */
    static File file(String dir, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir + "/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f;
    }

    static void clickItem(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** A folder's photos are chosen; the album answers with the first chosen one's media URI. */
    @Test
    public void picksPhotosFromAFolder() throws Exception {
        // The rows are static and outlive a test, so earlier entries are dropped before the three
        // used here are added.
        Media.rows.clear();
        Media.rows.add(new Object[] {12L, file("Camera", "b.png").getPath(), 200L});
        Media.rows.add(new Object[] {11L, file("Camera", "a.png").getPath(), 100L});
        Media.rows.add(new Object[] {13L, file("Screenshots", "c.png").getPath(), 50L});
        Robolectric.setupContentProvider(Media.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        AlbumFilesListActivity files = launch(AlbumFilesListActivity.class, new Intent(app, AlbumFilesListActivity.class));
        String folders = screenText(files);
        // Three rows give the all-photos entry a count of 3; two under Camera and one under
        // Screenshots give Camera(2) and Screenshots(1).
        assertTrue(folders, folders.contains("最近照片(3)") && folders.contains("Camera(2)") && folders.contains("Screenshots(1)"));
        AbsListView list = (AbsListView) files.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // List child i is matched to screen-text line i + 1, because the first text line comes
            // before the list rows.
            if (screenText(files).split("\n")[i + 1].startsWith("Camera")) {
                clickItem(list, i);
            }
        }
        // Robolectric only records the started activity, so the photo grid is launched from the
        // recorded intent by hand.
        Intent next = shadowOf(files).getNextStartedActivity();
        AlbumPhotoActivity photos = launch(AlbumPhotoActivity.class, next);
        AbsListView grid = (AbsListView) photos.findViewById(R.id.gridView);
        // The grid fills later, so the test waits for the two Camera photos.
        idleUntil(() -> grid.getChildCount() == 2);
        clickItem(grid, 0);
        clickItem(grid, 1);
        // After both photos are chosen, the done button reads 2 chosen out of a limit of 9.
        tap(photos, "完成(2/9)");
        assertTrue(photos.isFinishing());
        // The folder screen does not get the grid's result on its own, so the grid's result code
        // and intent are handed back to it as if it had returned.
        shadowOf(files).receiveResult(next, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // Position 0 of the grid is b.png, id 12, the newest Camera row. The answer carries that
        // first chosen photo's media URI.
        assertEquals("content://media/external/images/media/12", shadowOf(files).getResultIntent().getData().toString());
    }

    /**
     * A note with a photo: the note screen's gallery pick opens the album; the photo it answers is
     * cropped, the note published and the photo uploaded in the background.
     */
    @Test
    public void notePhotoIsPickedFromTheAlbumAndUploaded() throws Exception {
        String me = storeSession("早起");
        // Restoring fills the UserSession singleton from the stored session before the note screen
        // reads it.
        UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
        JsonObject habit = serverHabits(me).get("早起");
        // The server's JSON for the habit is turned into a HabitMyself and put in TransientStore
        // under this key before the screen starts.
        TransientStore.put(7, new Gson().fromJson(habit, HabitMyself.class));
        Application app = RuntimeEnvironment.getApplication();
        AnnotationActivity note = launch(AnnotationActivity.class, new Intent(app, AnnotationActivity.class));
        note.findViewById(R.id.ivIcon).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> options.getChildCount() == 2);
        // The first of the two options is the gallery pick; the next line checks that it opened
        // the album.
        clickItem(options, 0);
        Intent album = shadowOf(note).getNextStartedActivity();
        assertEquals(AlbumFilesListActivity.class.getName(), album.getComponent().getClassName());
        // The album's answer is faked with the same kind of media URI the first test gets back.
        shadowOf(note).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/12")));
        Intent crop = shadowOf(note).getNextStartedActivity();
        assertEquals("content://media/external/images/media/12", crop.getData().toString());
        // The cropped image is written to the EXTRA_OUTPUT path before the crop result arrives, so
        // a file is there to upload.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(note).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((EditText) note.findViewById(R.id.etInput)).setText("今天早起了");
        note.findViewById(R.id.btnTopRightBtn).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // Started services are only recorded, so the upload service is built and its intent
        // handled here, synchronously.
        Robolectric.buildIntentService(TimeConsumIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The service's outcome is taken from the most recent broadcast.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("global_message_callback", told.getAction());
        assertEquals(1001, told.getIntExtra("Act", 0));
        assertEquals(habit.get("GenId").getAsString(), told.getStringExtra("genid"));
        HabitDesc.UserMsgPhoto photo = (HabitDesc.UserMsgPhoto) told.getSerializableExtra("UserMsgPhoto");
        JsonObject desc = call("habitCircumstance", "UserId", me, "DetailId", habit.get("Id").getAsString()).getAsJsonObject();
        // The photo the service reports must be the first photo in the habit's server record.
        assertEquals(photo.Original, desc.getAsJsonArray("UserMsgPhotos").get(0).getAsJsonObject().get("Original").getAsString());
    }
}
