/*
 * Callback for MediaScannerConnection scans of saved pictures. It keeps no state and ignores the
 * context it is given, and each completed scan writes one info line with the path and URI.
 */
package app.editor.helpers;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Logs the media scan of a saved picture.
 */
public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public SaveScanListener(PotraitFull ctx) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ": -> uri=" + uri);
    }
}
