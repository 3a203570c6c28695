/*
 * Shows a small dialog with a title row and three options (camera, gallery, cancel), and turns the
 * user's choice into a list of local file paths passed to the PhotoCallback. Camera photos are
 * written by the camera app into a fresh file made by PhotoIntentHelper before launch. Gallery
 * picks are copied into the cache folder, at most maxCount of them. When crop is enabled and
 * exactly one photo results, it first goes through a crop request. The two paths photoPath and
 * cropFilePath carry the state between launching an external screen and reading its result in
 * onActivityResult, and only those two are kept in the saved instance state.
 */
package me.ele.photochooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.ele.photochooser.photo.ImageLoader;
import me.ele.photochooser.photo.ThemeConfig;
import me.ele.youcai.supplier.R;

/**
 * Small dialog offering camera, gallery or cancel. The photos come from the device's camera and
 * gallery apps; their results reach this fragment through the host activity's onActivityResult.
 * Every chosen photo is handed back as the path of a local file in the chooser's cache folder.
 */
public class PhotoChooserDialog extends DialogFragment {

    public interface PhotoCallback {
        void onSelected(ArrayList<String> paths);
    }

    /**
     * The three request codes tell onActivityResult which external screen is answering.
     */
    private static final String ARG_TITLE = "title";
    private static final String STATE_PHOTO_FILE = "photo_file";
    private static final String STATE_CROP_FILE = "crop_file";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * Values above 1 make the gallery allow several picks, and copyPicked counts at least one even
     * when this is 0 or negative.
     */
    private int maxCount = 1;
    private boolean cropEnabled;
    private ThemeConfig themeConfig;
    private ImageLoader imageLoader;
    private PhotoCallback callback;

    /**
     * The photo being taken by the camera, or the one being cropped.
     */
    private String photoPath;
    /**
     * Target file of the crop screen; it is deleted if the crop is cancelled.
     */
    private String cropFilePath;

    /**
     * The title goes into the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static PhotoChooserDialog newInstance(String title) {
        PhotoChooserDialog dialog = new PhotoChooserDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Most photos one choice may return. The camera always gives one.
     */
    public PhotoChooserDialog setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PhotoChooserDialog setThemeConfig(ThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
        return this;
    }

    public PhotoChooserDialog setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * When enabled, a single chosen photo goes through the device's crop screen first, if the
     * device has one.
     */
    public PhotoChooserDialog setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public PhotoChooserDialog setCallback(PhotoCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are restored here because the host activity may be recreated while the camera
        // or crop app is in front, and onActivityResult needs them afterwards.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_FILE);
            cropFilePath = savedInstanceState.getString(STATE_CROP_FILE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_FILE, photoPath);
        outState.putString(STATE_CROP_FILE, cropFilePath);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        return dialog;
    }

    private View createContentView() {
        // Without a configured theme, the Builder defaults are used.
        ThemeConfig theme = themeConfig != null ? themeConfig : new ThemeConfig.Builder().build();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);

        // The title row takes no pressed states or click listener, only the title colours.
        TextView titleView = createRow(getArguments() != null ? getArguments().getString(ARG_TITLE) : null);
        titleView.setTextColor(theme.getTitleColor());
        titleView.setBackgroundColor(theme.getTitleBgColor());
        layout.addView(titleView);

        TextView cameraView = createOption(getString(R.string.photo_chooser_camera), theme);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        layout.addView(cameraView);

        TextView galleryView = createOption(getString(R.string.photo_chooser_gallery), theme);
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        layout.addView(galleryView);

