/*
 * An AppCompatImageView that adds no behaviour; its only constructor is the one layout inflation
 * uses.
 */
package com.callarex.halloweenphotoeditor.college;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo in the editor.
 */
public class CollageView extends AppCompatImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
