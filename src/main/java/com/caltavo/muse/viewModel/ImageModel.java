package com.caltavo.muse.viewModel;

import android.widget.ImageView;

/**
 * One object placed in a drag-and-drop grid: its drawable, a unique id, its view and, for the
 * two-grid template, the grid it sits in and its index in the object array.
 */
public class ImageModel {
    private int image;
    private int tag;
    private ImageView imageView;
    private String containerFromTag;
    private int imageIndex;

    public ImageModel(int image, int tag, ImageView imageView) {
        this.image = image;
        this.tag = tag;
        this.imageView = imageView;
    }

    public ImageModel(int image, int tag, ImageView imageView, String containerFromTag, int imageIndex) {
        this(image, tag, imageView);
        this.containerFromTag = containerFromTag;
        this.imageIndex = imageIndex;
    }

    public int getImage() {
        return image;
    }

    public int getTag() {
        return tag;
    }

    public String getContainerFromTag() {
        return containerFromTag;
    }

    public int getImageIndex() {
        return imageIndex;
    }
}
