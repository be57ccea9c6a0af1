/*
 * Builds a horizontal "road map" of lesson circles for the current subject and sends taps on them
 * to the matching lesson screens. generateRoadMap first refills the shared nodes list with nine
 * thread images and top margins, chosen by subject and by tablet or phone. It then adds, for each
 * lesson, a RelativeLayout holding a circle, a title and a thread image, cycling through those
 * nodes. A click records the map position in Helper and calls redirectToContent, which checks
 * guest access and download or network state before startLesson opens an activity; a long click
 * queues a download instead. generateRoadMap sets the static mContext and mToolbar, which
 * generateTitle, the circle key listener and the "Coming soon" toast read later, so it must run
 * before them.
 */
package com.caltavo.muse.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.activities.DocumentActivity;
import com.caltavo.muse.activities.Ebook;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.InteractiveReadAloudActivity;
import com.caltavo.muse.activities.LabelingActivity;
import com.caltavo.muse.activities.UnityBridgeActivity;
import com.caltavo.muse.adapters.DownloadFetchListener;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.datasource.ReadAloudFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.Categorizationll;
import com.caltavo.muse.templates.CreativeWriting;
import com.caltavo.muse.templates.DragAndDropActivity;
import com.caltavo.muse.templates.FillInTheBlankInputEnglish;
import com.caltavo.muse.templates.FillInTheBlankInputMath;
import com.caltavo.muse.templates.Identification;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.templates.MCQsLongResponsesActivity;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.templates.SequenceAndOrdering;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only helpers that share state through static fields, so every road map built in the
 * process reuses the same context, toolbar and node pattern.
 */
public class MapUtil {
    private static String TAG = "MapUtils";
    /**
     * Set by generateRoadMap; generateTitle reads it for the Urdu subject-id string and
     * getExerciseClass(String) for its toast, so both need a road map built first.
     */
    static Context mContext;
    /**
     * Target of the D-pad-up handling on every circle, which moves focus to this toolbar's home
     * icon.
     */
    static Toolbar mToolbar;
    /**
     * Repeating pattern of thread drawables and top margins, rebuilt by initNodes on every
     * generateRoadMap call and read by index from generateRoadMap and generateThread.
     */
    private static ArrayList<Node> nodes;

