/*
 * Static factories that build exercise-screen views in code. Text views get a bold
 * sans-serif-black face and sp sizes. Image views show either a drawable resource or an image
 * passed to ImageLoad. Linear and relative layouts are given margins, gravity and a tag. Text-size
 * helpers map the configuration's screen-size bucket to fixed sizes. Some factories append the new
 * view to a given parent while others only return it, so callers must attach those themselves.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavo.muse.R;

public class ExerciseUIUtils {

    /**
     * Sizes are in sp, so a textSize of 18 scales with the user's font setting; the view is
     * returned without being added to any parent.
     */
    public static TextView generateTextView(String text, Context mActivity, int textSize, LinearLayout.LayoutParams layoutParams, int textColor, int textAlignment, int gravity) {

        TextView textView = null;
        textView = new TextView(mActivity);
        textView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextAlignment(textAlignment);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return textView;
    }
    /**
     * Differs from the overload above only in that the Context comes first, so swapping the first
     * two arguments changes which overload runs and which class is returned; the underline colour
     * is set to the transparent colour resource.
     */
    public static UnderlinedTextView generateTextView(Context mActivity, String text, int textSize, LinearLayout.LayoutParams layoutParams, int textColor, int textAlignment, int gravity) {
        UnderlinedTextView underlinedTextView = null;
        underlinedTextView = new UnderlinedTextView(mActivity);
        underlinedTextView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        underlinedTextView.setGravity(gravity);
        underlinedTextView.setText(text);
        underlinedTextView.setTextAlignment(textAlignment);
        underlinedTextView.setLayoutParams(layoutParams);
        underlinedTextView.setTextColor(textColor);
        underlinedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        underlinedTextView.setUnderLineColor(mActivity.getResources().getColor(R.color.transparent));
        return underlinedTextView;
    }
    public static TextView generateTextViewForDoodle(String text, Context mActivity, int textSize, RelativeLayout.LayoutParams layoutParams, int textColor, int textAlignment, int gravity) {

        TextView textView = null;
        textView = new TextView(mActivity);
        // The bold face is skipped only when the current subject equals "Urdu"; a null subject
        // still gets bold.
        if(Helper.CURRENT_SUBJECTID == null || !Helper.CURRENT_SUBJECTID.equals("Urdu")){
            textView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        }
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextAlignment(textAlignment);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return textView;
    }

    /**
     * Masks screenLayout down to its size bucket. Large gives 26, normal 20, small 30 and xlarge
     * 40; anything else, such as an undefined size, gives 50. Only the large case breaks to the
     * final return, and the rest return directly. Example: a normal-size phone gets 20.
     */
    public static int getQuestionTextSize(Context mContext) {
        int screenSize = mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        int textSize = 20;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textSize = 26;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 20;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 30;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 40;
            default:
                return 50;
        }
        return textSize;
    }

    /**
     * Large screens get 24, normal and small 14, and any other bucket, including xlarge, gets 20.
     */
    public static int getOptionTextSize(Context mContext) {
        int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int textSize = 20;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textSize = 24;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 14;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 14;
            default:
                return 20;
        }
        return textSize;
    }
    /**
     * Returns 160 whatever the screen size.
     */
    public static int getQuestionCardSizeSize(Context mContext) {
        int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return 160;
    }

    /**
     * Normal and small screens get 14; every other bucket gets 15.
     */
    public static int getCategoOptionTextSize(Context mContext) {
        int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 14;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 14;
            default:
                return 15;
        }
    }

    /**
     * Builds a TextView with its own LinearLayout params and appends it to parentView, so
     * parentView must not be null. The typeface argument is a style such as Typeface.BOLD, and the
     * single-argument setTextSize treats textSize as sp.
     */
    public static TextView generateTextView(Context context, LinearLayout parentView, int textColor, String textString, int typeface, int background, int textSize, int parentGravity, int gravity, int width, int height, int marginLeft, int marginRight, int marginTop, int marginButtom) {
        TextView tvView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = parentGravity;
        // setMargins takes left, top, right, bottom, while the parameters come in left, right,
        // top, bottom order; callers pass values in parameter order.
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        tvView.setLayoutParams(layoutParams);
        tvView.setGravity(gravity);
        // 0 is the "no resource" ID, so passing 0 clears the background instead of looking up a
        // drawable.
        tvView.setBackground(background == 0 ? null : context.getResources().getDrawable(background));
        tvView.setTextColor(textColor);
        tvView.setTypeface(tvView.getTypeface(), typeface);
        tvView.setTextSize(textSize);
        // This second typeface call replaces the family with sans-serif-black while keeping the
        // requested style, so it decides the final face.
        tvView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL), typeface);
        tvView.setText(textString);

        parentView.addView(tvView);
        return tvView;
    }

    /**
     * A non-zero background resource is shown as the view's background and image is not loaded;
     * with 0, the image string goes to ImageLoad. A null parentView is allowed here, and the view
     * is then only returned.
     */
    public static ImageView generateImageView(Context context, LinearLayout parentView, int background, int gravity, int width, int height, int marginLeft, int marginRight, int marginTop, int marginButtom, String image) {

        ImageView imageViewView = new ImageView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = gravity;

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        if (background != 0) {
            imageViewView.setBackground(context.getResources().getDrawable(background));

        } else {
            new ImageLoad(context).setImage(image, imageViewView);
        }
        imageViewView.setLayoutParams(layoutParams);
        if (parentView != null) {
            parentView.addView(imageViewView);
        }

        return imageViewView;
    }

    /**
     * Same rule for background versus image, but with RelativeLayout params; parentView must be
     * non-null because addView is called unconditionally.
     */
    public static ImageView generateImageView(Context context, RelativeLayout parentView, int background, int gravity, int width, int height, int marginLeft, int marginRight, int marginTop, int marginButtom, String image) {
        ImageView imageViewView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        if (background != 0) {
            imageViewView.setBackground(context.getResources().getDrawable(background));

        } else {
            new ImageLoad(context).setImage(image, imageViewView);
        }
        imageViewView.setLayoutParams(layoutParams);
        parentView.addView(imageViewView);

        return imageViewView;
    }

    /**
     * Creates LinearLayout params whatever the parent's type. With background 0, an empty image
     * string leaves the view blank instead of calling ImageLoad, and image must then be non-null
     * because equals is called on it.
     */
    public static ImageView generateImageView(Context context, ViewGroup parentView, int background, int gravity, int width, int height, int marginLeft, int marginRight, int marginTop, int marginButtom, String image) {
        ImageView imageViewView = new ImageView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = gravity;

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        if (background != 0) {
            imageViewView.setBackground(context.getResources().getDrawable(background));

        } else if (!image.equals("")) {
            new ImageLoad(context).setImage(image, imageViewView);
        }
        imageViewView.setLayoutParams(layoutParams);
        parentView.addView(imageViewView);

        return imageViewView;
    }

    /**
     * Returns a horizontal, vertically centred wrap-content LinearLayout without attaching it
     * anywhere.
     */
    private LinearLayout getllHorizontalContainer(LinearLayout layout, Context context) {
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        return ll;
    }


    /**
     * The layout is returned unattached. parentGravity places it inside a LinearLayout parent,
     * gravity places its children, and the tag lets callers find it with findViewWithTag.
     */
    public static LinearLayout generateLinearLayout(Context context, int background, int parentGravity, int gravity, int orientation, int width, int height, String TagValue, int marginLeft, int marginRight, int marginTop, int marginButtom) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = parentGravity;

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackground(background == 0 ? null : context.getResources().getDrawable(background));

        linearLayout.setTag(TagValue);
        linearLayout.setGravity(gravity);
        linearLayout.setOrientation(orientation);
        return linearLayout;

    }
    /**
     * parentGravity goes to setGravity, which positions this layout's children, not the layout
     * within its parent.
     */
    public static RelativeLayout generateRelativeLayout(Context context, int background, int parentGravity, int width, int height, String TagValue, int marginLeft, int marginRight, int marginTop, int marginButtom) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginButtom);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackground(background == 0 ? null : context.getResources().getDrawable(background));

        relativeLayout.setTag(TagValue);
        relativeLayout.setGravity(parentGravity);
        return relativeLayout;

    }

    public static TextView setTextStyle(Context context, TextView textView, int adjustableSize, int textColor) {

        textView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        textView.setTextColor(textColor);
        // adjustableSize is a dimension resource ID. getDimension returns pixels, dividing by
        // density gives dp truncated to int, and setTextSize reads that as sp. Example: a 16dp
        // dimension on a density-2 screen is 32 px, 32/2 = 16, shown at 16 sp.
        int spSize = (int) (context.getResources().getDimension(adjustableSize) / context.getResources().getDisplayMetrics().density);
        textView.setTextSize(spSize);
        return textView;
    }

}
