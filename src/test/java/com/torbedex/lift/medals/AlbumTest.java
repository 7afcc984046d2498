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
import android.widget.AbsListView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 13: picking photos from the device's albums (J69) and the background upload of a note's
 * photo (N13). The screens that start them (the note screen's and the Me tab's gallery picks) are
 * still left out of the build, so the album and the service are started as those do.
 */
public class AlbumTest extends LiftTestBase {

    /** The device's media store: image rows (id, path, date added), newest first. */
    public static class Media extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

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

    /** J69: a folder's photos are chosen; the album answers with the first chosen one's media URI. */
    @Test
    public void picksPhotosFromAFolder() throws Exception {
        Media.rows.clear();
        Media.rows.add(new Object[] {12L, file("Camera", "b.png").getPath(), 200L});
        Media.rows.add(new Object[] {11L, file("Camera", "a.png").getPath(), 100L});
        Media.rows.add(new Object[] {13L, file("Screenshots", "c.png").getPath(), 50L});
        Robolectric.setupContentProvider(Media.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        AlbumFilesListActivity files = launch(AlbumFilesListActivity.class, new Intent(app, AlbumFilesListActivity.class));
        String folders = screenText(files);
        assertTrue(folders, folders.contains("最近照片(3)") && folders.contains("Camera(2)") && folders.contains("Screenshots(1)"));
        AbsListView list = (AbsListView) files.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(files).split("\n")[i + 1].startsWith("Camera")) {
                clickItem(list, i);
            }
        }
        Intent next = shadowOf(files).getNextStartedActivity();
        AlbumPhotoActivity photos = launch(AlbumPhotoActivity.class, next);
        AbsListView grid = (AbsListView) photos.findViewById(R.id.gridView);
        idleUntil(() -> grid.getChildCount() == 2);
        clickItem(grid, 0);
        clickItem(grid, 1);
        tap(photos, "完成(2/9)");
        assertTrue(photos.isFinishing());
        shadowOf(files).receiveResult(next, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        assertEquals("content://media/external/images/media/12", shadowOf(files).getResultIntent().getData().toString());
    }

    /** N13: the service uploads the note's photo and tells the app (Act 1001) what the server stored. */
    @Test
    public void uploadsANotePhotoInTheBackground() throws Exception {
        String me = storeSession("早起");
        UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
        String genId = serverHabits(me).get("早起").get("GenId").getAsString();
        String habitId = serverHabits(me).get("早起").get("Id").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        TimeConsumIntentService.startTask(app, 2, genId, file("GDCameraTemp", "note.jpg").getPath());
        Robolectric.buildIntentService(TimeConsumIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("global_message_callback", told.getAction());
        assertEquals(1001, told.getIntExtra("Act", 0));
        assertEquals(genId, told.getStringExtra("genid"));
        HabitDesc.UserMsgPhoto photo = (HabitDesc.UserMsgPhoto) told.getSerializableExtra("UserMsgPhoto");
        assertTrue(call("habitCircumstance", "UserId", me, "DetailId", habitId).toString().contains(photo.Original));
    }
}
