/*
 * Shows one horizontal row of Discovery Center items, each with a title and an icon, and opens the
 * matching lesson content when its icon is tapped. The RecyclerView methods inflate and fill each
 * row. The icon comes from the local file store if a usable copy exists, and from the live server
 * otherwise, with an animated loader shown meanwhile. A tap resolves the item's content id, then
 * looks up its database row. That lookup writes the current topic, content, subject and grade into
 * static fields on Helper. Only after that does the tap hand off to the game launcher or the
 * content redirector, which read those values.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.AppHeaderContents;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.datasource.DiscoveryCenter;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.io.File;
import java.util.List;

public class DiscoveryCenterChildAdapter extends RecyclerView.Adapter<DiscoveryCenterChildAdapter.ViewHolder> {

    /**
     * Used for dimension resources, Glide requests and database sessions; the activity is kept
     * separately because both navigation targets need it.
     */
    private Context context;
    private List<AppHeaderContents> contentList;
    private Activity activity;


    /**
     * The list is held by reference, so getItemCount and binding reflect the caller's list as it
     * stands at each call.
     */
    DiscoveryCenterChildAdapter(List<AppHeaderContents> contentList, Context context, Activity activity) {

        this.contentList = contentList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_discovery_center_items, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's child views once per inflation, so that binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        ImageView ivLoader;
        public LinearLayout mainContainer;
        public LinearLayout mmainContainer;
        ImageView contentImage;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_topic_name);
            contentImage = v.findViewById(R.id.tv_topic_image);
            // Both container fields resolve the same view id, so they name one and the same row
            // container.
            mmainContainer = v.findViewById(R.id.ll_discovery_centre_container);
            mainContainer = v.findViewById(R.id.ll_discovery_centre_container);
            ivLoader = v.findViewById(R.id.iv_chapter_loader);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first item gets a left margin (_13sdp). Every item gets a right margin
        // (_12sdp), so the gap between neighbours is one right margin.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) context.getResources().getDimension(R.dimen._13sdp), 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
            holder.mainContainer.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
            holder.mainContainer.setLayoutParams(params);
        }
        // Declared final because the click lambda below captures it; the lambda must use this
        // item, not whatever the holder is rebound to later.
        final AppHeaderContents contents = contentList.get(position);

        holder.textView.setText(contents.getTitle());
        // The icon lives under the item's image path, in a folder chosen by screen density. With
        // an image path of a/b, the local file is LOCAL_PATH/a/b/<density folder>/icon.png.
        String imagePath = "/" + contents.getImagePath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        File imgFile = new File(Helper.LOCAL_PATH + imagePath);

        // The size is in whole kilobytes, and a missing file reports length 0. So an 800-byte file
        // gives 800/1024 = 0 and is treated as absent, which sends the row to the live URL.
        int file_size = Integer.parseInt(String.valueOf(imgFile.length() / 1024));

        if (imgFile.exists() && file_size > 0) {     //Apply glide
            holder.ivLoader.setVisibility(View.GONE);
            Glide.with(context).load(Helper.LOCAL_PATH + imagePath).into(holder.contentImage);
        } else {
            String strUrl = Helper.LIVE_PATH + "/" + contents.getImagePath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
            Log.d("LIVE_URL", "URL:" + strUrl);
            holder.ivLoader.setVisibility(View.VISIBLE);
            Glide.with(context).load(strUrl).into(new DrawableImageViewTarget(holder.contentImage) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.ivLoader.setVisibility(View.GONE);
                    holder.contentImage.setImageDrawable(resource);
                    super.onResourceReady(resource, transition);
                }
            });
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.chap_item_loader_5)
                    .into(holder.ivLoader);
            holder.ivLoader.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(context)
                .asGif()
                .load(R.drawable.chap_item_loader_5);
        // Click order matters. CURRENT_TOPICID and CURRENT_SUBJECTID are first set from the header
        // item and the DiscoveryCenter lookup. mapNavigationIds then overwrites them, together
        // with CURRENT_GRADE, from the content's own database row.
        holder.contentImage.setOnClickListener(v -> {

            Helper.CURRENT_TOPICID = contents.getTopicId();
            Helper.CURRENT_CONTENTID = setAppHeaderContentsId(contents);
            setSubjectId(contents);
            Helper.IS_FROM_DISCOERY = true;
            Helper.IS_DISCOVERY_CENTER = true;

            LessonViewModel view = new LessonViewModel();
            // A null or zero id counts as absent here. There is no Game
            // branch: game items come through the Exercise id and are re-typed in
            // mapNavigationIds.
            if (contents.getReadaloudId() != null && contents.getReadaloudId() != 0) {

                view.setContentType(LessonViewModel.ContentType.Readaloud);
                view.setId(contents.getReadaloudId());

            } else if (contents.getVideoId() != null && contents.getVideoId() != 0) {

                view.setContentType(LessonViewModel.ContentType.Video);
                view.setId(contents.getVideoId());

            } else if (contents.getExerciseId() != null && contents.getExerciseId() != 0) {

                view.setContentType(LessonViewModel.ContentType.Exercise);
                view.setId(contents.getExerciseId());

            }
            mapNavigationIds(view.getContentType().toString(), view.getId(), view);

            ProgressTracking.getCurrentTimeUsingCalendar(0);

            // The Game type can only be set inside mapNavigationIds, for an exercise whose type id
            // is "Game". That branch needs the Unity package name and path copied onto the view
            // there.
            if (view.getContentType().equals(LessonViewModel.ContentType.Game)) {
                BaseActivity.gameFileDownloadAndPlay(activity, context, view.getId(), view.getUnityPackageName(), view.getPath());
            } else {
                MapUtil.redirectToContent(activity, view);
            }
        });

    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Picks the first non-null, non-zero id in the order Readaloud, Video, Exercise, Game. It
     * stores that id in Helper.CURRENT_CONTENTID and also returns it; if all four are absent, it
     * returns null and leaves the field as it was.
     */
    private Long setAppHeaderContentsId(AppHeaderContents contentId) {
        if (contentId.getReadaloudId() != null && contentId.getReadaloudId() != 0) {
            return Helper.CURRENT_CONTENTID = contentId.getReadaloudId();
        } else if (contentId.getVideoId() != null && contentId.getVideoId() != 0) {
            return Helper.CURRENT_CONTENTID = contentId.getVideoId();
        } else if (contentId.getExerciseId() != null && contentId.getExerciseId() != 0) {
            return Helper.CURRENT_CONTENTID = contentId.getExerciseId();
        } else if (contentId.getGameId() != null && contentId.getGameId() != 0) {
            return Helper.CURRENT_CONTENTID = contentId.getGameId();
        }
        return null;
    }

    /**
     * Checks the types in the order Readaloud, Video, Exercise. A type is skipped when its id is
     * absent or zero, or when DiscoveryCenter has no subject for it, and the next type is tried.
     * If none match, CURRENT_SUBJECTID keeps its previous value.
     */
    private void setSubjectId(AppHeaderContents contentId) {
        DiscoveryCenter dbHandler = new DiscoveryCenter(context);

        if (contentId.getReadaloudId() != null && contentId.getReadaloudId() != 0 && dbHandler.getSubjectId("Readaloud", contentId.getReadaloudId()) != null) {
            Helper.CURRENT_SUBJECTID = dbHandler.getSubjectId("Readaloud", contentId.getReadaloudId());
        } else if (contentId.getVideoId() != null && contentId.getVideoId() != 0 && dbHandler.getSubjectId("Video", contentId.getVideoId()) != null) {
            Helper.CURRENT_SUBJECTID = dbHandler.getSubjectId("Video", contentId.getVideoId());
        } else if (contentId.getExerciseId() != null && contentId.getExerciseId() != 0 && dbHandler.getSubjectId("Exercise", contentId.getExerciseId()) != null) {
            Helper.CURRENT_SUBJECTID = dbHandler.getSubjectId("Exercise", contentId.getExerciseId());
        }
    }

    /**
     * Builds a path with no leading slash and with "SM/" appended straight onto the image path.
     * The local copy is used only when the item is flagged downloaded and the file is at least 1
     * KB; otherwise the live URL is loaded.
     */
    private void downloadAppHeaderContents(AppHeaderContents headerContent, DiscoveryCenterHeaderAdapter.ViewHolder holder) {
        String path = headerContent.getImagePath() + "SM/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        String localImagePath = Helper.LOCAL_PATH + path;
        File imgFile = new File(localImagePath);

        int file_size = Integer.parseInt(String.valueOf(imgFile.length() / 1024));

        if (headerContent.getIsDownloaded() != null && headerContent.getIsDownloaded() == true && imgFile.exists() && file_size > 0) {
            holder.contentImage.setScaleType(null);
            Glide.with(context).load(Helper.LOCAL_PATH + path).into(holder.contentImage);
        } else {
            String strUrl = Helper.LIVE_PATH + path;
            Glide.with(context).load(strUrl).into(new DrawableImageViewTarget(holder.contentImage) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.contentImage.setImageDrawable(resource);
                    super.onResourceReady(resource, transition);
                }
            });

            // In the remote branch, the loader GIF is requested into the same contentImage as the
            // live icon, not into a separate loader view.
            Glide.with(context).asGif().load(R.drawable.chap_item_loader_5).into(holder.contentImage);


        }

    }

    /**
     * Turns the content type's name into a small code, then reads the row with that id through the
     * greenDAO session. A name outside the five cases leaves the code at -1, so no lookup runs and
     * nothing is changed.
     */
    private void mapNavigationIds(String contentType, Long contentId, LessonViewModel view) {
        int type = -1;
        switch (contentType) {
            case "Video":
                type = 0;
                break;
            case "Readaloud":
                type = 1;
                break;
            case "Exercise":
                type = 2;
                break;
            case "Game":
                type = 3;
                break;
            case "Document":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                Video vid = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.Id.eq(contentId)).unique();
                mapApplicationStaticValues(vid.getOrder(), vid.getTopicId(), vid.getGradeId(), vid.getSubjectId());
                break;
            case 1:
                Readaloud readaloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder().where(ReadaloudDao.Properties.Id.eq(contentId)).unique();
                mapApplicationStaticValues(readaloud.getOrder(), readaloud.getTopicId(), readaloud.getGradeId(), readaloud.getSubjectId());
                break;
            // Exercise and Game share the Exercise table. The type id read from the row decides
            // the final content type, so an item reached through its exercise id can still leave
            // as a Game.
            case 2:
            case 3:

                Exercise exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(contentId)).unique();
                view.setExerciseType(exercise.getExerciseTypeId());
                view.setUnityPackageName(exercise.getUnityPackageName());
                view.setPath(exercise.getPath());
                if (exercise.getExerciseTypeId().equals("Game"))
                    view.setContentType(LessonViewModel.ContentType.Game);
                else
                    view.setContentType(LessonViewModel.ContentType.Exercise);
                mapApplicationStaticValues(exercise.getOrder(), exercise.getTopicId(), exercise.getGradeId(), exercise.getSubjectId());
                break;
            case 4:
                Document document = AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.Id.eq(contentId)).unique();
                mapApplicationStaticValues(document.getOrder(), document.getTopicId(), document.getGradeId(), document.getSubjectId());
                break;
        }
    }

    /**
     * Copies the row's topic, grade and subject into the Helper statics that the navigation
     * targets read. The order argument is accepted but not stored.
     */
    private void mapApplicationStaticValues(Integer order, Long topicId, String gradeId, String subjectId) {
        Helper.CURRENT_TOPICID = topicId;
        Helper.CURRENT_GRADE = gradeId;
        Helper.CURRENT_SUBJECTID = subjectId;
    }

}
