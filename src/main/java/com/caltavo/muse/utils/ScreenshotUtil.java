package com.caltavo.muse.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what the activity's window shows as a PNG in its cache folder, for the doodle screen to
 * draw on. Returns null when the window has no size yet or the file cannot be written.
 */
public class ScreenshotUtil {

    public File takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ScreenshotUtil", "takeScreenshot: ", e);
            return null;
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
