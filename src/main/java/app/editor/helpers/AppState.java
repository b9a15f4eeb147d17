/*
 * Process-wide static values that the editor's screens read and write directly, with no
 * synchronisation; the indices start at 0.
 */
package app.editor.helpers;

import android.net.Uri;

/**
 * State shared by the editor's screens: the photo being edited, the frame picked before the
 * editor opens, and the font of the next text sticker.
 */
public class AppState {
    public static Uri imageUri;
    public static int frameIndex = 0;
    public static int featuredFrameIndex = 0;
    public static int fontIndex = 0;
}
