/*
 * Registers a fake ContentProvider under MediaStore's authority and runs
 * LocalVideoLoader.loadVideos. It checks that the query went to the external video table sorted by
 * DATE_MODIFIED descending. Each returned row must become a LocalVideo with its path, title and
 * size. The pinyin display name must come back lower-cased, with Chinese characters turned to
 * pinyin. A second test registers no provider and expects an empty list rather than an exception.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local video scan reads the media store's video table. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoLoaderTest {

    /** A media store holding two videos; it keeps the query it was asked. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can read the last query after the loader has returned; query() sets
         * both fields.
         */
        static Uri queriedUri;
        static String queriedOrder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queriedUri = uri;
            queriedOrder = sortOrder;
            // The cursor takes the caller's projection as its columns, so it holds exactly the
            // columns the loader asked for, in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String column : projection) {
                // every column the loader asks for must be one of these
                assertTrue(column, column.equals(MediaStore.Video.Media.DATA) || column.equals(MediaStore.Video.Media.TITLE)
                        || column.equals(MediaStore.Video.Media.DISPLAY_NAME) || column.equals(MediaStore.Video.Media.SIZE));
            }
            // Rows come back in the order they are added; the provider does not sort, so the
            // test's "first" video is simply this row.
            cursor.addRow(row(projection, "/sdcard/Movies/海边日落.mp4", "海边日落", "海边日落.mp4", 3145728L));
            cursor.addRow(row(projection, "/sdcard/DCIM/Trip A.mkv", "Trip A", "Trip A.mkv", 512L));
            return cursor;
        }

        /**
         * Fills a row in the projection's column order: DATA gets the path, TITLE the title,
         * DISPLAY_NAME the name, and any other column (only SIZE passes the check in query) the
         * size, boxed as a Long. For example, projection {TITLE, SIZE} gives {"Trip A", 512L}.
         */
        private static Object[] row(String[] projection, String path, String title, String name, long size) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String c = projection[i];
                row[i] = c.equals(MediaStore.Video.Media.DATA) ? path : c.equals(MediaStore.Video.Media.TITLE) ? title
                        : c.equals(MediaStore.Video.Media.DISPLAY_NAME) ? name : (Object) size;
            }
            return row;
        }

        /**
         * The remaining provider operations are not used by the loader and return null or 0.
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

    @Test
    public void loadsEveryVideoOfTheMediaStoreNewestFirst() {
        // Robolectric routes content-resolver calls for this authority to the fake provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        List<LocalVideo> videos = new LocalVideoLoader(RuntimeEnvironment.getApplication()).loadVideos();

        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProvider.queriedUri);
        assertEquals(MediaStore.Video.Media.DATE_MODIFIED + " DESC", MediaProvider.queriedOrder);
        assertEquals(2, videos.size());
        LocalVideo first = videos.get(0);
        assertEquals("/sdcard/Movies/海边日落.mp4", first.getPath());
        assertEquals("海边日落", first.getTitle());
        assertEquals(3145728L, first.getSize());
        // "海边日落.mp4" becomes toneless pinyin joined without spaces, while the ASCII name "Trip
        // A.mkv" is only lower-cased and keeps its space.
        assertEquals("haibianriluo.mp4", first.getPinyinDisplayname());
        assertEquals("trip a.mkv", videos.get(1).getPinyinDisplayname());
    }

    @Test
    public void noMediaStoreGivesAnEmptyList() {
        // With no provider registered, the loader must still return an empty list rather than
        // throw.
        assertTrue(new LocalVideoLoader(RuntimeEnvironment.getApplication()).loadVideos().isEmpty());
    }
}
