/*
 * Inherits everything from SaveScanListener, so a scan is logged the same way whether or not ads
 * were shown; the context is only passed up.
 */
package app.editor.helpers;

import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Logs the media scan of a picture saved while ads are shown.
 */
public class AdSaveScanListener extends SaveScanListener {

    public AdSaveScanListener(PotraitFull ctx) {
        super(ctx);
    }
}
