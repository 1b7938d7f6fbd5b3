/*
 * Builds and sends the crop intent, then reads its answer. Source and destination are fixed when
 * of() creates the object. asSquare() must be called before start() to take effect. The intent
 * asks the crop app to write into the destination uri, and getOutput reads that uri back from the
 * result intent.
 */
package com.cytalin.commonunification.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Crops an image: Crop.of(source, destination).asSquare().start(activity) opens the system crop
 * screen; its result comes back to onActivityResult with REQUEST_CROP (6709), and getOutput(data)
 * gives the cropped image's uri (the destination).
 */
public class Crop {

    /**
     * The caller's onActivityResult must compare requestCode against this constant to recognise
     * the crop result.
     */
    public static final int REQUEST_CROP = 6709;

    private final Uri source;
    private final Uri destination;
    /**
     * Only asSquare() sets this, and start() reads it, so it has to be set before start() runs.
     */
    private boolean square;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        square = true;
        return this;
    }

    public void start(Activity activity) {
        // This action is handled by the device's crop app, if one is installed; otherwise
        // startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // With return-data false, no bitmap travels in the result; the image goes to the
        // EXTRA_OUTPUT uri below.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        // Lets the crop app read the source uri and write the destination uri when they are
        // content uris owned by this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped image: the crop screen's output uri, or null without a result.
     */
    public static Uri getOutput(Intent result) {
        if (result == null) {
            return null;
        }
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Prefers the EXTRA_OUTPUT extra, then falls back to the result's data uri; if neither is
        // present, null comes back.
        return output != null ? output : result.getData();
    }
}
