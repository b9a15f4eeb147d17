/*
 * Runs a portrait editing screen: a picked image is shown in a movable collage view over a frame,
 * can be flipped, decorated with image and text stickers in a chosen font and color, and the
 * composed frame layout is saved as a JPEG. onCreate finds every view and attaches all click and
 * touch listeners; each toolbar button toggles its panel through a boolean flag, and opening a
 * panel builds a fresh adapter. Shared state passes through AppState: the frame index chosen
 * before launch, the font index read when a text sticker is made, and the last accepted image URI
 * that a cancelled gallery pick falls back to. The gallery button starts a chooser with request
 * code 200, handled in onActivityResult, and both save buttons hide sticker icons and call
 * saveCollage, which either waits on an interstitial ad or opens the viewer.
 */
package com.callarex.halloweenphotoeditor;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.helpers.AdHelper;
import app.editor.helpers.AdSaveScanListener;
import app.editor.helpers.AdTimerTask;
import app.editor.helpers.AppState;
import app.editor.helpers.FontClickListener;
import app.editor.helpers.FrameClickListener;
import app.editor.helpers.MultiTouchListener;
import app.editor.helpers.SaveAdListener;
import app.editor.helpers.SaveScanListener;
import app.editor.helpers.StickerClickListener;
import app.editor.helpers.colorpicker.ColorPickerDialog;
import app.editor.helpers.sticker.TextSticker;
import app.editor.helpers.text.TextStyle;

import com.callarex.halloweenphotoeditor.Sticker.StickerView;
import com.callarex.halloweenphotoeditor.college.CollageView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Views, panel flags and save state are public fields so the nested adapters, and the helper
 * listeners that are given this activity or one of its adapters, can reach them.
 */
public class PotraitFull extends AppCompatActivity {


    /**
     * Frame resource ids
     */
    public static int frameResIds[] = {
            R.mipmap.frame_1,
            R.mipmap.frame_2,
            R.mipmap.frame_3,
            R.mipmap.frame_4,
            R.mipmap.frame_5,
            R.mipmap.frame_6,
            R.mipmap.frame_7,
            R.mipmap.frame_8,
            R.mipmap.frame_9,
            R.mipmap.frame_10,
            R.mipmap.frame_11,
            R.mipmap.frame_12,
            R.mipmap.frame_13,
            R.mipmap.frame_14,
            R.mipmap.frame_15,
            R.mipmap.frame_16,
            R.mipmap.frame_17,
            R.mipmap.frame_18,
            R.mipmap.frame_19,
            R.mipmap.frame_20};


    /**
     * Featured Frameres Ids
     */
    public static int featuredFrameResIds[] = {
            R.mipmap.frame_4,
            R.mipmap.frame_9,
            R.mipmap.frame_16,
            R.mipmap.frame_8,
            R.mipmap.frame_18,
            R.mipmap.frame_11,
    };

    /**
     * Main ImageView
     */
    public ImageView backgroundView;
    /**
     * The view whose drawing cache becomes the saved image in saveCollage, so whatever it contains
     * at that moment is what gets written.
     */
    public LinearLayout frameLayout;
    /**
     * Receives the text stickers built by the OK button and is handed to StickerAdapter; its icons
     * are hidden before a save and shown again when the sticker panel closes.
     */
    public StickerView stickerView;

    /**
     * True while collageView.rotationX is 0, false while it is 180.
     */
    public boolean notFlippedVertically = true;

    /**
     * Only ever hidden in this class, as part of closing the panels.
     */
    public GridView gridView;
    public ImageView cancelTextButton, okTextButton, fontToolButton, colorToolButton;
    public LinearLayout textInputLayout;
    /**
     * Holds the typed text; the OK button turns its content into a text sticker and then clears
     * it.
     */
    public EditText textInput;
    /**
     * Its color field is set by the color picker and read when the OK button builds a text
     * sticker, so both must use this one instance.
     */
    public TextStyle textStyleHolder;
    /**
     * Sticker res Ids
     */
    public static int stickerResIds[] = new int[]{
            R.mipmap.sticker_1,
            R.mipmap.sticker_2,
            R.mipmap.sticker_3,
            R.mipmap.sticker_4,
            R.mipmap.sticker_5,
            R.mipmap.sticker_6,
            R.mipmap.sticker_7,
            R.mipmap.sticker_8,
            R.mipmap.sticker_9,
            R.mipmap.sticker_10,
    };

