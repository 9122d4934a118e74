package com.drabedex.utils.tools.media;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * A song's media store entry, as far as playback needs it.
 */
final class MediaLookup {
    private boolean ringtone;

    /**
     * Reads the cursor's current row; null when the row doesn't tell whether it is a ringtone.
     */
    MediaLookup fromCursor(Cursor cursor, MediaLocation location) {
        // getColumnIndex gives -1 when the cursor lacks the column; that case yields null.
        int column = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
        if (column < 0)
            return null;
        MediaLookup entry = new MediaLookup();
        // Any non-zero value counts as a ringtone.
        entry.ringtone = cursor.getInt(column) != 0;
        return entry;
    }

    /**
     * A ringtone would loop on its own, so it is stopped after one play.
     */
    boolean shouldStopAfterPlay() {
        return ringtone;
    }
}
