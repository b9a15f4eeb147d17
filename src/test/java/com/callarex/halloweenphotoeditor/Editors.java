/*
 * Shared Robolectric helpers. photo writes a yellow PNG of a given width and a fixed height of 30
 * into the cache directory, and open starts PotraitFull on such a photo. The idle helpers poll a
 * condition while Glide finishes.
 */
package com.callarex.halloweenphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers: a photo file, the editor opened on it, and waiting for Glide. */
final class Editors {

    static Uri photo(String name, int width) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        // PNG is lossless, so the quality of 100 has no effect. Try-with-resources closes the
        // stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor on a new 40 x 30 photo and waits until the photo shows. */
    static PotraitFull open(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PotraitFull.class);
        intent.putExtra("image", photo(name, 40));
        // setup() takes the activity through create, start and resume and makes it visible; only
        // then is the photo load awaited.
        PotraitFull editor = Robolectric.buildActivity(PotraitFull.class, intent).setup().get();
        idleUntilLoaded(editor.collageView);
        return editor;
    }

    /** Glide decodes on its own threads: idle the main looper until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds, and each round idles the main
        // looper so that results posted by Glide run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so one that turns true in the last round still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void idleUntilLoaded(ImageView view) throws InterruptedException {
        idleUntil(() -> view.getDrawable() != null);
    }

    /** Width over height of the shown picture: the test photos are 30 high. */
    static float shownAspect(ImageView view) {
        Drawable shown = view.getDrawable();
        // Returns 0 when nothing is shown, so conditions comparing against 2 stay false while
        // loading; a 60 x 30 photo gives 2.
        return shown == null ? 0 : (float) shown.getIntrinsicWidth() / shown.getIntrinsicHeight();
    }

    static int resId(ImageView view) {
        // The resource id Robolectric recorded when the shown drawable was created from a
        // resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