        TextView cancelView = createOption(getString(R.string.cancel), theme);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelView);
        return layout;
    }

    private TextView createRow(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // 48 dp converted to pixels for this screen; at density 2.0 that is 96 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    private TextView createOption(String text, ThemeConfig theme) {
        TextView option = createRow(text);
        // The pressed set comes first and the empty set last, because a ColorStateList or
        // StateListDrawable takes the first entry that matches, and an empty set matches every
        // state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        option.setTextColor(new ColorStateList(states, new int[]{theme.getLabelPressedColor(), theme.getLabelColor()}));
        StateListDrawable background = new StateListDrawable();
        background.addState(states[0], new ColorDrawable(theme.getPressedColor()));
        // When an option is not pressed, its background is fully transparent.
        background.addState(states[1], new ColorDrawable(0x00000000));
        option.setBackgroundDrawable(background);
        option.setClickable(true);
        return option;
    }

    /**
     * The file exists before the intent is built, so the camera app has a target to write into; if
     * it can't be created, the dialog just closes.
     */
    private void openCamera() {
        Intent intent;
        try {
            File file = PhotoIntentHelper.createPhotoFile(getActivity());
            photoPath = file.getAbsolutePath();
            intent = PhotoIntentHelper.createCameraIntent(getActivity(), file);
        } catch (IOException e) {
            e.printStackTrace();
            dismiss();
            return;
        }
        startForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        startForResult(PhotoIntentHelper.createGalleryIntent(maxCount > 1), REQUEST_GALLERY);
    }

    /**
     * Without an app that answers the intent the chooser simply closes.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the dialog open for another choice.
        if (resultCode != Activity.RESULT_OK) {
            // The camera leaves the empty temp file behind on cancel, so it is removed here.
            if (requestCode == REQUEST_CAMERA && photoPath != null) {
                new File(photoPath).delete();
            }
            // A cancelled crop still delivers the uncropped photo held in photoPath, and then the
            // dialog closes.
            if (requestCode == REQUEST_CROP && cropFilePath != null) {
                new File(cropFilePath).delete();
                deliver(singlePath(photoPath));
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera result carries no data; the photo is the file at photoPath.
                onPhotosChosen(singlePath(photoPath));
                break;
            case REQUEST_GALLERY:
                onPhotosChosen(copyPicked(data));
                break;
            case REQUEST_CROP:
                deliver(singlePath(cropFilePath));
                break;
            default:
                break;
        }
    }

    /**
     * An empty list when the file was never written.
     */
    private ArrayList<String> singlePath(String path) {
        ArrayList<String> paths = new ArrayList<>();
        // A zero-length file means nothing was written, for example a camera that answered OK
        // without saving; the list then stays empty.
        if (path != null && new File(path).length() > 0) {
            paths.add(path);
        }
        return paths;
    }

    /**
     * Copies the picked images into the cache folder, at most maxCount of them.
     */
    private ArrayList<String> copyPicked(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null) {
            // Several picks arrive in the clip data, which exists only from API 16 (Jelly Bean). A
            // single pick arrives in getData.
            ClipData clipData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // For example, with maxCount 3 and five picks, copying stops after three copies
            // succeed. Uris that fail to copy return null, are skipped and don't count toward the
            // limit.
            if (paths.size() >= Math.max(maxCount, 1)) {
                break;
            }
            String path = PhotoIntentHelper.copyToCache(getActivity(), uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private void onPhotosChosen(ArrayList<String> paths) {
        // photoPath is overwritten with the chosen photo, so a cancelled crop can still deliver
        // it.
        if (cropEnabled && paths.size() == 1) {
            try {
                File cropFile = PhotoIntentHelper.createPhotoFile(getActivity());
                photoPath = paths.get(0);
                cropFilePath = cropFile.getAbsolutePath();
                try {
                    startActivityForResult(PhotoIntentHelper.createCropIntent(getActivity(), new File(photoPath), cropFile), REQUEST_CROP);
                    return;
                } catch (ActivityNotFoundException e) {
                    // With no crop app on the device, the unused crop file is removed and the
                    // uncropped list is delivered below.
                    cropFile.delete();
                }
            } catch (IOException e) {
                // If the crop file can't be created, the uncropped list is delivered instead.
                e.printStackTrace();
            }
        }
        deliver(paths);
    }

    private void deliver(ArrayList<String> paths) {
        // With an empty list the callback is not called, but the dialog still closes.
        if (callback != null && !paths.isEmpty()) {
            callback.onSelected(paths);
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the host-supplied loader to drop its memory cache when the dialog goes away.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
    }
}
