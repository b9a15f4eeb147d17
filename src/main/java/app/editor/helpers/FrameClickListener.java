/*
 * One listener per frame row. A tap swaps the background image to frameIds[position], and
 * positions are zero-based, so row 2 shows the third entry.
 */
package app.editor.helpers;

import android.view.View;

import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Sets the background to the full frame whose icon was tapped.
 */
public class FrameClickListener implements View.OnClickListener {
    public PotraitFull.FrameAdapter adapter;
    public int position;

    public FrameClickListener(PotraitFull.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.backgroundView.setImageResource(adapter.frameIds[position]);
    }
}
