/*
 * Shows discovery center items as a horizontal RecyclerView row of titled icons and opens the
 * content behind an icon when it is tapped. onBindViewHolder loads each icon from a local file
 * when one of at least 1 KB exists, and otherwise from the live server with a loader GIF shown
 * until the image arrives. A tap fills shared static navigation values in Helper through
 * setAppHeaderContentsId, setSubjectId and mapNavigationIds, in that order, so later steps
 * overwrite earlier ones. It then either starts a game download or redirects to the content.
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

/**
 * DiscoveryCenterHeaderAdapter
 * Purpose: to show discovery center contents title & icons
 */
public class DiscoveryCenterHeaderAdapter extends RecyclerView.Adapter<DiscoveryCenterHeaderAdapter.ViewHolder> {
    /**
     * Items shown in order: list index i is row i, and getItemCount returns the list's size.
     */
    private List<AppHeaderContents> contentList;
    Context context;
    /**
     * Passed to BaseActivity.gameFileDownloadAndPlay and MapUtil.redirectToContent when a tap
     * navigates away, while context serves resources, Glide and database access.
     */
    Activity activity;
    private boolean isHeaderImagesDownloaded;


    /**
     * Constructor to retrieve the data for the adapter.
     *
     * @param contents data for Title and image for adapter
     */
    public DiscoveryCenterHeaderAdapter(Activity activity, Context context, List<AppHeaderContents> contents, boolean _isHeaderImagesDownloaded) {
        // The list reference is kept as given, so later changes to it appear only once the adapter
        // is notified.
        this.contentList = contents;
        this.context = context;
        this.activity = activity;
        isHeaderImagesDownloaded = _isHeaderImagesDownloaded;

    }

