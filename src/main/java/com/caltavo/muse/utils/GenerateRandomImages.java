/*
 * Picks one of twenty avatar drawables at random and sets it as a view's background. It also
 * translates between three parallel name arrays, where index i of each names avatar number i+1 in
 * its normal, normal-shadow or selected-shadow form. The fixed-id methods index local id tables,
 * while setRandomBackgroundImage picks a name, resolves it to a resource id at runtime and returns
 * it, so the caller can store it and later map it back with getDrawable. Every method that sets a
 * background uses view, so it needs the two-argument constructor; with the one-argument
 * constructor only the array methods can be used.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.caltavo.muse.R;

import java.util.Arrays;
import java.util.Random;

public class GenerateRandomImages {

    /**
     * Supplies the Resources used to load drawables and the package name used for the lookup by
     * name.
     */
    private Context context;
    /**
     * Target of every background change; stays null when the one-argument constructor is used.
     */
    private View view;
    /**
     * Each entry is looked up with getIdentifier as a drawable name, so it must match a drawable
     * exactly; getDrawable relies on the same index lining up with normalShadow.
     */
    String[] normal = {
            "new_avatar_1",
            "new_avatar_2",
            "new_avatar_3",
            "new_avatar_4",
            "new_avatar_5",
            "new_avatar_6",
            "new_avatar_7",
            "new_avatar_8",
            "new_avatar_9",
            "new_avatar_10",
            "new_avatar_11",
            "new_avatar_12",
            "new_avatar_13",
            "new_avatar_14",
            "new_avatar_15",
            "new_avatar_16",
            "new_avatar_17",
            "new_avatar_18",
            "new_avatar_19",
            "new_avatar_20"
    };

    String[] normalShadow = {
            "ic_normal_shadow_avatar_1",
            "ic_normal_shadow_avatar_2",
            "ic_normal_shadow_avatar_3",
            "ic_normal_shadow_avatar_4",
            "ic_normal_shadow_avatar_5",
            "ic_normal_shadow_avatar_6",
            "ic_normal_shadow_avatar_7",
            "ic_normal_shadow_avatar_8",
            "ic_normal_shadow_avatar_9",
            "ic_normal_shadow_avatar_10",
            "ic_normal_shadow_avatar_11",
            "ic_normal_shadow_avatar_12",
            "ic_normal_shadow_avatar_13",
            "ic_normal_shadow_avatar_14",
            "ic_normal_shadow_avatar_15",
            "ic_normal_shadow_avatar_16",
            "ic_normal_shadow_avatar_17",
            "ic_normal_shadow_avatar_18",
            "ic_normal_shadow_avatar_19",
            "ic_normal_shadow_avatar_20"
    };

    /**
     * Only handed out by getAvatarPressedShadow; getDrawable never searches it.
     */
    String[] selectedShadow = {
            "ic_selected_shadow_avatar_1",
            "ic_selected_shadow_avatar_2",
            "ic_selected_shadow_avatar_3",
            "ic_selected_shadow_avatar_4",
            "ic_selected_shadow_avatar_5",
            "ic_selected_shadow_avatar_6",
            "ic_selected_shadow_avatar_7",
            "ic_selected_shadow_avatar_8",
            "ic_selected_shadow_avatar_9",
            "ic_selected_shadow_avatar_10",
            "ic_selected_shadow_avatar_11",
            "ic_selected_shadow_avatar_12",
            "ic_selected_shadow_avatar_13",
            "ic_selected_shadow_avatar_14",
            "ic_selected_shadow_avatar_15",
            "ic_selected_shadow_avatar_16",
            "ic_selected_shadow_avatar_17",
            "ic_selected_shadow_avatar_18",
            "ic_selected_shadow_avatar_19",
            "ic_selected_shadow_avatar_20"
    };

    public GenerateRandomImages(Context context)
    {
        this.context=context;
    }

    public GenerateRandomImages(Context context, View view)
    {
        this.context=context;
        this.view=view;
    }

    /**
     * Each call creates a fresh Random, so successive picks are independent and may repeat.
     */
    public void generateRandomBackgroundImage() {


        // nextInt(20) below gives indices 0 to 19 of these 20 ids.
        Integer[] imgId =
                {
                        R.drawable.ic_avatar_1,
                        R.drawable.ic_avatar_2,
                        R.drawable.ic_avatar_3,
                        R.drawable.ic_avatar_4,
                        R.drawable.ic_avatar_5,
                        R.drawable.ic_avatar_6,
                        R.drawable.ic_avatar_7,
                        R.drawable.ic_avatar_8,
                        R.drawable.ic_avatar_9,
                        R.drawable.ic_avatar_10,
                        R.drawable.ic_avatar_11,
                        R.drawable.ic_avatar_12,
                        R.drawable.ic_avatar_13,
                        R.drawable.ic_avatar_14,
                        R.drawable.ic_avatar_15,
                        R.drawable.ic_avatar_16,
                        R.drawable.ic_avatar_17,
                        R.drawable.ic_avatar_18,
                        R.drawable.ic_avatar_19,
                        R.drawable.ic_avatar_20
                };

        Random r = new Random();
        // nextInt(20) returns 0..19, one index for each id.
        int number = r.nextInt(20);
        Drawable imgShadow = context.getResources().getDrawable(imgId[number]);
        view.setBackgroundDrawable(imgShadow);
    }

    /**
     * Draws from the shadow variants instead; the table must keep 20 ids for nextInt(20) to stay
     * in bounds.
     */
    public void generateRandomBackgroundImageShadow() {


        Integer[] imgId =
                {
                        R.drawable.ic_avatar_1_shadow,
                        R.drawable.ic_avatar_2_shadow,
                        R.drawable.ic_avatar_3_shadow,
                        R.drawable.ic_avatar_4_shadow,
                        R.drawable.ic_avatar_5_shadow,
                        R.drawable.ic_avatar_6_shadow,
                        R.drawable.ic_avatar_7_shadow,
                        R.drawable.ic_avatar_8_shadow,
                        R.drawable.ic_avatar_9_shadow,
                        R.drawable.ic_avatar_10_shadow,
                        R.drawable.ic_avatar_11_shadow,
                        R.drawable.ic_avatar_12_shadow,
                        R.drawable.ic_avatar_13_shadow,
                        R.drawable.ic_avatar_14_shadow,
                        R.drawable.ic_avatar_15_shadow,
                        R.drawable.ic_avatar_16_shadow,
                        R.drawable.ic_avatar_17_shadow,
                        R.drawable.ic_avatar_18_shadow,
                        R.drawable.ic_avatar_19_shadow,
                        R.drawable.ic_avatar_20_shadow
                };

        Random r = new Random();
        // The same 0..19 index range as in generateRandomBackgroundImage.
        int number = r.nextInt(20);
        Drawable imgShadow = context.getResources().getDrawable(imgId[number]);
        view.setBackgroundDrawable(imgShadow);
    }

    /**
     * Returns the field array itself, so a caller that writes into it changes what
     * setRandomBackgroundImage and getDrawable see on this instance.
     */
    public String[] getAvatarArray(boolean isNormal)
    {
        if(isNormal)
            return normal;
        else
            return normalShadow;
    }


    public String[] getAvatarPressedShadow()
    {
        return selectedShadow;
    }

    /**
     * Returns the chosen name, e.g. index 6 gives "new_avatar_7" when isNormal is true or
     * "ic_normal_shadow_avatar_7" otherwise.
     */
    public String setRandomBackgroundImage(boolean isNormal)
    {
        String path="";
        if(isNormal)
        path=  normal[new Random().nextInt(20)];
        else
        path=  normalShadow[new Random().nextInt(20)];

        // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(path , "drawable", context.getPackageName());

        // get the drawable image you want.
        Drawable imgShadow = context.getResources().getDrawable(resId);

        // set the new image to the view.
        view.setBackgroundDrawable(imgShadow);
        return path;
    }

    /**
     * Maps a stored name, in its normal or normal-shadow form, back to an entry of `normal`. An
     * unknown or null name falls back to the first avatar.
     */
    public String getDrawable(String name)
    {
        // Searching normal first lets a normal name map to itself; "ic_normal_shadow_avatar_5"
        // misses here, hits normalShadow at index 4 and returns "new_avatar_5".
        int index=Arrays.asList(normal).indexOf(name);
        if(index==-1)
            index=Arrays.asList(normalShadow).indexOf(name);
        // A name from selectedShadow also lands here, since that array is not searched.
        if(index==-1)
            return normal[0];
        return normal[index];
    }


}
