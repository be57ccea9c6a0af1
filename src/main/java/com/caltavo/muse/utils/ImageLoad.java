/*
 * Loads a named image into an ImageView with Glide. It uses the local content folder when the file
 * exists and the current content is marked downloaded, otherwise the live server path when online,
 * and clears the image when offline.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageLoad {


    Context context;

    public ImageLoad(Context context) {
        this.context = context;
    }

    public void setImage(String img , ImageView imageView){
        imageFromLocalStorage(context, img, imageView);
    }

    private void imageFromLocalStorage(Context context, String img , ImageView imageView) {
        // A null name leaves the ImageView unchanged.
        if(img!=null)
        {
            File file = new File(Helper.LOCAL_PATH, img);
            if (file.exists() &&  Helper.isContentDownloaded(context, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID)) {
                Glide.with(context).load(file).into(imageView);
            } else if (InternetDetector.detectInternet(context)) {
                imageFromApi(context, img, imageView);
            } else {
                imageView.setImageBitmap(null);
            }
        }
    }


    private void imageFromApi(Context context, String img , ImageView imageView) {
        Glide.with(context).load(Helper.LIVE_PATH+img).into(imageView);
    }
}
