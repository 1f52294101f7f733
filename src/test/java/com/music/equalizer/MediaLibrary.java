/*
 * Serves a fixed song list to the app under test as a content provider. query ignores the URI,
 * projection, selection and sort order, and rebuilds its cursor from songs on every call. The
 * write methods refuse, so songs must be filled directly before the app queries.
 */
package com.music.equalizer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media library, the host's part: answers MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
 * with a row for each song given to it (title, artist, path, duration in ms).
 */
public class MediaLibrary extends ContentProvider {
    /**
     * Each entry is one row in the column order title, artist, path, duration; MatrixCursor.addRow
     * throws IllegalArgumentException for an array of any other length.
     */
    List<String[]> songs = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's projection is not used, so every query gets these four columns and every
        // row, in list order.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION});
        for (String[] song : songs) {
            cursor.addRow(song);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
