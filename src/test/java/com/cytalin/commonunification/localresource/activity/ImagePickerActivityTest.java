/*
 * Feeds the image picker a MediaStore of two paths, one a real temp file and one a file that does
 * not exist, then drives both selection modes. The static rows array is the shared state: setUp
 * fills it and registers Media under the MediaStore authority before any test opens the picker,
 * and Media returns it on every query. shownGrid waits for the grid and checks that only the real
 * file is listed. Each test then clicks and reads the "data" list from the result intent.
 */
package com.cytalin.commonunification.localresource.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.cytalin.Backend;
import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The image picker, opened the way its callers open it ("singleSelect" false from the attendance
 * forms and the chat, true from the avatar and QR screens): the grid shows the device's pictures
 * (a stale MediaStore row whose file is gone left out), and the picked paths come back as "data".
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * It is static because Robolectric builds the provider rather than the test. setUp replaces it
     * before each test.
     */
    private static String[] rows;

    /** The device's MediaStore, holding the rows the test gives it. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same one-column cursor of paths, whatever the uri, projection,
         * selection or sort order, so the picker sees every row the test set.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String row : rows) {
                cursor.addRow(new Object[]{row});
            }
            return cursor;
        }

        /**
         * Only query is used. The other operations return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;
    private String picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app is marked logged in and granted storage read before the picker opens, so the
        // picker gets as far as the media query.
        CommonTestSupport.loggedIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real, empty file, so its path exists on disk. The gone.jpg beside it is never created.
        File file = File.createTempFile("photo", ".jpg");
        picture = file.getAbsolutePath();
        rows = new String[]{picture, new File(file.getParent(), "gone.jpg").getAbsolutePath()};
        // Registers Media for MediaStore.AUTHORITY, so the picker's queries for images reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    private GridView shownGrid(Activity activity) throws Exception {
        final GridView grid = activity.findViewById(R.id.gridview_image);
        // Waits for a first item, then requires exactly one. The missing gone.jpg must be left
        // out, and the one item must be the temp file's path.
        Backend.waitUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(picture, grid.getAdapter().getItem(0));
        return grid;
    }

    @Test
    public void multiSelectPicksAPictureAndCompleteReturnsItsPath() throws Exception {
        Intent extras = new Intent().putExtra("singleSelect", false);
        Activity activity = CommonTestSupport.open(app, "ImagePickerActivity", extras);
        GridView grid = shownGrid(activity);

        // In multi-select a grid click only toggles the picture's check box, and the screen stays
        // open.
        grid.performItemClick(null, 0, 0);
        // A view freshly built for position 0 shows the adapter's checked state.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertTrue(((CheckBox) cell.findViewById(R.id.cb_check)).isChecked());
        assertTrue(!activity.isFinishing());

        // right_text completes the pick, returning RESULT_OK with the picked paths as a string
        // list extra.
        activity.findViewById(R.id.right_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> data = shadowOf(activity).getResultIntent().getStringArrayListExtra("data");
        assertEquals(Arrays.asList(picture), data);
    }

    @Test
    public void singleSelectReturnsThePictureAtOnce() throws Exception {
        Intent extras = new Intent().putExtra("singleSelect", true);
        Activity activity = CommonTestSupport.open(app, "ImagePickerActivity", extras);
        // In single-select the complete button is hidden before any click.
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
        GridView grid = shownGrid(activity);

        // One click finishes the screen at once with that picture's path as the result.
        grid.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(picture), shadowOf(activity).getResultIntent().getStringArrayListExtra("data"));
    }
}