    /**
     * Sticker Adapter
     */
    public StickerAdapter stickerAdapter;
    /**
     * Frame Adapter
     */
    public FrameAdapter frameAdapter;

    /**
     * Thumbnails in the same order as frameResIds, so position 0 shows the icon of frame_1 and
     * position 19 that of frame_20.
     */
    public int [] frameIconResIds = {
            R.mipmap.frame_1_icon,
            R.mipmap.frame_2_icon,
            R.mipmap.frame_3_icon,
            R.mipmap.frame_4_icon,
            R.mipmap.frame_5_icon,
            R.mipmap.frame_6_icon,
            R.mipmap.frame_7_icon,
            R.mipmap.frame_8_icon,
            R.mipmap.frame_9_icon,
            R.mipmap.frame_10_icon,
            R.mipmap.frame_11_icon,
            R.mipmap.frame_12_icon,
            R.mipmap.frame_13_icon,
            R.mipmap.frame_14_icon,
            R.mipmap.frame_15_icon,
            R.mipmap.frame_16_icon,
            R.mipmap.frame_17_icon,
            R.mipmap.frame_18_icon,
            R.mipmap.frame_19_icon,
            R.mipmap.frame_20_icon
    };
    /**
     * Asset file names loaded with Typeface.createFromAsset; AppState.fontIndex indexes this
     * array, so it has to stay within 0 to 6.
     */
    public String [] fontFiles = {
            "font1.ttf",
            "font2.otf",
            "font3.ttf",
            "font4.otf",
            "font5.otf",
            "font6.otf",
            "font7.otf",
    };

    /**
     * Frame list, sticker list and font layouts
     */
    public RelativeLayout frameListLayout;
    public RelativeLayout stickerListLayout;
    /**
     * Shows StickerAdapter as a single horizontal row; frameRecycler and fontRecycler play the
     * same part for frames and fonts.
     */
    public RecyclerView stickerRecycler;
    public RecyclerView frameRecycler;
    public RecyclerView fontRecycler;
    /**
     * Controls layout
     */
    public LinearLayout controlsLayout;
    public ImageView saveButton;
    /**
     * Flips
     */
    public boolean notFlippedHorizontally = true;
    /**
     * Both buttons rotate collageView by 180 degrees around one axis and hide the open panels
     * first.
     */
    public ImageView flipHorizontalButton, flipVerticalButton;
    /**
     * Toolbar buttons
     */
    public ImageView frameButton, stickerButton, stickerTextButton, galleryButton;
    /**
     * The user's image, loaded by Glide, moved by a MultiTouchListener and flipped by rotation
     * animations.
     */
    public CollageView collageView;
    /**
     * These flags mirror whether each panel is open; the toggle handlers read them to pick the
     * opening or closing branch.
     */
    public boolean framePanelOpen = false;
    public boolean stickerPanelOpen = false;
    /**
     * Saved image path
     */
    public String savedPath;
    /**
     * Press-and-hold preview: while pressed, panels, controls and the save bar are hidden.
     */
    public ImageView visibilityToggle;
    public LinearLayout saveLayout;
    /**
     * The URI resolved from the latest accepted gallery or camera result.
     */
    public Uri selectedUri;
    /**
     * handler
     */
    public Handler handler;
    /**
     * Timer
     */
    public Timer timer;
    /**
     * Reset to 0 just before the ad timer task is scheduled in saveCollage.
     */
    public int timerTicks = 0;
    /**
     * Non-cancelable dialog shown while the interstitial loads.
     */
    public ProgressDialog progressDialog;
    public boolean textPanelOpen = false;
    public boolean fontPanelOpen = false;
    public RecyclerView stickerPanelRecycler;
    /**
     * The frame layout's drawing cache captured at save time; it is the bitmap compressed to JPEG.
     */
    public Bitmap drawingBitmap;
    /**
     * The image shown in collageView; first taken from the "image" extra, then replaced by each
     * accepted pick and reloaded for other request codes.
     */
    public Uri imageUri;
    /**
     * Non-null only when the launching intent carried a "viewpager" extra, which makes onCreate
     * use the featured frame list.
     */
    public String viewPagerExtra = null;
    public boolean saveInProgress;
    public AdHelper adHelper;
    /**
     * Interstisal Adds
     */
    public InterstitialAd interstitialAd;
    public FontAdapter fontAdapter;

