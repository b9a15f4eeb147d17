/*
 * Entry screen: a button opens a GET_CONTENT chooser for any image type, and the returned content
 * URI is handed to PotraitFull as the "image" extra.
 */
package com.callarex.halloweenphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: picks a photo and opens it in the editor.
 */
public class MainAct extends AppCompatActivity {
    /**
     * Request code that ties the chooser's result back to onActivityResult.
     */
    public static final int PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_photo)), PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI opens nothing and
        // leaves this screen as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, PotraitFull.class);
            editor.putExtra("image", data.getData());
            startActivity(editor);
        }
    }
}
