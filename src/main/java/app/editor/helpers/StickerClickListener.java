/*
 * One listener per sticker row. Each tap builds a new DrawableSticker from stickerIds[position],
 * so tapping the same row twice adds two independent stickers.
 */
package app.editor.helpers;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.editor.helpers.sticker.DrawableSticker;
import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Adds the tapped sticker to the StickerView.
 */
public class StickerClickListener implements View.OnClickListener {
    public PotraitFull.StickerAdapter adapter;
    public int position;

    public StickerClickListener(PotraitFull.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // addSticker centres the new sticker and makes it the current one, so the most recent tap
        // gets the handles.
        adapter.stickerView.addSticker(new DrawableSticker(
                ContextCompat.getDrawable(v.getContext(), adapter.stickerIds[position])));
    }
}
