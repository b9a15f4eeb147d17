/*
 * Each font row gets its own listener holding its row position. A tap both previews the font in
 * the adapter's text input and records it for the next sticker.
 */
package app.editor.helpers;

import android.graphics.Typeface;
import android.view.View;

import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Picks the tapped font for the text input and for the next text sticker.
 */
public class FontClickListener implements View.OnClickListener {
    public PotraitFull.FontAdapter adapter;
    public int position;

    public FontClickListener(PotraitFull.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppState.fontIndex = position;
        // The typeface is loaded from the assets on every tap, so position must be a valid index
        // into fontFiles.
        adapter.textInput.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), adapter.fontFiles[position]));
    }
}
