/*
 * Full-screen single ImageView into which Glide loads the file at the "saved" path, decoding off
 * the main thread.
 */
package com.callarex.halloweenphotoeditor;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the saved picture whose path comes in the extra "saved".
 */
public class ImageViewer extends AppCompatActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        setContentView(imageView);
        // A missing extra gives a null path, and new File throws NullPointerException for it.
        Glide.with(this).load(new File(getIntent().getStringExtra("saved"))).into(imageView);
    }
}
