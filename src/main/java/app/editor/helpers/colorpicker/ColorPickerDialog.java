/*
 * Builds its layout in code: a preview strip above three sliders from 0 to 255, one per channel.
 * Any slider change recomputes the colour from all three sliders and repaints the preview. OK
 * passes that colour to the listener, so the listener must not be null.
 */
package app.editor.helpers.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with red, green and blue sliders over a preview. OK hands the colour to the
 * listener; Cancel hands on nothing.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public View preview;
    public SeekBar red, green, blue;

    public ColorPickerDialog(Context context, int initialColor, int themeResId, final OnColorSelectedListener listener) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels, used as padding and, times three, as the 48 dp preview height;
        // at density 2 these are 32 and 96 pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, padding * 3);
        // The channels come from initialColor with its alpha dropped; for example, 0x80336699
        // gives 51, 102 and 153. getColor always returns an opaque colour.
        red = addSlider(layout, Color.red(initialColor));
        green = addSlider(layout, Color.green(initialColor));
        blue = addSlider(layout, Color.blue(initialColor));
        // addSlider sets the progress before attaching the listener, so no callback fires while
        // green and blue are still null. The preview is therefore painted once here, after all
        // three sliders exist.
        preview.setBackgroundColor(getColor());
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        // With a null listener, Cancel leaves only the dialog's own dismissal.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private SeekBar addSlider(LinearLayout layout, int value) {
        SeekBar slider = new SeekBar(getContext());
        slider.setMax(255);
        slider.setProgress(value);
        slider.setOnSeekBarChangeListener(this);
        layout.addView(slider);
        return slider;
    }

    public int getColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
