package com.mivetia.bratania.view.recording;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the saved recordings are kept.
 */
public class Config {

    /** Suffix of the saved recordings (AMR in a 3GPP container). */
    public static final String mSubFix = ".3gp";

    /**
     * The folder of the saved recordings: "record" in the app's music folder, or in its private
     * files when no external storage is mounted.
     */
    public static String getInstance(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when shared storage is not available.
        if (base == null) {
            base = context.getFilesDir();
        }
        // This only builds the path; the folder is not created here.
        return new File(base, "record").getAbsolutePath();
    }
}