    /**
     * ViewHolder to retrieve the holders
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public LinearLayout mmainContainer;
        public LinearLayout mainContainer;
        ImageView contentImage;
        ImageView ivLoader;

        /**
         * Looks up the row views once per inflated row, so binding does no view searches.
         */
        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_topic_name);
            contentImage = v.findViewById(R.id.tv_topic_image);
            mmainContainer = v.findViewById(R.id.ll_discovery_centre_container);
            mainContainer = v.findViewById(R.id.ll_discovery_centre_container);
            // Loading indicator that onBindViewHolder shows while a remote icon is being fetched.
            ivLoader = v.findViewById(R.id.iv_chapter_loader);

        }
    }

    /**
     * on create view holder
     * to create new view.
     *
     * @param viewGroup viewGroup
     * @param i         int
     * @return viewHolder
     */
    @Override
    public DiscoveryCenterHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_discovery_center_items, viewGroup, false);
        DiscoveryCenterHeaderAdapter.ViewHolder viewHolder = new DiscoveryCenterHeaderAdapter.ViewHolder(v);

        return viewHolder;
    }

    /**
     * on bind view holder
     * replace the contents
     *
     * @param viewHolder ViewHolder
     * @param i          int
     */
    @Override
    public void onBindViewHolder(DiscoveryCenterHeaderAdapter.ViewHolder viewHolder, final int i) {
        // Margins are set on every bind because holders are recycled. The first row gets a _13sdp
        // left inset as well as the _12sdp right gap every row has, and a holder reused from
        // position 0 at position 3 must lose that inset again.
        if (i == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins((int) context.getResources().getDimension(R.dimen._13sdp), 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
            viewHolder.mainContainer.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
            viewHolder.mainContainer.setLayoutParams(lp);

        }
        AppHeaderContents contents = contentList.get(i);

        viewHolder.textView.setText(contents.getTitle());

        String nimgPath = Helper.LOCAL_PATH;
        nimgPath = nimgPath + contents.getImagePath();
        // Relative icon path: the item's image folder, a density folder name from Helper, then
        // icon.png. Both the local and the live location append this same path.
        nimgPath = "/" + contents.getImagePath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        File file = new File(Helper.LOCAL_PATH + nimgPath);
        // Integer division by 1024 means a file under 1024 bytes counts as 0 KB and is treated
        // like a missing one. For example, 800 bytes gives 0 and falls to the live branch.
        // File.length() is 0 for a file that does not exist.
        int fileSizeKb = Integer.parseInt(String.valueOf(file.length() / 1024));

        if (file.exists() && fileSizeKb > 0) {
            // A local icon is available at once, so the loader is hidden before Glide loads the
            // file.
            viewHolder.ivLoader.setVisibility(View.GONE);
            Glide.with(context).load(Helper.LOCAL_PATH + nimgPath).into(viewHolder.contentImage);
        } else {
            nimgPath = "/" + contents.getImagePath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
            String nurl = Helper.LIVE_PATH + nimgPath;
            Log.d("LIVE_URL", "URL:" + nurl);

            // The loader stays visible until the custom target's onResourceReady hides it.
            viewHolder.ivLoader.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(nurl)
                    .into(new DrawableImageViewTarget(viewHolder.contentImage) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            viewHolder.ivLoader.setVisibility(View.GONE);
                            viewHolder.contentImage.setImageDrawable(resource);
                            super.onResourceReady(resource, transition);
                        }
                    });
            Glide.with(context).asGif().load(R.drawable.chap_item_loader_5).into(viewHolder.ivLoader);
            // FIT_XY stretches the loader GIF to fill its view.
            viewHolder.ivLoader.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(context).asGif().load(R.drawable.chap_item_loader_5);
        // The listener sits on the icon only and captures this position's contents, so each rebind
        // replaces it with the new item's data.
        viewHolder.contentImage.setOnClickListener(v -> {
            // Updating values for Navigation
            Helper.CURRENT_TOPICID = contents.getTopicId();
            // setAppHeaderContentsId already stores the id in Helper.CURRENT_CONTENTID. This
            // assignment stores the same returned value, which is null when no id is set.
            Helper.CURRENT_CONTENTID = setAppHeaderContentsId(contents);
            // The subject stored here is replaced by mapNavigationIds below whenever it loads a
            // record, since that writes the record's own subject.
            setSubjectId(contents);
            // Setting values for Discovery Centre
            Helper.IS_FROM_DISCOERY = true;
            Helper.IS_DISCOVERY_CENTER = true;

            // Mapping to model object.
            LessonViewModel lessonViewModel = new LessonViewModel();
            // Readaloud takes precedence over video, then exercise. A readaloud or video id of 0
            // counts as absent, as in setAppHeaderContentsId; for exercise only null is checked.
            if (contents.getReadaloudId() != null && contents.getReadaloudId() != 0) {
                lessonViewModel.setContentType(LessonViewModel.ContentType.Readaloud);
                lessonViewModel.setId(contents.getReadaloudId());
            } else if (contents.getVideoId() != null && contents.getVideoId() != 0) {
                lessonViewModel.setContentType(LessonViewModel.ContentType.Video);
                lessonViewModel.setId(contents.getVideoId());
            } else if (contents.getExerciseId() != null) {
                lessonViewModel.setContentType(LessonViewModel.ContentType.Exercise);
                lessonViewModel.setId(contents.getExerciseId());
            }

            // The type name picks the table to read. For an exercise, this call may also change
            // the type to Game, and the check below depends on that change.
            mapNavigationIds(lessonViewModel.getContentType().toString(), lessonViewModel.getId(), lessonViewModel);
            ProgressTracking.getCurrentTimeUsingCalendar(0);
            // Navigation through Discovery Centre
            if (lessonViewModel.getContentType().equals(LessonViewModel.ContentType.Game)) {
                // Games go through a download before playing, using the package name and path that
                // mapNavigationIds copied from the exercise record.
                BaseActivity.gameFileDownloadAndPlay(activity, context, lessonViewModel.getId(), lessonViewModel.getUnityPackageName(), lessonViewModel.getPath());

            } else {
                MapUtil.redirectToContent(activity, lessonViewModel);
            }
        });
    }

    /**
     * Loads the content record for the given type and id and copies its
     * topic, grade and subject into the navigation values.
     *
     * @param contentType content type name
     * @param id          content id
     */
    private void mapNavigationIds(String contentType, Long id, LessonViewModel lessonViewModel) {
        // Turns the enum name into a number, loads the record with that id from the matching
        // greenDAO table and copies its topic, grade and subject into Helper. A name outside the
        // five listed gives -1, which matches no case, so nothing is loaded or changed.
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
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                // unique() expects at most one row for the id.
                Video video = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.Id.eq(id)).unique();
                mapApplicationStaticValues(video.getOrder(), video.getTopicId(), video.getGradeId(), video.getSubjectId());
                break;
            case 1:
                Readaloud readaloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder().where(ReadaloudDao.Properties.Id.eq(id)).unique();
                mapApplicationStaticValues(readaloud.getOrder(), readaloud.getTopicId(), readaloud.getGradeId(), readaloud.getSubjectId());
                break;
            // Game items are stored in the exercise table, so both names read an exercise. Its
            // exercise type id decides whether the view model ends as Game or Exercise: type
            // "Game" turns an Exercise tap into a game launch.
            case 2:
            case 3:
                Exercise exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(id)).unique();
                lessonViewModel.setExerciseType(exercise.getExerciseTypeId());
                lessonViewModel.setUnityPackageName(exercise.getUnityPackageName());
                lessonViewModel.setPath(exercise.getPath());
                if (exercise.getExerciseTypeId().equals("Game")) {
                    lessonViewModel.setContentType(LessonViewModel.ContentType.Game);
                } else {
                    lessonViewModel.setContentType(LessonViewModel.ContentType.Exercise);
                }
                mapApplicationStaticValues(exercise.getOrder(), exercise.getTopicId(), exercise.getGradeId(), exercise.getSubjectId());
                break;
            case 4:
                Document document = AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.Id.eq(id)).unique();
                mapApplicationStaticValues(document.getOrder(), document.getTopicId(), document.getGradeId(), document.getSubjectId());
                break;
        }
    }

    /**
     * @param topicId   topic id
     * @param gradeId   grade id
     * @param subjectId subject id
     */
    private void mapApplicationStaticValues(Integer order, Long topicId, String gradeId, String subjectId) {
        // These static values are what later navigation reads as the current topic, grade and
        // subject.
        Helper.CURRENT_TOPICID = topicId;
        Helper.CURRENT_GRADE = gradeId;
        Helper.CURRENT_SUBJECTID = subjectId;
    }

    /**
     * get content size
     * return value
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Logs the count on every call, and RecyclerView calls this often during layout.
        Log.d("HEADER", "getItemCount: " + contentList.size());
        return contentList.size();
    }

    /**
     * Stores the first non-zero content id of the header item as the current content id.
     *
     * @param content header item
     * @return the stored id, or null if none is set
     */
    private Long setAppHeaderContentsId(AppHeaderContents content) {
        // Precedence is readaloud, then video, then exercise, then game, and a null or 0 id is
        // skipped. For example, readaloud 0 and video 12 stores 12.
        if (content.getReadaloudId() != null && content.getReadaloudId() != 0) {
            Helper.CURRENT_CONTENTID = content.getReadaloudId();
            return Helper.CURRENT_CONTENTID;
        } else if (content.getVideoId() != null && content.getVideoId() != 0) {
            Helper.CURRENT_CONTENTID = content.getVideoId();
            return Helper.CURRENT_CONTENTID;

        } else if (content.getExerciseId() != null && content.getExerciseId() != 0) {
            Helper.CURRENT_CONTENTID = content.getExerciseId();
            return Helper.CURRENT_CONTENTID;

        } else if (content.getGameId() != null && content.getGameId() != 0) {
            Helper.CURRENT_CONTENTID = content.getGameId();
            return Helper.CURRENT_CONTENTID;

        }
        // When no id is set, CURRENT_CONTENTID keeps its previous value and the caller receives
        // null.
        return null;
    }

    /**
     * Stores the subject id of the header item's content as the current subject id.
     *
     * @param content header item
     */
    private void setSubjectId(AppHeaderContents content) {
        // Each branch needs a non-zero id and a non-null subject from DiscoveryCenter. If the
        // lookup returns null, the next type is tried; if no type matches, CURRENT_SUBJECTID is
        // left unchanged. Game ids are not checked here.
        DiscoveryCenter discoveryCenter = new DiscoveryCenter(context);
        if (content.getReadaloudId() != null && content.getReadaloudId() != 0 && discoveryCenter.getSubjectId("Readaloud", content.getReadaloudId()) != null) {
            Helper.CURRENT_SUBJECTID = discoveryCenter.getSubjectId("Readaloud", content.getReadaloudId());

        } else if (content.getVideoId() != null && content.getVideoId() != 0 && discoveryCenter.getSubjectId("Video", content.getVideoId()) != null) {
            Helper.CURRENT_SUBJECTID = discoveryCenter.getSubjectId("Video", content.getVideoId());

        } else if (content.getExerciseId() != null && content.getExerciseId() != 0 && discoveryCenter.getSubjectId("Exercise", content.getExerciseId()) != null) {
            Helper.CURRENT_SUBJECTID = discoveryCenter.getSubjectId("Exercise", content.getExerciseId());
        }
    }

    private void downloadAppHeaderContents(AppHeaderContents contents, ViewHolder viewHolder) {
        // Icon path built from the image folder plus "SM/", a density folder name and icon.png. It
        // is joined to LOCAL_PATH or LIVE_PATH below.
        String nimgPath = contents.getImagePath() + "SM/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        File file = new File(Helper.LOCAL_PATH + nimgPath);
        int fileSizeKb = Integer.parseInt(String.valueOf(file.length() / 1024));

        // The local file is used only when the item's download flag is true and the file is at
        // least 1 KB. A null flag counts as not downloaded and leads to the live URL.
        if (contents.getIsDownloaded() != null && contents.getIsDownloaded() && file.exists() && fileSizeKb > 0) {
            viewHolder.contentImage.setScaleType(null);
            Glide.with(context).load(Helper.LOCAL_PATH + nimgPath).into(viewHolder.contentImage);

        } else {
            String nurl = Helper.LIVE_PATH + nimgPath;
            Glide.with(context).load(nurl).into(new DrawableImageViewTarget(viewHolder.contentImage) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    viewHolder.contentImage.setImageDrawable(resource);
                    super.onResourceReady(resource, transition);
                }
            });
            Glide.with(context).asGif().load(R.drawable.chap_item_loader_5).into(viewHolder.contentImage);
        }
    }
}
