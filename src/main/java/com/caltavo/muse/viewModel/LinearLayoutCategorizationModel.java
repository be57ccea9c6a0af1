/*
 * Holds the state of one item in a categorization screen built from LinearLayouts: an int image
 * value, a tag, the layout it is shown in, a container tag string, an image index, and flags for
 * touch, visibility, focus, selection, correctness and emptiness. Each constructor fills a
 * different subset and leaves the rest at Java defaults (0, null, false). Fields are public and
 * also have accessors, so direct writes and setters change the same state.
 */
package com.caltavo.muse.viewModel;

import android.widget.LinearLayout;

public class LinearLayoutCategorizationModel {

    public int image;
    public int tag;
    /**
     * A direct reference to a view, so the model keeps that layout and its Context reachable for
     * as long as the model itself is held.
     */
    public LinearLayout iv;
    public String containerFromTag;
    /**
     * isCorrect has no accessor, so it is read and written only through this public field.
     */
    public boolean isTouchEnabled, isVisble, isFocused, isSelected, isCorrect;
    public int imageIndex;
    public boolean isEmpty = false;

    /**
     * Only this constructor marks the item empty; every other one leaves isEmpty false.
     */
    public LinearLayoutCategorizationModel() {
        this.isEmpty = true;
    }

    public LinearLayoutCategorizationModel(int image) {
        this.image = image;
    }

    public LinearLayoutCategorizationModel(int image, int tag) {
        this.image = image;
        this.tag = tag;
    }

    public LinearLayoutCategorizationModel(int image, int tag, LinearLayout iv) {
        this.image = image;
        this.tag = tag;
        this.iv = iv;
    }

    public LinearLayoutCategorizationModel(int image, int tag, LinearLayout iv, String containerFromTag) {
        this.image = image;
        this.tag = tag;
        this.iv = iv;
        this.containerFromTag = containerFromTag;
    }

    /**
     * This form sets neither image nor imageIndex, so both stay 0.
     */
    public LinearLayoutCategorizationModel(int tag, LinearLayout iv, String containerFromTag, boolean isTouchEnabled, boolean isVisble, boolean isFocused, boolean isSelected, boolean isCorrect) {
        this.tag = tag;
        this.iv = iv;
        this.containerFromTag = containerFromTag;
        this.isTouchEnabled = isTouchEnabled;
        this.isVisble = isVisble;
        this.isFocused = isFocused;
        this.isSelected = isSelected;
        this.isCorrect = isCorrect;
    }

    public LinearLayoutCategorizationModel(int image, int tag, LinearLayout iv, String containerFromTag, int imageIndex) {
        this.image = image;
        this.tag = tag;
        this.iv = iv;
        this.containerFromTag = containerFromTag;
        this.imageIndex = imageIndex;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isVisble() {
        return isVisble;
    }

    public void setVisble(boolean visble) {
        isVisble = visble;
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        isTouchEnabled = touchEnabled;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getContainerFromTag() {
        return containerFromTag;
    }

    public void setContainerFromTag(String containerFromTag) {
        this.containerFromTag = containerFromTag;
    }

    public LinearLayout getIv() {
        return iv;
    }

    public void setIv(LinearLayout iv) {
        this.iv = iv;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