    /**
     * Saves the frame layout as a JPEG; with ads enabled an interstitial is loaded,
     * otherwise the saved image is opened in the viewer.
     */
    public static void saveCollage(PotraitFull ctx) {
        // The frame and sticker lists are hidden before the capture; controlsLayout comes back
        // once the write finishes or fails.
        ctx.controlsLayout.setVisibility(View.INVISIBLE);
        ctx.frameListLayout.setVisibility(View.INVISIBLE);
        ctx.stickerListLayout.setVisibility(View.INVISIBLE);

        // Both branches capture and write the same file; they differ in the scan listener and in
        // whether an ad wait or the viewer follows.
        if (ctx.adHelper.canShowAds()) {
            // Enabling the drawing cache before getDrawingCache makes the view render into a
            // bitmap that can then be compressed.
            ctx.frameLayout.setDrawingCacheEnabled(true);
            ctx.drawingBitmap = ctx.frameLayout.getDrawingCache();

            // Ads are initialized with the app id from resources, and a new interstitial is
            // created on every save rather than reused.
            MobileAds.initialize(ctx, ctx.getString(R.string.AdmobAppID));
            ctx.interstitialAd = new InterstitialAd(ctx);
            ctx.interstitialAd.setAdUnitId(ctx.getString(R.string.AdmobInterstitialsave));

            AdRequest adRequest = new AdRequest.Builder().build();
            ctx.interstitialAd.loadAd(adRequest);
            // The two false arguments make the dialog non-indeterminate and non-cancelable, so the
            // user can't dismiss the wait.
            ctx.progressDialog = ProgressDialog.show(ctx, null, "please wait loading ...", false, false);
            // timerTicks and handler are set before scheduling; with a zero delay the first run of
            // the task can start at once on the timer's own thread, then repeats every 1000 ms.
            ctx.timer = new Timer();
            ctx.timerTicks = 0;
            ctx.handler = new Handler();
            ctx.timer.schedule(new AdTimerTask(ctx), 0, 1000);
            ctx.interstitialAd.setAdListener(new SaveAdListener(ctx));


            try {
                // Files go to a fixed folder at the root of external storage; mkdirs creates it
                // and any missing parents on first use.
                File file = new File(Environment.getExternalStorageDirectory() + "/Halloween Photo Editor");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name is the day, month, four-digit year, an underscore and the 24-hour time
                // down to seconds, so two saves in the same second give the same name and the
                // later one overwrites the earlier.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultdate = new Date();
                String name = "Saved_" + sdf.format(resultdate) + ".jpg";
                File f = new File(file.getAbsolutePath() + "/" + name);
                Log.e("path...", "" + f.getAbsolutePath());
                // Try-with-resources closes the stream even if compress throws; quality 100 is the
                // highest JPEG setting.
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    ctx.drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                // Scanning adds the new file to the media store; the listener is called once the
                // scan completes, which can be after this method returns.
                MediaScannerConnection.scanFile(ctx, new String[]{f.toString()}, null, new AdSaveScanListener(ctx));
                Toast.makeText(ctx, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                // savedPath is assigned only after the write succeeded, so a failed save leaves
                // the previous value.
                ctx.savedPath = f.getPath();
                ctx.frameLayout.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write ends the wait, so no ad and no viewer follow.
                SaveAdListener.endWait(ctx);
                Toast.makeText(ctx, "Image not saved", Toast.LENGTH_SHORT).show();
            }
            // Reached after success and after failure alike, so the controls reappear in both
            // cases while the ad wait carries on.
            ctx.controlsLayout.setVisibility(View.VISIBLE);
            Log.i("HELLO", "" + ctx.savedPath);

        } else {
            // Without ads the save is synchronous from the user's view: write, scan, then straight
            // to the viewer.
            ctx.frameLayout.setDrawingCacheEnabled(true);
            ctx.drawingBitmap = ctx.frameLayout.getDrawingCache();


            try {
                File file = new File(Environment.getExternalStorageDirectory() + "/Halloween Photo Editor");
                if (!file.exists()) {
                    file.mkdirs();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultdate = new Date();
                String name = "Saved_" + sdf.format(resultdate) + ".jpg";
                File f = new File(file.getAbsolutePath() + "/" + name);
                Log.e("path...", "" + f.getAbsolutePath());
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    ctx.drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                // SaveScanListener is used here instead of AdSaveScanListener, since no ad wait is
                // running in this branch.
                MediaScannerConnection.scanFile(ctx, new String[]{f.toString()}, null, new SaveScanListener(ctx));
                Toast.makeText(ctx, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                ctx.controlsLayout.setVisibility(View.VISIBLE);
                ctx.savedPath = f.getPath();
                ctx.frameLayout.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write brings the controls back and opens no viewer.
                ctx.controlsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(ctx, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("pathis", ctx.savedPath);
            // Only a successful write reaches the viewer, with the path it just wrote.
            Intent in = new Intent(ctx, ImageViewer.class);
            in.putExtra("saved", ctx.savedPath);
            ctx.startActivity(in);
        }
    }

    /**
     * Tells a gallery result from a camera capture and returns the URI to load. A gallery pick
     * with a content URI and a null action gives cameraUsed false and returns that URI; a null
     * intent, or one without data, is taken as a camera capture and returns the fixed file
     * pickImageResult.jpeg in the external cache directory, or null when that directory is
     * unavailable.
     */
    public Uri resolveImageUri(final Intent data) {
        // Without returned data the result is treated as a camera capture
        boolean cameraUsed = true;
        if (data != null && data.getData() != null) {
            final String action = data.getAction();
            // A result that carries a URI counts as a camera capture only when its action is
            // exactly ACTION_IMAGE_CAPTURE; a null action counts as a gallery pick.
            cameraUsed = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Uri outputUri = null;
        if (cameraUsed) {
            final File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                outputUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            }
        } else {
            // Only reached when cameraUsed is false, which requires data and its URI to be
            // non-null.
            outputUri = data.getData();
        }
        return outputUri;
    }

    /**
     * The dialog starts at the current text color, so reopening it shows the last choice.
     */
    public void showColorPicker() {
        int initialColor = this.textStyleHolder.color;
        // API 21 and above get the Material light alert dialog theme; older devices fall back to
        // the Holo light dialog.
        int themeResId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_Material_Light_Dialog_Alert
                : android.R.style.Theme_Holo_Light_Dialog;
        // A picked color is applied both to the EditText, for preview, and to textStyleHolder,
        // which the OK button reads for the sticker paint.
        ColorPickerDialog dialog = new ColorPickerDialog(this, initialColor, themeResId, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                PotraitFull.this.textInput.setTextColor(color);
                PotraitFull.this.textStyleHolder.color = color;
            }
        });
        dialog.show();
    }

    /**
     * Opens and closes the URI's stream just to test access. Returns true only when the open fails
     * with a FileNotFoundException caused by an ErrnoException, the platform's wrapper for a
     * failed system call; any other exception, or a successful open, returns false. ErrnoException
     * exists only from API 21, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public boolean isUriUnreadable(Uri uri) {
        InputStream stream = null;
        boolean unreadable = false;
        try {
            stream = getContentResolver().openInputStream(uri);
            // openInputStream can return null, so close is guarded.
            if (stream != null) {
                stream.close();
            }
        } catch (FileNotFoundException e) {
            if (e.getCause() instanceof ErrnoException) {
                unreadable = true;
            }
        } catch (Exception e) {
        }
        return unreadable;
    }

    /**
     * Handles the gallery chooser started with request code 200; any other request code just
     * reloads the current image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // Clearing the image first drops the previous bitmap before Glide loads the new
                // URI.
                collageView.setImageURI(null);
                selectedUri = resolveImageUri(data);
                imageUri = selectedUri;
                // AppState keeps the last accepted URI so a later cancelled pick can restore it.
                AppState.imageUri = imageUri;
                Glide.with(this).load(imageUri).into(collageView);

                // On API 23 and above, storage permission is requested only when it is missing and
                // the URI actually fails to open, so readable content URIs never trigger a prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (isUriUnreadable(selectedUri)) {
                            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                            // The request code 0 is the value a permission result for this request
                            // comes back with.
                            requestPermissions(permissions, 0);
                        }
                    }
                }
            }
            // A cancelled pick reloads the previously accepted image from AppState instead of
            // leaving the view as it was.
            if (resultCode == RESULT_CANCELED) {
                Glide.with(this).load(AppState.imageUri).into(collageView);
            }
        } else {
            // Covers request codes other than 200, whatever the result code, by reloading
            // imageUri.
            Glide.with(this).load(imageUri).into(collageView);
        }
    }

    /**
     * Starts MainAct and finishes, so pressing back never returns to an earlier screen in this
     * task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PotraitFull.this,MainAct.class));
        finish();
    }

    /**
     * The order matters: the layout must be set before any findViewById, and the frame table is
     * chosen from the launching extras before the listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vertical_activtiy);
        /**
         * Hide the status bar
         */
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /**
         * Initialize the ad helper
         */
        adHelper = new AdHelper(this);

        /**
         * Find the UI Elements
         */
        backgroundView = findViewById(R.id.collageBgView);
        collageView = findViewById(R.id.collageView1);

        // The image arrives as a Parcelable extra named "image" and is stored in AppState so a
        // cancelled gallery pick can fall back to it.
        imageUri = getIntent().getParcelableExtra("image");
        MobileAds.initialize(this);
        AppState.imageUri = imageUri;

        Glide.with(this).load(imageUri).into(collageView);

       // A non-null "viewpager" extra selects featuredFrameResIds, whose index must be 0 to 5;
       // otherwise frameResIds is used with an index of 0 to 19.
       viewPagerExtra = getIntent().getStringExtra("viewpager");
        if (viewPagerExtra != null) {
            backgroundView.setImageResource(featuredFrameResIds[AppState.featuredFrameIndex]);
            // Each index is read once and reset to 0, so unless it is set again the next launch
            // starts at the first entry of its list.
            AppState.featuredFrameIndex = 0;

        } else {
            backgroundView.setImageResource(frameResIds[AppState.frameIndex]);
            AppState.frameIndex = 0;
        }
        // A fresh style holder per screen; its color is what new text stickers get until the
        // picker changes it.
        textStyleHolder = new TextStyle();

        frameButton = findViewById(R.id.imgFrame);
        frameListLayout = findViewById(R.id.recycleframes);
        stickerListLayout = findViewById(R.id.recycleframes1);
        frameRecycler = findViewById(R.id.recycler_view);
        stickerRecycler = findViewById(R.id.recycler_view1);
        stickerPanelRecycler = findViewById(R.id.stickers_recycleview);
        galleryButton = findViewById(R.id.imgGallery);
        stickerButton = findViewById(R.id.imgSticker);
        saveButton = findViewById(R.id.imgSave);
        frameLayout = findViewById(R.id.frame);
        gridView = findViewById(R.id.gridViews);
        controlsLayout = findViewById(R.id.relative);
        visibilityToggle = findViewById(R.id.visibility);
        saveLayout = findViewById(R.id.savefinal);


        flipHorizontalButton = findViewById(R.id.fliphori);
        flipVerticalButton = findViewById(R.id.flipverti);
        stickerView = findViewById(R.id.stickerrrr);

        textInputLayout = findViewById(R.id.totaltext);
        textInput = findViewById(R.id.edittextstick);
        stickerTextButton = findViewById(R.id.imgStickerText);
        cancelTextButton = findViewById(R.id.cancle);
        fontToolButton = findViewById(R.id.textsymbol);
        colorToolButton = findViewById(R.id.colorsymbol);
        okTextButton = findViewById(R.id.ok);
        fontRecycler = findViewById(R.id.recycletextfonts);

        /**
         * Set The View Settings
         */
        stickerView.setShowIcons(true);
        // The sticker view starts editable, with icons and borders shown; saving turns the icons
        // off.
        stickerView.setLocked(false);
        stickerView.setShowBorder(true);

        /**
         * Initialize View Settings
         */
        collageView.setVisibility(View.VISIBLE);
        // These views start visible so the toolbar and save bar are usable at once.
        controlsLayout.setVisibility(View.VISIBLE);
        visibilityToggle.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);

        /**
         * Handle Touch Events On the View
          */

        collageView.setOnTouchListener(new MultiTouchListener());

        // A flip hides the frame, sticker, sticker-panel and grid views but leaves the panel flags
        // unchanged, so if the frame panel was open, the next frame-button tap takes the closing
        // branch.
        flipVerticalButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                frameListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                stickerPanelRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                ObjectAnimator animator;
                // notFlippedVertically is true while rotationX is 0. Each tap animates 500 ms to the
                // other side and toggles the flag.
                if (notFlippedVertically) {
                    notFlippedVertically = false;
                    animator = ObjectAnimator.ofFloat(collageView, "rotationX", 0.0f, 180f);
                } else {
                    notFlippedVertically = true;
                    animator = ObjectAnimator.ofFloat(collageView, "rotationX", 180f, 0.0f);
                }
                animator.setDuration(500);
                animator.start();
            }
        });
        // Taps alternate between 0 and 180 degrees of rotationY, each over 500 ms.
        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                frameListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                stickerPanelRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                ObjectAnimator animator;
                // notFlippedHorizontally follows the same rule as the vertical flip, using rotationY.
                if (notFlippedHorizontally) {
                    notFlippedHorizontally = false;
                    animator = ObjectAnimator.ofFloat(collageView, "rotationY", 0.0f, 180f);
                } else {
                    notFlippedHorizontally = true;
                    animator = ObjectAnimator.ofFloat(collageView, "rotationY", 180f, 0.0f);
                }
                animator.setDuration(500);
                animator.start();
            }
        });

        // Toggles the frame list; opening builds a new FrameAdapter each time instead of reusing
        // the old one.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (framePanelOpen) {
                    framePanelOpen = false;
                    frameListLayout.setVisibility(View.GONE);
                    stickerListLayout.setVisibility(View.GONE);
                    stickerPanelRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                } else {
                    framePanelOpen = true;
                    frameListLayout.setVisibility(View.VISIBLE);

                    frameRecycler.setHasFixedSize(true);
                    // The cache size of 20 matches the 20 frame icons, so every item view can stay
                    // cached while scrolling.
                    frameRecycler.setItemViewCacheSize(20);
                    frameRecycler.setDrawingCacheEnabled(true);
                    frameRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    frameRecycler.setNestedScrollingEnabled(false);
                    // The adapter shows icon ids, while its own frameIds table lists the full
                    // frames in the same order, so one position refers to the same frame in both.
                    frameAdapter = new FrameAdapter(PotraitFull.this, frameIconResIds, backgroundView, frameListLayout);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PotraitFull.this, LinearLayoutManager.HORIZONTAL, false);
                    frameRecycler.setLayoutManager(layoutManager);
                    frameRecycler.setAdapter(frameAdapter);

                }
            }
        });

        // Toggles the text entry panel; opening it focuses the EditText and forces the soft
        // keyboard up.
        stickerTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textPanelOpen) {
                    textPanelOpen = false;
                    stickerPanelRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    stickerListLayout.setVisibility(View.GONE);
                    textInputLayout.setVisibility(View.GONE);
                } else {
                    textPanelOpen = true;
                    stickerListLayout.setVisibility(View.GONE);
                    textInputLayout.setVisibility(View.VISIBLE);
                    textInput.requestFocus();
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which
                        // the cancel and OK handlers do.
                        im.toggleSoftInputFromWindow(frameLayout.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        });
        // Cancelling hides the keyboard, discards the typed text and closes the panel without
        // adding a sticker.
        cancelTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
                textInput.setText("");
                textInputLayout.setVisibility(View.GONE);
                textPanelOpen = false;
            }
        });
        // Closes the panel and, for non-empty text, adds a text sticker; text made only of spaces
        // is not empty and still makes a sticker.
        okTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
                textInputLayout.setVisibility(View.GONE);
                textPanelOpen = false;
                if (textInput.getText().toString().equals("")) {
                    Log.i("keyboard", "donothing");
                } else {
                    TextSticker textSticker = new TextSticker(PotraitFull.this);
                    textSticker.text = textInput.getText().toString();
                    // The sticker takes the color from textStyleHolder and the font file at
                    // AppState.fontIndex, loaded from assets on every tap.
                    textSticker.textPaint.setColor(textStyleHolder.color);
                    textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    Typeface myTypeface = Typeface.createFromAsset(PotraitFull.this.getAssets(), fontFiles[AppState.fontIndex]);
                    textSticker.textPaint.setTypeface(myTypeface);
                    // resizeText runs after text, color, alignment and typeface are set so the
                    // sticker is sized for its final look.
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);
                }
                // The input is cleared in both branches so the next open starts empty.
                textInput.setText("");

            }
        });
        colorToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker();
            }
        });
        // Toggles the font list; closing uses INVISIBLE, which keeps its space in the layout,
        // unlike the GONE used for the other panels.
        fontToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontPanelOpen) {
                    fontPanelOpen = false;
                    fontRecycler.setVisibility(View.INVISIBLE);
                } else {
                    fontPanelOpen = true;
                    fontRecycler.setVisibility(View.VISIBLE);
                    fontAdapter = new FontAdapter(PotraitFull.this, textInput, textInputLayout, fontFiles);
                    // One span with horizontal orientation lays the fonts out in a single
                    // scrolling row.
                    GridLayoutManager layoutManager = new GridLayoutManager(PotraitFull.this, 1, RecyclerView.HORIZONTAL, false);
                    fontRecycler.setLayoutManager(layoutManager);
                    fontRecycler.setAdapter(fontAdapter);
                }
            }
        });
        // Toggles the sticker list and closes the frame list when opening, so the two lists never
        // show together from this button.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerPanelOpen) {
                    stickerPanelOpen = false;
                    stickerPanelRecycler.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    stickerListLayout.setVisibility(View.GONE);
                    frameListLayout.setVisibility(View.GONE);
                    // Closing the panel is where sticker icons come back after a save hid them.
                    stickerView.setShowIcons(true);
                } else {
                    stickerPanelOpen = true;
                    stickerListLayout.setVisibility(View.VISIBLE);
                    frameListLayout.setVisibility(View.GONE);


                    // A new StickerAdapter is built on each open, bound to the sticker view that
                    // taps will add to.
                    stickerAdapter = new StickerAdapter(PotraitFull.this, stickerResIds, stickerView, stickerListLayout);
                    GridLayoutManager layoutManager = new GridLayoutManager(PotraitFull.this, 1, RecyclerView.HORIZONTAL, false);
                    stickerRecycler.setLayoutManager(layoutManager);
                    stickerRecycler.setAdapter(stickerAdapter);
                }
            }
        });
        /**
         * Select The Gallery Image.
         */
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                // Request code 200 must match the check in onActivityResult.
                startActivityForResult(createImagePickerIntent(), 200);
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icons are hidden before capturing so sticker handles aren't drawn into the saved
                // image; this button and saveButton behave the same.
                stickerView.setShowIcons(false);
                saveCollage(PotraitFull.this);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setShowIcons(false);
                saveCollage(PotraitFull.this);
            }
        });

        /**
         * Handle Touch Event
         */
        visibilityToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler returns true for every event, which keeps the gesture delivered to
                // this view so ACTION_UP arrives and restores the UI.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        frameListLayout.setVisibility(View.INVISIBLE);
                        stickerListLayout.setVisibility(View.INVISIBLE);
                        controlsLayout.setVisibility(View.GONE);
                        saveLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        controlsLayout.setVisibility(View.VISIBLE);
                        saveLayout.setVisibility(View.VISIBLE);
                        // The lists stay invisible after release, so the flags are reset to match
                        // and the next tap on frame or sticker opens the panel.
                        framePanelOpen = false;
                        stickerPanelOpen = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds a chooser over every activity that handles ACTION_GET_CONTENT for images. With
     * handlers A, the system documents activity and C, the documents activity becomes the main
     * target and A and C are offered as extras; with A, B and C and no documents activity, C is
     * the main target and A and B the extras.
     */
    public final Intent createImagePickerIntent() {
        List<Intent> intents = new ArrayList();
        PackageManager manager = getPackageManager();

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            // Each copy is made explicit with its component and package, so the chooser entry
            // opens exactly that activity.
            Intent newIntent = new Intent(intent);
            newIntent.setComponent(new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name));
            newIntent.setPackage(info.activityInfo.packageName);
            intents.add(newIntent);
        }

        Intent chooserIntent = intents.get(intents.size() - 1);
        for (Intent i : intents) {
            if (i.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                chooserIntent = i;
                break;
            }
        }
        // The main target is removed from the extra list so it doesn't appear twice in the
        // chooser.
        intents.remove(chooserIntent);
        Intent open = Intent.createChooser(chooserIntent, "Select source");
        // EXTRA_INITIAL_INTENTS puts the other handlers next to the main target in the same
        // chooser.
        open.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));

        return open;
    }

    /**
     * Lists frame thumbnails in a horizontal row; taps go to a FrameClickListener built with this
     * adapter and the tapped position.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        public int frameIds[] = {
                R.mipmap.frame_1,
                R.mipmap.frame_2,
                R.mipmap.frame_3,
                R.mipmap.frame_4,
                R.mipmap.frame_5,
                R.mipmap.frame_6,
                R.mipmap.frame_7,
                R.mipmap.frame_8,
                R.mipmap.frame_9,
                R.mipmap.frame_10,
                R.mipmap.frame_11,
                R.mipmap.frame_12,
                R.mipmap.frame_13,
                R.mipmap.frame_14,
                R.mipmap.frame_15,
                R.mipmap.frame_16,
                R.mipmap.frame_17,
                R.mipmap.frame_18,
                R.mipmap.frame_19,
                R.mipmap.frame_20
        };
        /**
         * The ids actually displayed, which are the icon ids passed in by the frame button.
         */
        public int itemIds[];
        public ImageView backgroundView;
        /**
         * The frame list layout passed in by the frame button, kept here next to backgroundView
         * for the click listener's use.
         */
        public RelativeLayout frameContainer;

        public FrameAdapter(PotraitFull activityContext, int itemIds[], ImageView backgroundView, RelativeLayout container) {
            this.itemIds = itemIds;
            this.backgroundView = backgroundView;
            this.frameContainer=container;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {

            // Inflates the shared fragment1 item layout; its imgSticker view holds the thumbnail.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment1, parent, false);
            return new FrameAdapter.FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FrameAdapter.FrameViewHolder holder = (FrameAdapter.FrameViewHolder) viewHolder;
            adHelper = new AdHelper(PotraitFull.this);
            // Glide loads the resource id for this position, so position must be below
            // itemIds.length, which getItemCount ensures.
            Glide.with(PotraitFull.this).load(itemIds[position]).into(holder.frameImage);
            holder.frameImage.setOnClickListener(new FrameClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return this.itemIds.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView frameImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.imgSticker);
            }

        }
    }

    /**
     * Sticker Adapter Class
     */
     public class StickerAdapter extends RecyclerView.Adapter {

        /**
         * The adapter shows the ids passed to its constructor, which the sticker button fills with
         * stickerResIds, the same ten entries in the same order as this table.
         */
        public int stickerIds[] = {
                R.mipmap.sticker_1,
                R.mipmap.sticker_2,
                R.mipmap.sticker_3,
                R.mipmap.sticker_4,
                R.mipmap.sticker_5,
                R.mipmap.sticker_6,
                R.mipmap.sticker_7,
                R.mipmap.sticker_8,
                R.mipmap.sticker_9,
                R.mipmap.sticker_10,
        };
        public int itemIds[];
        /**
         * The target sticker view, reachable by the StickerClickListener through the adapter it is
         * given.
         */
        public StickerView stickerView;
        public RelativeLayout stickerContainer;

        public StickerAdapter(PotraitFull activityContext, int itemIds[], StickerView stickerView, RelativeLayout container) {
            this.itemIds = itemIds;
            this.stickerView = stickerView;
            this.stickerContainer = container;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frameadapter2, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            // Every bind sets a new click listener carrying the bound position, so recycled views
            // never keep an old position.
            Glide.with(PotraitFull.this).load(itemIds[position]).into(holder.stickerImage);
            holder.stickerImage.setOnClickListener(new StickerClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return this.itemIds.length;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerViewHolder(View itemView) {
                super(itemView);
                stickerImage = itemView.findViewById(R.id.imgSticker);
            }

        }
    }

    /**
     * Adapter Class for font
     */

     public class FontAdapter extends RecyclerView.Adapter {

        public EditText textInput;
        public String[] fontFiles;

        /**
         * Only the EditText and the font file names are kept; the font label for each row is drawn
         * in its own font.
         */
        public FontAdapter(PotraitFull context, EditText textInput, LinearLayout textInputLayout, final String[] fontFiles) {
            this.textInput = textInput;
            this.fontFiles = fontFiles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frameadapter3, parent, false);

            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) viewHolder;
            // The typeface is loaded from assets on every bind, so each row previews the font it
            // stands for.
            holder.fontLabel.setTypeface(Typeface.createFromAsset(PotraitFull.this.getResources().getAssets(), fontFiles[position]));
            holder.fontLabel.setOnClickListener(new FontClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            // One row per font file, seven with the array passed in by the font button.
            return this.fontFiles.length;
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontLabel;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontLabel = itemView.findViewById(R.id.textView1);
            }

        }
    }
}