    /**
     * Appends one wrapper per lesson to the given layout without removing existing children and
     * returns that same layout. data must be non-empty for the nodes to be read, and each lesson
     * needs a title and content type.
     */
    public static LinearLayout generateRoadMap(Activity context, Toolbar toolbar, List<LessonViewModel> data, LinearLayout layout, HorizontalScrollView horizontalScrollView) {
        mToolbar = toolbar;
        // Must come before the loop, which reads nodes for every lesson; calling it here also
        // picks up the current subject and screen.
        initNodes(context);
        // Set before the loop because generateTitle reads mContext rather than its own context
        // argument.
        mContext = context;
        float scale = context.getResources().getDisplayMetrics().density;
        Log.d(TAG, "generateRoadMap: " + data.size());
        int nodePos = 0;

        for (int pos = 0; pos < data.size(); pos++) {
            // Top margin in dp for this slot; on a non-Urdu phone the first four lessons get 10,
            // 110, 70 and 10 dp, so the circles zigzag up and down along the road.
            int margin = nodes.get(nodePos).getMargin();
            LessonViewModel lessonData = data.get(pos);
            RelativeLayout rparams = new RelativeLayout(context);
            rparams.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Only the first wrapper gets a fixed resource id; the other wrappers are left without
            // one.
            if (pos == 0) rparams.setId(R.id.A);

            //margin
            float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, context.getResources().getDisplayMetrics());
            // The node margin is turned into pixels here (for example 110 dp at density 2.0 gives
            // 220 px) and becomes the circle's top margin inside its wrapper. The circle also
            // receives id pos + 1, which the title and thread rules below rely on.
            ImageView in_btn = generateCircle(context, data, pos, getDpToPx(context, margin), horizontalScrollView);
            in_btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Created after the circle so the circle's id already exists for the BELOW and
            // ALIGN_LEFT rules inside generateTitle.
            TextView tView = generateTitle(lessonData.getTitle(), context, in_btn, lessonData.getExerciseType());
            // For Urdu the font, text size and direction set here replace the text size
            // generateTitle already applied.
            if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                tView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                Typeface typeface = ResourcesCompat.getFont(context, R.font.noori_nastaleeq);
                tView.setTypeface(typeface);
                tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.urdu_font_size_lesson));
            }
            LinearLayout.LayoutParams margin_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Uses the same nodePos as the margin above, so each circle gets the thread drawable
            // from its own slot in the pattern.
            ImageView thrdView = generateThread(nodePos, context, in_btn);
            margin_btn.setMargins(0, (int) fpixels, 0, 0);
            rparams.addView(in_btn);
            rparams.addView(tView);
            rparams.addView(thrdView);
            // The last lesson has nothing to connect to, so its thread is hidden; INVISIBLE still
            // keeps the thread's space in the layout.
            if (pos == data.size() - 1) {
                thrdView.setVisibility(View.INVISIBLE);
            }

            // Wraps the index: with nine nodes, lessons 0 to 8 use slots 0 to 8 and lesson 9
            // starts again at slot 0.
            nodePos = (nodePos == nodes.size() - 1) ? 0 : nodePos + 1;
            layout.addView(rparams);
        }
        return layout;
    }

    /**
     * Regroups lessons by their order value from 0 up to the order of the last element. Within
     * each order the result lists Video first, then Readaloud, Exercise and Document, keeping
     * input order inside each type. For example, [Exercise order 0, Video order 0, Document order
     * 1] gives max 1 and the result [Video 0, Exercise 0, Document 1]. Lessons whose order is
     * negative, above the last element's order, or whose content type is none of these four are
     * not copied.
     */
    public static List<LessonViewModel> sequencingContent(List<LessonViewModel> lstlesson) {
        List<LessonViewModel> newList = new ArrayList<>();
        // Guards the empty list: tempIndex and max both become 0, the outer loop runs once over
        // nothing, and an empty list is returned.
        int tempIndex = lstlesson.size() - 1 == -1 ? 0 : lstlesson.size() - 1;
        int max = lstlesson.size() - 1 == -1 ? 0 : lstlesson.get(tempIndex).getOrder();
        // A negative order on the last element skips all loops and returns an empty list.
        if (max >= 0) {
            for (int i = 0; i <= max; i++) {
                for (int j = 0; j < lstlesson.size(); j++) {
                    // Each lesson needs a non-null content type here, since equals is called on
                    // it.
                    if (lstlesson.get(j).getContentType().equals(LessonViewModel.ContentType.Video)) {
                        setContentInSequencedList(lstlesson, newList, j, i);
                    }
                }
                for (int j = 0; j < lstlesson.size(); j++) {
                    if (lstlesson.get(j).getContentType().equals(LessonViewModel.ContentType.Readaloud)) {
                        setContentInSequencedList(lstlesson, newList, j, i);
                    }
                }
                for (int j = 0; j < lstlesson.size(); j++) {
                    if (lstlesson.get(j).getContentType().equals(LessonViewModel.ContentType.Exercise)) {
                        setContentInSequencedList(lstlesson, newList, j, i);
                    }
                }
                for (int j = 0; j < lstlesson.size(); j++) {
                    if (lstlesson.get(j).getContentType().equals(LessonViewModel.ContentType.Document)) {
                        setContentInSequencedList(lstlesson, newList, j, i);
                    }
                }
            }
        }
        return newList;

    }

    /**
     * Copies lesson j only when its order equals the pass number i, so each lesson lands in the
     * result at most once.
     */
    private static void setContentInSequencedList(List<LessonViewModel> lstlesson, List<LessonViewModel> newList, int j, int i) {
        LessonViewModel lessonViewModel = lstlesson.get(j);
        if (lessonViewModel.getOrder() == i) {
            newList.add(lstlesson.get(j));
        }

    }

    /**
     * Mirrors the icon and the title for Urdu, matching the right-to-left road that initNodes
     * builds by adding the nodes in reverse.
     */
    public static void setViewDirection(ImageView ivImg, TextView tvTitle) {
        if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            ivImg.setRotationY(180f);
            tvTitle.setRotationY(180f);
        }
    }

    /**
     * Two-step lookup: the subject id picks a colour slot, then isComplete picks the filled or
     * plain circle in that colour. Any other subject leaves bg at 0; callers pass the result to
     * getDrawable, which needs a real resource id.
     */
    public static int getMapCircleBg(boolean isComplete) {
        int bg = 0;
        int where = -1;
        switch (Helper.CURRENT_SUBJECTID) {
            case "Math":
                where = 0;
                break;
            case "Urdu":
                where = 1;
                break;
            case "Science":
                where = 2;
                break;
            case "English":
                where = 3;
                break;
        }
        switch (where) {
            case 0:
                bg = isComplete ? R.drawable.circle_map_blue_completed : R.drawable.circle_map_blue;
                break;
            case 1:
                bg = isComplete ? R.drawable.circle_map_yellow_completed : R.drawable.circle_map_yellow;
                break;
            case 2:
                bg = isComplete ? R.drawable.circle_map_pink_completed : R.drawable.circle_map_pink;
                break;
            case 3:
                bg = isComplete ? R.drawable.circle_map_green_completed : R.drawable.circle_map_green;
                break;
        }
        return bg;
    }

    /**
     * Converts dp to pixels and truncates; for example 70 dp at density 2.625 gives 183.75,
     * returned as 183.
     */
    public static int getDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Places the thread image beside the circle through RelativeLayout rules that use the circle's
     * id, so the circle must already have its id set.
     */
    private static ImageView generateThread(int nodePos, Context context, View lessonBtn) {

        ImageView img = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Urdu puts the thread to the left of the circle so the road runs right to left; every
        // other subject puts it to the right.
        if (Helper.CURRENT_SUBJECTID.equals("Urdu")) layoutParams.addRule(RelativeLayout.LEFT_OF, lessonBtn.getId());
        else layoutParams.addRule(RelativeLayout.RIGHT_OF, lessonBtn.getId());
        img.setLayoutParams(layoutParams);
        img.setImageDrawable((nodes.get(nodePos).getNextThreadDrawable()));
        return img;
    }

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio; smaller bitmaps are enlarged.
     * For example, 1000x500 with maxSize 400 has ratio 2.0 and becomes 400x200; 300x600 has ratio
     * 0.5 and becomes 200x400.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = width / (float) height;
        // A square image has ratio 1, which is not greater than 1, so it takes the portrait branch
        // and both sides become maxSize.
        if (aspectRatio > 1) {
            // Landscape image
            width = maxSize;
            height = (int) (width / aspectRatio);
        } else {
            // Portrait or square image
            height = maxSize;
            width = (int) (height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Fills nodes with nine slots, choosing one of four branches by subject and by tablet. Tablets
     * keep the drawables at full size with fixed dp margins. Phones shrink each bitmap so its
     * longer side fits getThreadMaxSize(context, ""); their margins come from dimension resources
     * for Urdu or from fixed values otherwise. Urdu adds the slots from n9 down to n1, so the
     * pattern runs mirrored.
     */
    private static void initNodes(Context context) {
        // A fresh list on each call keeps repeated generateRoadMap calls from piling up slots.
        nodes = new ArrayList<>();

        if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            if (Helper.isTablet(context)) {
                // The casts need n1 to n9 to be bitmap drawables; any other drawable kind would
                // throw ClassCastException here.
                Bitmap bitmap1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n1)).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n2)).getBitmap();
                Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n3)).getBitmap();
                Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n4)).getBitmap();
                Bitmap bitmap5 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n5)).getBitmap();
                Bitmap bitmap6 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n6)).getBitmap();
                Bitmap bitmap7 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n7)).getBitmap();
                Bitmap bitmap8 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n8)).getBitmap();
                Bitmap bitmap9 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n9)).getBitmap();

                BitmapDrawable bd1 = new BitmapDrawable(context.getResources(), bitmap1);
                BitmapDrawable bd2 = new BitmapDrawable(context.getResources(), bitmap2);
                BitmapDrawable bd3 = new BitmapDrawable(context.getResources(), bitmap3);
                BitmapDrawable bd4 = new BitmapDrawable(context.getResources(), bitmap4);
                BitmapDrawable bd5 = new BitmapDrawable(context.getResources(), bitmap5);
                BitmapDrawable bd6 = new BitmapDrawable(context.getResources(), bitmap6);
                BitmapDrawable bd7 = new BitmapDrawable(context.getResources(), bitmap7);
                BitmapDrawable bd8 = new BitmapDrawable(context.getResources(), bitmap8);
                BitmapDrawable bd9 = new BitmapDrawable(context.getResources(), bitmap9);

                // The third argument is the top margin in dp that generateRoadMap reads back
                // through getMargin; n3's 5 dp puts that circle near the top of its wrapper.
                Node n1 = new Node(0, bd1, 120);
                Node n2 = new Node(0, bd2, 145);
                Node n3 = new Node(0, bd3, 5);
                Node n4 = new Node(0, bd4, 150);

                Node n5 = new Node(0, bd5, 165);
                Node n6 = new Node(0, bd6, 20);
                Node n7 = new Node(0, bd7, 130);
                Node n8 = new Node(0, bd8, 140);
                Node n9 = new Node(0, bd9, 30);

                // Reverse order, so the first Urdu lesson uses n9's drawable and its 30 dp margin.
                nodes.add(n9);
                nodes.add(n8);
                nodes.add(n7);
                nodes.add(n6);
                nodes.add(n5);
                nodes.add(n4);
                nodes.add(n3);
                nodes.add(n2);
                nodes.add(n1);
            } else {
                Bitmap bitmap1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n1)).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n2)).getBitmap();
                Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n3)).getBitmap();
                Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n4)).getBitmap();
                Bitmap bitmap5 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n5)).getBitmap();
                Bitmap bitmap6 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n6)).getBitmap();
                Bitmap bitmap7 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n7)).getBitmap();
                Bitmap bitmap8 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n8)).getBitmap();
                Bitmap bitmap9 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n9)).getBitmap();

                // On phones each thread is scaled by the screen density; for example, a density of
                // 3.0 caps the longer side at 600 px.
                BitmapDrawable bd1 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap1, getThreadMaxSize(context,"")));
                BitmapDrawable bd2 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap2, getThreadMaxSize(context,"")));
                BitmapDrawable bd3 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap3, getThreadMaxSize(context,"")));
                BitmapDrawable bd4 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap4, getThreadMaxSize(context,"")));
                BitmapDrawable bd5 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap5, getThreadMaxSize(context,"")));
                BitmapDrawable bd6 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap6, getThreadMaxSize(context,"")));
                BitmapDrawable bd7 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap7, getThreadMaxSize(context,"")));
                BitmapDrawable bd8 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap8, getThreadMaxSize(context,"")));
                BitmapDrawable bd9 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap9, getThreadMaxSize(context,"")));

                // Margins come from dimension resources and are turned back into dp here, because
                // generateRoadMap converts them to pixels again through getDpToPx.
                Node n1 = new Node(0, bd1, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_one));
                Node n2 = new Node(0, bd2, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_two));
                Node n3 = new Node(0, bd3, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_three));
                Node n4 = new Node(0, bd4, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_four));

                Node n5 = new Node(0, bd5, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_five));
                Node n6 = new Node(0, bd6, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_six));
                Node n7 = new Node(0, bd7, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_seven));
                Node n8 = new Node(0, bd8, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_eight));
                Node n9 = new Node(0, bd9, getDpFromDimens(context, R.dimen.urdu_lesson_road_thread_nine));

                nodes.add(n9);
                nodes.add(n8);
                nodes.add(n7);
                nodes.add(n6);
                nodes.add(n5);
                nodes.add(n4);
                nodes.add(n3);
                nodes.add(n2);
                nodes.add(n1);
            }
        } else {
            if (Helper.isTablet(context)) {
                Bitmap bitmap1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n1)).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n2)).getBitmap();
                Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n3)).getBitmap();
                Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n4)).getBitmap();
                Bitmap bitmap5 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n5)).getBitmap();
                Bitmap bitmap6 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n6)).getBitmap();
                Bitmap bitmap7 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n7)).getBitmap();
                Bitmap bitmap8 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n8)).getBitmap();
                Bitmap bitmap9 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n9)).getBitmap();

                BitmapDrawable bd1 = new BitmapDrawable(context.getResources(), bitmap1);
                BitmapDrawable bd2 = new BitmapDrawable(context.getResources(), bitmap2);
                BitmapDrawable bd3 = new BitmapDrawable(context.getResources(), bitmap3);
                BitmapDrawable bd4 = new BitmapDrawable(context.getResources(), bitmap4);
                BitmapDrawable bd5 = new BitmapDrawable(context.getResources(), bitmap5);
                BitmapDrawable bd6 = new BitmapDrawable(context.getResources(), bitmap6);
                BitmapDrawable bd7 = new BitmapDrawable(context.getResources(), bitmap7);
                BitmapDrawable bd8 = new BitmapDrawable(context.getResources(), bitmap8);
                BitmapDrawable bd9 = new BitmapDrawable(context.getResources(), bitmap9);

                // Fixed tablet margins for every subject but Urdu, in dp.
                Node n1 = new Node(0, bd1, 30);
                Node n2 = new Node(0, bd2, 160);
                Node n3 = new Node(0, bd3, 110);
                Node n4 = new Node(0, bd4, 20);

                Node n5 = new Node(0, bd5, 175);
                Node n6 = new Node(0, bd6, 110);
                Node n7 = new Node(0, bd7, 30);
                Node n8 = new Node(0, bd8, 175);
                Node n9 = new Node(0, bd9, 120);

                // Natural order, so the road runs left to right starting from n1.
                nodes.add(n1);
                nodes.add(n2);
                nodes.add(n3);
                nodes.add(n4);
                nodes.add(n5);
                nodes.add(n6);
                nodes.add(n7);
                nodes.add(n8);
                nodes.add(n9);
            } else {
                Bitmap bitmap1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n1)).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n2)).getBitmap();
                Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n3)).getBitmap();
                Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n4)).getBitmap();
                Bitmap bitmap5 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n5)).getBitmap();
                Bitmap bitmap6 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n6)).getBitmap();
                Bitmap bitmap7 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n7)).getBitmap();
                Bitmap bitmap8 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n8)).getBitmap();
                Bitmap bitmap9 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.n9)).getBitmap();

                // Same density-based scaling as the Urdu phone branch.
                BitmapDrawable bd1 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap1, getThreadMaxSize(context,"")));
                BitmapDrawable bd2 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap2, getThreadMaxSize(context,"")));
                BitmapDrawable bd3 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap3, getThreadMaxSize(context,"")));
                BitmapDrawable bd4 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap4, getThreadMaxSize(context,"")));
                BitmapDrawable bd5 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap5, getThreadMaxSize(context,"")));
                BitmapDrawable bd6 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap6, getThreadMaxSize(context,"")));
                BitmapDrawable bd7 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap7, getThreadMaxSize(context,"")));
                BitmapDrawable bd8 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap8, getThreadMaxSize(context,"")));
                BitmapDrawable bd9 = new BitmapDrawable(context.getResources(), getResizedBitmap(bitmap9, getThreadMaxSize(context,"")));

                // Fixed phone margins in dp, smaller than the tablet values for the same slots.
                Node n1 = new Node(0, bd1, 10);
                Node n2 = new Node(0, bd2, 110);
                Node n3 = new Node(0, bd3, 70);
                Node n4 = new Node(0, bd4, 10);

                Node n5 = new Node(0, bd5, 110);
                Node n6 = new Node(0, bd6, 80);
                Node n7 = new Node(0, bd7, 20);
                Node n8 = new Node(0, bd8, 105);
                Node n9 = new Node(0, bd9, 80);

                nodes.add(n1);
                nodes.add(n2);
                nodes.add(n3);
                nodes.add(n4);
                nodes.add(n5);
                nodes.add(n6);
                nodes.add(n7);
                nodes.add(n8);
                nodes.add(n9);
            }
        }
    }


    /**
     * Picks a thread size in pixels from the densityDpi bucket: low through high give 300, a dpi
     * of 272, 280 or xhigh gives 400, and 560 or xxxhigh gives 800. Any dpi not listed, such as
     * xxhigh, falls through to 600.
     */
    public static int getThreadMaxSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;

        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return 300;
            case 272:
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                return 400;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return 800;
        }
        return 600;
    }

    /**
     * Picks a size from the density factor instead of the dpi bucket. For example, 2.625 falls in
     * the 2.5 band and gives 500, 1.0 and 1.5 both give 300, and anything below 1.0 gives 200.
     * initNodes calls this overload, with the empty string, for its phone branches.
     */
    private static int getThreadMaxSize(Context context,String sign){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double px = metrics.density;

        if (px >= 4.0)
            return 800;
        else if (px >= 3.0)
            return 600;
        else if (px >= 2.5)
            return 500;
        else if (px >= 2.0)
            return 400;
        else if (px >= 1.5)
            return 300;
        else if (px >= 1.0)
            return 300;
        return 200;
    }

    /**
     * Circle diameter in dp for phones: a dpi of 272 gives 90, the 360, 400, 420 and xxhigh
     * buckets give 80, and every other dpi gives 70. generateTitle also uses it as the title's
     * minimum width.
     */
    public static int getCircleSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;

        switch (dpi) {
            case 272:
                return 90;
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                return 80;
        }
        return 70;
    }

    /**
     * Builds the caption shown under a circle. Its layout rules use the circle's id, its text is
     * wrapped by a subject-specific line breaker, and it shares the white bold sans-serif style.
     * text must be non-null because it is trimmed.
     */
    private static TextView generateTitle(String text, Context context, View lessonBtn, String exerciseType) {
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float scaleVal = context.getResources().getDisplayMetrics().density;
        txtParams.setMargins(0, 10, (int) ((lessonBtn.getWidth() * scaleVal) + 0.5f), 0);
        // Rules refer to lessonBtn.getId(), which generateCircle set to pos + 1.
        txtParams.addRule(RelativeLayout.BELOW, lessonBtn.getId());
        titleText.setLayoutParams(txtParams);
        // Minimum width equals the phone circle size, so even a short title spans at least the
        // width of a phone circle.
        int size = (getCircleSize(context));
        titleText.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics));
        String titleStr;
        // Identification titles are passed through Helper.getSplitedFirstString with the dash
        // string resource; every other type is only trimmed.
        if (exerciseType != null && exerciseType.equals("Identification")) titleStr = Helper.getSplitedFirstString(text.trim(), context.getString(R.string.special_charachter_dash));
        else titleStr = text.trim();
        // Compares against the subject_id_urdu resource through mContext, whereas the rest of this
        // class tests the literal "Urdu".
        if (Helper.CURRENT_SUBJECTID.equals(mContext.getResources().getString(R.string.subject_id_urdu))) {
            titleText.setGravity(Gravity.RIGHT);
            // The Urdu title is fixed at two lines, to hold the two-word lines that
            // setUrduTextLimitInLine produces.
            titleText.setText(setUrduTextLimitInLine(titleStr));
            titleText.setLines(2);
        } else {
            titleText.setText(setTextLimitInLine(titleStr));
            titleText.setGravity(Gravity.CENTER);
            // Added after setLayoutParams, but it still takes effect because it changes the same
            // params object before layout.
            txtParams.addRule(RelativeLayout.ALIGN_LEFT, lessonBtn.getId());
        }
        titleText.setTextSize(Helper.getMapTextSize(context));
        titleText.setTextColor(context.getResources().getColor(R.color.colorWhite));
        titleText.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        // Set last; a text alignment other than TEXT_ALIGNMENT_GRAVITY takes precedence over the
        // gravity set above for horizontal placement.
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return titleText;
    }
    /**
     * Greedy wrapping at 14 letters, counting word lengths only, not spaces. Every word is
     * prefixed by a space, so the result and each new line start with a space. For example, "The
     * Solar System Planets" counts 3, 8 and 14, then 14 + 7 = 21 breaks the line, giving " The
     * Solar System\n Planets". The first word is never wrapped, however long it is.
     */
    private static String setTextLimitInLine(String title) {
        int count = 0;
        String str = "";
        boolean isFirst = true;
        String[] tokans = title.split(" ");
        for (String word : tokans) {
            word.toCharArray();
            if (!isFirst) {
                // Uses > so a line of exactly 14 letters still fits.
                if (word.length() + count > 14) {
                    str += "\n";
                    count = 0;
                }
            }
            count += word.length();
            str += " " + word;
            isFirst = false;
        }
        return str;
    }
    /**
     * Wraps Urdu titles by word slots rather than letters. A plain word takes one slot, and a word
     * containing an Arabic comma or a hyphen takes two; a new line starts when a word arrives
     * after exactly two slots are used. For example, words A, B, C give " A B\n C", and "A،", B
     * gives " A،\n B". Empty tokens from repeated spaces add no slots and no text.
     */
    private static String setUrduTextLimitInLine(String title) {
        int count = 0;
        String str = "";
        int line = 0;
        boolean isFirst = true;
        String[]stringWord = title.split(" ");
        // Trims every token in place before slots are counted.
        stringWord = removeSpaces(stringWord);
        int stringLength =0;
        for (String s1 : stringWord) {
            stringLength+= s1.length();
        }
        Log.d("STRINGL","STRINGWORD:"+stringLength);

        for (String word : stringWord) {

            if (!isFirst) {
                // The break is written before the next word, so it only appears when another word
                // follows and the result never ends with a newline.
                if(line ==2) {
                    str += "\n";
                    line = 0;
                }
            }
            // '0' is the "no marker" result of getChracter, so a word containing the digit zero
            // still counts as a plain word.
            char a = getChracter(word);
            if(!word.equals("") && !word.isEmpty() && a=='0'){
                ++line;
            }else
                if((a !='0')){
                    line = line+2;
            }
            // Both tests are false only for an empty token, which is skipped so no stray space is
            // added.
            if(!word.equals("") || !word.isEmpty()){
                count += word.length();
                str += " " + word;
                isFirst = false;
            }
        }
        Log.d("STRINGL","STRINGWORD text:"+str);
        Log.d("STRINGL","STRINGWORD text_count:"+str.length());
        return str;
    }

    /**
     * Trims each element of the given array in place and returns that same array.
     */
    private static String[] removeSpaces(String[] stringWord){
        String[] st = new String[stringWord.length];
        for (int i = 0; i < stringWord.length; i++) {
            st[i] = stringWord[i].trim();
        }
         for(int x=0; x < stringWord.length; x++)
        {
            stringWord[x] = stringWord[x].trim();
        }
        return stringWord;
    }
    /**
     * Returns the first Arabic comma (U+060C) or hyphen found in text, or the character '0' when
     * there is neither; an empty string also returns '0'.
     */
    private static char getChracter(String text){
        char[] a = text.toCharArray();
        for(char c:a){
            if(c=='\u060c' || c=='-'){
                return c;
            }
        }
        return '0';
    }
    /**
     * Creates the square, clickable, focusable circle for lesson pos. It is sized from
     * getCircleSize on phones and 90 dp on tablets, shows an icon for its content type and a
     * background for its subject and completion state, and is pushed down by topMargin pixels.
     */
    private static ImageView generateCircle(Activity context, List<LessonViewModel> data, int pos, int topMargin,
                                            HorizontalScrollView horizontalScrollView) {
        ImageView in_btn = new ImageView(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float fpixels;
        if (!Helper.isTablet(context))
            fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getCircleSize(context), displayMetrics);
        else
            fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, displayMetrics);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) fpixels, (int) fpixels);
        in_btn.setLayoutParams(params);
        in_btn.setAdjustViewBounds(true);
        // Ids start at 1 for pos 0; the title and thread rules in the same wrapper refer to this
        // id.
        in_btn.setId(pos + 1);
        // Applied after setLayoutParams, but it changes the same params object, so the margin is
        // still used.
        params.setMargins(0, topMargin, 0, 0);
        in_btn.setPadding(10,10,10,10);
        // Both listeners capture data and pos and read the lesson when they fire, not now.
        setOnClickListener(in_btn, context, data, pos, horizontalScrollView);
        setOnLongClickListener(in_btn, context, data, pos, horizontalScrollView);

        Log.d(TAG, "generateCircle: " + pos);
        Log.d(TAG, "generateCircle: " + data.get(pos).getContentType() + "content id " + data.get(pos).getId());
        switch (data.get(pos).getContentType()) {
            case Video:
                in_btn.setImageResource(R.drawable.ic_video);
                break;
            case Document:
                in_btn.setImageResource(R.drawable.ic_document);
                break;
            case Exercise:
                // An exercise whose type is "Game" gets the game icon; exercises reaching this
                // line need a non-null exercise type.
                if (data.get(pos).getExerciseType().equals("Game"))
                    in_btn.setImageResource(R.drawable.game_fix);
                else in_btn.setImageResource(R.drawable.ic_exercise);
                break;
            case Readaloud:
                in_btn.setImageResource(R.drawable.ic_readaloud);
                break;
        }
        // generateRoadMap sets CENTER_INSIDE after this method returns, and that later call is the
        // one that remains.
        in_btn.setScaleType(ImageView.ScaleType.FIT_XY);
        in_btn.setFocusable(true);
        Drawable back = context.getResources().getDrawable(getMapCircleBg(data.get(pos).isCompleted()));
        in_btn.setBackground(back);
        // With D-pad or remote navigation the focused circle turns yellow. On losing focus the
        // background is read again from isCompleted, so it follows the lesson's completion state
        // at that moment.
        in_btn.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Drawable back1 = context.getResources().getDrawable(R.drawable.circle_map_yellow);
                in_btn.setBackground(back1);
            } else {
                Drawable back1 = context.getResources().getDrawable(getMapCircleBg(data.get(pos).isCompleted()));
                in_btn.setBackground(back1);
            }
        });
        // D-pad up moves focus to the toolbar's home icon and consumes the key. Every other key
        // returns false, so centre and enter keep the default click behaviour.
        in_btn.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.requestFocus();
                    mToolbar.requestFocus();
                    mToolbar.findViewById(R.id.iv_home).requestFocus();
                    return true;
                default:
                    break;
            }
            return false;
        });

        Helper.setToolBarFocus(context, mToolbar);
        // Transition names exist only from Lollipop on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            in_btn.setTransitionName("simple_activity_transition");
        }
        return in_btn;

    }

    /**
     * Game exercises are checked in the database first. If not downloaded, a download listener and
     * a fetch task are started for the game and no screen opens. A downloaded game, or anything
     * else, stores the tapped position, the horizontal scroll offset and the content id in Helper,
     * then calls redirectToContent.
     */
    private static void setOnClickListener(ImageView in_btn, Activity context, List<LessonViewModel> data, int pos, HorizontalScrollView horizontalScrollView) {
        in_btn.setOnClickListener((v) ->
        {
            if (data.get(pos).getExerciseType() != null
                    && data.get(pos).getExerciseType().equals(LessonViewModel.ContentType.Game.toString())) {
                boolean isDownLoaded = false;
                if (data.get(pos).getContentType().equals(LessonViewModel.ContentType.Exercise)) {
                    // Expects a matching Exercise row; unique() returns null when the query finds
                    // none.
                    Exercise exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(data.get(pos).getId())).limit(1).unique();
                    // A null isDownloaded flag is treated as not downloaded, which sends the game
                    // down the download path.
                    if (exercise.getIsDownloaded() != null) {
                        isDownLoaded = exercise.getIsDownloaded();
                    }
                }
                if (!isDownLoaded) {
                    // Only the content id is recorded on the download path; the map position and
                    // scroll offset stay as they were.
                    Helper.CURRENT_CONTENTID = data.get(pos).getId();
                    String gameName = data.get(pos).getUnityPackageName();
                    new DownloadFetchListener(context, Helper.getGroupId(Helper.DownloadLevel.GAME, data.get(pos).getId()), gameName, data.get(pos).getPath());
                    new FetchGameFilePathsDownloadTask(context).execute(data.get(pos).getId());
                } else {
                    Helper.CURRENT_MAP_ITEM_POSITION = pos;
                    Log.d(TAG, "MAPCLICK: " + pos);
                    Helper.CURRENT_MAP_SCROLL_POSITION = horizontalScrollView.getScrollX();
                    Helper.CURRENT_CONTENTID = data.get(pos).getId();
                    redirectToContent(context, data.get(pos));
                }
            } else {
                Helper.CURRENT_MAP_ITEM_POSITION = pos;
                Log.d(TAG, "MAPCLICK: " + pos);
                Helper.CURRENT_MAP_SCROLL_POSITION = horizontalScrollView.getScrollX();
                Helper.CURRENT_CONTENTID = data.get(pos).getId();
                redirectToContent(context, data.get(pos));
            }
        });
    }

    /**
     * Records the same map state as a tap, then asks downloadContent to fetch the lesson. It
     * returns true to consume the long press, so no click follows it.
     */
    private static void setOnLongClickListener(ImageView in_btn, Context context, List<LessonViewModel> data, int pos, HorizontalScrollView horizontalScrollView) {
        in_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Helper.CURRENT_MAP_ITEM_POSITION = pos;
                Log.d(TAG, "MAPCLICK: " + pos);
                Helper.CURRENT_MAP_SCROLL_POSITION = horizontalScrollView.getScrollX();
                Helper.CURRENT_CONTENTID = data.get(pos).getId();
                Long id = data.get(pos).getId();
                LessonViewModel lessonViewModel = data.get(pos);
                downloadContent(context, data, pos, id, lessonViewModel);
                return true;
            }
        });
    }

    /**
     * Guests get at most three opens: when ACCESS_COUNTER has reached 3 the sign-in dialog is
     * shown and nothing opens. For example, counts 0, 1 and 2 open content and the fourth tap is
     * blocked. Otherwise the counter goes up for guests even if an offline prompt is shown later.
     * Each content type is opened only when it is already downloaded or the device is online, and
     * a null content type stops after the counter step.
     */
    public static void redirectToContent(Activity context, LessonViewModel data) {

        SharedPreference sp = new SharedPreference(context);
        // A plain BaseActivity instance, used only to call insertActionLog.
        BaseActivity activity = new BaseActivity();
        if (!sp.getBooleanValue(sp.IS_LOGIN)) {
            if (Helper.ACCESS_COUNTER >= 3) {
                DialogUtils.showNewSigninDialog(context);
                return;
            }
        }

        if (!sp.getBooleanValue(sp.IS_LOGIN)) {
            Helper.ACCESS_COUNTER++;
        }

        if (data.getContentType() != null) {
            switch (data.getContentType()) {
                case Readaloud:
                    ReadAloudFetcher fetcher = new ReadAloudFetcher(context);
                    // Looks up the read-aloud type by Helper.CURRENT_CONTENTID rather than
                    // data.getId(), so callers must set that id first, as the click listeners do.
                    String readaloudtype = fetcher.getReadAloudByType(Helper.CURRENT_CONTENTID);
                    boolean notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.READALOUD, data.getId());
                    if (notDownloaded && !InternetDetector.checkIntern(context)) {
                        DialogUtils.showPromptDialog(context,
                                context.getResources().getString(R.string.error_internet_connect), "", "Info", context.getResources().getColor(R.color.colorText));
                    } else {
                        // Types other than "e-book", "Interactive" and "Normal" open nothing, but
                        // the action log and content type below are still written. readaloudtype
                        // must be non-null.
                        if (readaloudtype.equals("e-book")) {
                            startLesson(context, Ebook.class);
                        } else if (readaloudtype.equals("Interactive") || readaloudtype.equals("Normal")) {
                            startLesson(context, InteractiveReadAloudActivity.class);
                        }
                        // The id goes in the first id slot for read-alouds; exercises and games
                        // use the second, videos the third and documents the fourth.
                        activity.insertActionLog(context,
                                data.getId(), 0L, 0L, 0L, Helper.CURRENT_SUBJECTID,
                                "Readaloud", "Tap",
                                Helper.CURRENT_TOPICID);
                        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.READALOUD;
                    }
                    break;
                case Video:
                    if (!Helper.isContentDownloaded(context, Helper.DownloadLevel.VIDEO, data.getId()) && !InternetDetector.checkIntern(context)) {
                        DialogUtils.showPromptDialog(context,
                                context.getResources().getString(R.string.error_internet_connect), "", "Info", context.getResources().getColor(R.color.colorText));
                    } else {
                        startLesson(context, ExoPlayer.class);
                        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.VIDEO;
                    }
                    // Outside the else, so the video tap is logged whether or not the player
                    // starts.
                    activity.insertActionLog(context,
                            0L, 0L, data.getId(), 0L, Helper.CURRENT_SUBJECTID,
                            "Video", "Tap",
                            Helper.CURRENT_TOPICID);
                    break;
                case Document:
                    notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.DOCUMENT, data.getId());
                    if (notDownloaded && !InternetDetector.checkIntern(context)) {
                        DialogUtils.showPromptDialog(context,
                                context.getResources().getString(R.string.error_internet_connect), "", "Info", context.getResources().getColor(R.color.colorText));
                    } else {
                        Log.d(TAG, "onClick: Document");
                        startLesson(context, DocumentActivity.class);
                        activity.insertActionLog(context,
                                0L, 0L, 0L, data.getId(), Helper.CURRENT_SUBJECTID,
                                "Document", "Tap",
                                Helper.CURRENT_TOPICID);
                        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.DOCUMENT;
                    }
                    break;
                case Exercise:
                    notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.EXERCISE, data.getId());
                    if (notDownloaded && !InternetDetector.checkIntern(context)) {
                        DialogUtils.showPromptDialog(context,
                                context.getResources().getString(R.string.error_internet_connect), "", "Info", context.getResources().getColor(R.color.colorText));
                    } else {
                        Log.d(TAG, "onClick: exericise");
                        // Unknown exercise types yield null; startLesson then does nothing, but
                        // the logs below are still written.
                        Class exerciseClass = getExerciseClass(data.getExerciseType());
                        //unity game launch here
                        HashMap<String, String> map = new HashMap<>();
                        // Games pass their package name, id and path as string extras under keys
                        // from string resources, and are logged twice, once as "Game" and once as
                        // "Exercise".
                        if (data.getExerciseType().equals("Game")) {
                            activity.insertActionLog(context,
                                    0L, data.getId(), 0L, 0L, Helper.CURRENT_SUBJECTID,
                                    "Game", "Tap",
                                    Helper.CURRENT_TOPICID);
                            String gameName = data.getUnityPackageName();
                            map.put(context.getString(R.string.gameName), gameName);
                            map.put(context.getString(R.string.unityId), "" + data.getId());
                            map.put(context.getString(R.string.gamePath), "" + data.getPath());
                        }
                        // For other exercises the map is empty, so no extras are added.
                        startLesson(context, exerciseClass, map);
                        activity.insertActionLog(context,
                                0L, data.getId(), 0L, 0L, Helper.CURRENT_SUBJECTID,
                                "Exercise", "Tap",
                                Helper.CURRENT_TOPICID);
                        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.EXERCISE;
                    }
                    break;
            }

        }

    }

    /**
     * Starts a download only when the lesson is not yet downloaded and the device is online;
     * otherwise it returns without feedback. The content type chooses which DownloadDbMethods
     * query builds the paths for this single id. Content types other than these four are ignored.
     */
    private static void downloadContent(Context context, List<LessonViewModel> data, int pos, Long id, LessonViewModel lessonViewModel) {
        SharedPreference sp = new SharedPreference(context);

        switch (lessonViewModel.getContentType()) {
            case Readaloud:
                boolean notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.READALOUD, id);
                if (notDownloaded && InternetDetector.checkIntern(context)) {
                    ArrayList<Long> contentIdList = new ArrayList<>();
                    contentIdList.add(id);
                    DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
                    ArrayList<ContentDirectoryViewModel> contentList = downloadDbMethods.getReadaloudPaths(contentIdList, true);
                    setContentDownloadList(context, sp, contentList);
                }
                break;
            case Video:
                notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.VIDEO, id);
                if (notDownloaded && InternetDetector.checkIntern(context)) {
                    ArrayList<Long> contentIdList = new ArrayList<>();
                    contentIdList.add(id);
                    DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
                    ArrayList<ContentDirectoryViewModel> contentList = downloadDbMethods.getVideoPaths(contentIdList, true);
                    setContentDownloadList(context, sp, contentList);
                }
                break;
            case Document:
                notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.DOCUMENT, id);
                if (notDownloaded && InternetDetector.checkIntern(context)) {
                    ArrayList<Long> contentIdList = new ArrayList<>();
                    contentIdList.add(id);
                    DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
                    ArrayList<ContentDirectoryViewModel> contentList = downloadDbMethods.getDocumentPaths(contentIdList, true);
                    setContentDownloadList(context, sp, contentList);
                }
                break;
            case Exercise:
                notDownloaded = !Helper.isContentDownloaded(context, Helper.DownloadLevel.EXERCISE, id);
                if (notDownloaded && InternetDetector.checkIntern(context)) {
                    ArrayList<Long> contentIdList = new ArrayList<>();
                    contentIdList.add(id);
                    DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
                    ArrayList<ContentDirectoryViewModel> contentList = downloadDbMethods.getAllExerciseTablePaths(contentIdList, true);
                    setContentDownloadList(context, sp, contentList);
                }
                break;
        }
    }

    /**
     * Stores contentList under the download-list preference key before starting DownloadService.
     */
    private static void setContentDownloadList(Context context, SharedPreference sp, ArrayList<ContentDirectoryViewModel> contentList) {
        sp.saveContentDirList(sp.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, contentList);

        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }


    /**
     * Maps an exercise type label to its activity by exact, case-sensitive text, so "Fill in the
     * blanks (Input English)" and "Fill in the Blanks (Input)" differ in case. Unknown labels show
     * a toast and return null. exerciseType must be non-null, because a switch on a null String
     * throws NullPointerException, which the catch does not cover.
     */
    public static Class getExerciseClass(String exerciseType) {
        try {
            switch (exerciseType) {
                case "MCQs":
                    return MCQsActivity.class;
                case "Fill in the blanks (Input English)":
                    return FillInTheBlankInputEnglish.class;
                case "Fill in the Blanks (Input)":
                    return FillInTheBlankInputMath.class;
                case "Fill in the Blanks (Drag-Drop)":
                    return DragAndDropActivity.class;
                case "Sequencing":
                    return SequenceAndOrdering.class;
                case "Categorization":
                    return Categorizationll.class;
                case "MCQs Long Responses":
                    return MCQsLongResponsesActivity.class;
                case "Creative Writing":
                    return CreativeWriting.class;
                case "Identification":
                    return Identification.class;
                case "Labeling":
                    return LabelingActivity.class;
                case "Game":
                    return UnityBridgeActivity.class;
                default:
                    // Uses mContext, so this needs generateRoadMap to have run at least once.
                    Toast.makeText(mContext.getApplicationContext(), "Coming soon ", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing for a null class. After a review from ResultScreen, CLEAR_TOP is added once and
     * the isReview flag is reset, so later launches are normal. Any exercise activity held in
     * BaseExerciseActivity.toActivity is finished before the new one starts.
     */
    public static void startLesson(Context context, Class myClass) {
        if (myClass != null) {
            Intent i = new Intent(context, myClass);
            if (ResultScreen.isReview) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ResultScreen.isReview = false;
            }
            if (BaseExerciseActivity.toActivity != null) {
                BaseExerciseActivity.toActivity.finish();
            }
            context.startActivity(i);
        }
    }

    public static void startLesson(Context context, Class myClass, HashMap<String, String> map) {
        if (myClass != null) {
            // A null map falls back to the plain overload, so the review and finish handling stays
            // the same.
            if (map == null) {
                startLesson(context, myClass);
                return;
            }
            Intent i = new Intent(context, myClass);
            // Every entry becomes a string extra under its own key.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                i.putExtra(entry.getKey(), entry.getValue());
            }
            if (ResultScreen.isReview) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ResultScreen.isReview = false;
            }
            if (BaseExerciseActivity.toActivity != null) {
                BaseExerciseActivity.toActivity.finish();
            }
            context.startActivity(i);
        }
    }

    /**
     * The types not listed here (Identification, Labeling, Game, MCQs Long Responses) go to the
     * String overload, so both open the same screen.
     */
    public static Class getExerciseClass(Exercise data) {
        Class myClass;
        // Compares getExerciseTypeId against the same labels as the String overload, so the type
        // id must hold that label text and must not be null.
        switch (data.getExerciseTypeId()) {
            case "MCQs":
                myClass = MCQsActivity.class;
                break;
            case "Fill in the blanks (Input English)":
                myClass = FillInTheBlankInputEnglish.class;
                break;
            case "Fill in the Blanks (Input)":
                myClass = FillInTheBlankInputMath.class;
                break;
            case "Fill in the Blanks (Drag-Drop)":
                myClass = DragAndDropActivity.class;
                break;
            case "Sequencing":
                myClass = SequenceAndOrdering.class;
                break;
            case "Categorization":
                myClass = Categorizationll.class;
                break;
            case "Creative Writing":
                myClass = CreativeWriting.class;
                break;
            default:
                // Falls back to the String overload, which also shows its toast and returns null
                // for unknown labels.
                myClass = getExerciseClass(data.getExerciseTypeId());
                break;
        }
        return myClass;
    }


    /**
     * A yes/no confirmation: Yes dismisses the dialog and starts clazz, while No and the cross
     * only dismiss it. Being non-cancelable, it ignores back presses and touches outside.
     */
    public static void showDialog(Activity context, List<LessonViewModel> data, int pos, Class clazz) {

        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_alert_message);
        mDialog.setCancelable(false);
        // The window is shown not focusable, takes the activity's system UI visibility, and only
        // then becomes focusable again, so showing it keeps the activity's bar visibility.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //for dialog background opacity.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button mYes = mDialog.findViewById(R.id.btnYes);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                startLesson(context, clazz);
            }
        });

        Button mNo = mDialog.findViewById(R.id.btnNo);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        ImageView cros = mDialog.findViewById(R.id.btnCross);
        cros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView mTextView = mDialog.findViewById(R.id.tvMessage);
        // The message text is fixed here rather than read from a string resource.
        mTextView.setText("It seems that you haven't completed previous lessons.Do you want to continue?");
        mDialog.show();
    }

    /**
     * Walks back from pos - 1 and returns false at the first incomplete lesson; pos 0 has no
     * earlier lessons and returns true.
     */
    private static boolean checkIfAllPreviousLessonsCompleted(List<LessonViewModel> data, int pos) {
        for (int i = pos - 1; i >= 0; i = i - 1) {
            if (!data.get(i).isCompleted())
                return false;
        }
        return true;
    }

    /**
     * Turns a dimension resource back into dp by dividing its pixel value by the density and
     * truncating; for example, 300 px at density 2.0 gives 150. initNodes uses it so that
     * getDpToPx can convert the value to pixels again.
     */
    public static int getDpFromDimens(Context context, int dimenId) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px = context.getResources().getDimension(dimenId);
        return (int) (px / displayMetrics.density);
    }
}
