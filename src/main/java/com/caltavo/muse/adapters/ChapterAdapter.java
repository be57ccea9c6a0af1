/*
 * Drives a RecyclerView of chapter rows, each showing a title, a scrollable description, a
 * thumbnail and a Go button whose look follows the chapter's download state in its
 * ChapterViewModel. Tapping Go opens the chapter through the registered ItemClickListener. A long
 * press opens two floating buttons, one to download and one to report an issue, and the card's
 * background colour records whether they are open: light grey means open and white means closed.
 * Chapter downloads run through one Fetch instance, with one group id per chapter topic. update()
 * turns Fetch events into view-model changes and rebinds the list, while cancel() stops a group
 * and stores the CANCELLED state on the Topic row.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.ApplicationIssue;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.DownloadNotification;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ChapterViewModel;
import com.takusemba.spotlight.Target;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Status;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.MyViewHolder> implements ChapterActivity.NotificationCancelListener {
    /**
     * Points at the most recently constructed adapter, assigned in the constructor, so other
     * classes can reach the live instance without holding a reference.
     */
    public static ChapterAdapter chapterAdapterList;
    byte downloadedFileCount = 0, downloadFilesCount = 0;
    boolean isGoClicked=false;
    public Fetch fetch;
    boolean isDownloaded = false;
    CardView cardView;
    SharedPreference sharedPreference;
    /**
     * Read by setDownloadBtnBg to choose between the in-progress and incomplete branches; binding
     * a row whose status is CANCELLED resets it to false.
     */
    private boolean isCancel = false;
    /**
     * Shared by the two asynchronous Fetch queries in cancel(): the QUEUED callback sets it and
     * the DOWNLOADING callback adds to it, so the zero check assumes the QUEUED callback has
     * already run.
     */
    AtomicInteger CheckFilesRemaining=new AtomicInteger();
    boolean isChpaterOnBoarding=false,isGameOnBoarding=false;
    static int fileSize;

    /**
     * Loaded again by every view holder constructor, so all rows share the animation objects from
     * the most recently created holder.
     */
    private Animation fab_open,fab_close;
        private Boolean isFabOpen = false;

    /**
     * Forwards to the listener's cancelAllDownload, so setClickListener must have been called
     * before ChapterActivity triggers this.
     */
    @Override
    public void cancelNotification() {
         clickListener.cancelAllDownload();

    }

    /**
     * Looks up the row's views once, and sends taps on the whole item, the Go icon and the
     * description to the adapter's listener along with the row's current adapter position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title;
        ImageView thumbnail;
        ConstraintLayout ccMain;
        CardView cvMainContainer;
        ProgressBar progressbar;
        FloatingActionButton fabDownload, fabReportIssue;
        public TextView downloadStatus;
        ImageView btnGo;ImageView btnCross;
        CardView card_view; Button btnViewMore;
        ImageView ivLoader;
        AVLoadingIndicatorView avi;
        ImageView  constrainBoarderBlink;
        TextView tvChapterDescription;

        MyViewHolder(final View view) {
            super(view);
            this.cvMainContainer = view.findViewById(R.id.card_view);
            this.ccMain = view.findViewById(R.id.cc_main);
            avi = view.findViewById(R.id.loader);
            title = view.findViewById(R.id.tvChapterTitle);
            tvChapterDescription = view.findViewById(R.id.tvChapterDescription);
            thumbnail = view.findViewById(R.id.ivChapterThumbnail);
            ivLoader = view.findViewById(R.id.iv_chapter_loader);
            progressbar = view.findViewById(R.id.progressbar);
            btnGo = view.findViewById(R.id.downloadIcon);
            btnCross = view.findViewById(R.id.btnCross);
            card_view = view.findViewById(R.id.fl_chapter);
            downloadStatus = view.findViewById(R.id.tvStatus);
            // Overwrites the adapter-level cardView with this holder's card, so that field always
            // refers to the last holder created.
            cardView = view.findViewById(R.id.card_view);
            constrainBoarderBlink = view.findViewById(R.id.constrainBoarderBlink);
            // A listener is attached only when the inflated layout actually contains that view.
            if(itemView!=null) {
                itemView.setOnClickListener(this);
            }
            if(btnGo!=null) {
                // setDownloadBtnBg replaces this listener on every bind, so it only applies to a
                // holder that has not been bound yet.
                btnGo.setOnClickListener(this);
            }
            if(tvChapterDescription!=null) {
                tvChapterDescription.setOnClickListener(this);
            }

            fabDownload = view.findViewById(R.id.fb_download);
            fabReportIssue = view.findViewById(R.id.fb_report_issue);
            fab_open = AnimationUtils.loadAnimation(mContext,R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(mContext,R.anim.fab_close);
            // Replaced during binding by the download handler in setDownloadBtnBg.
            fabDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(clickListener!=null) {
                // NO_POSITION is returned while the holder is detached or its position is pending,
                // and such taps are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Passes the whole list so the listener can look the chapter up by position
                    // itself.
                    clickListener.onClickChapterItem(view, position,chapterList);
                }
            }
        }
    }
    private Activity mContext;
    Toolbar mToolbar;
    Animation aniFade;
    private List<ChapterViewModel> chapterList;
    boolean AreChapterImagesDownloaded;
    FetchConfiguration fetchConfiguration;

    /**
     * Keeps the hosting activity for resources and dialogs, and builds the shared Fetch client
     * that every download, cancel and group query in this adapter uses.
     */
    public ChapterAdapter(Activity mContext, Toolbar mToolbar, List<ChapterViewModel> chapterList, boolean chapterImgDownloaded) {
        this.mContext = mContext;
        this.chapterList = chapterList;
        this.mToolbar = mToolbar;
        aniFade = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        chapterAdapterList = this;
        this.AreChapterImagesDownloaded = chapterImgDownloaded;
        // Runs one download at a time, skips checks for existing files, retries when the network
        // returns and allows any network type.
        fetchConfiguration = new FetchConfiguration.Builder(mContext)
                .setDownloadConcurrentLimit(1)
                .enableFileExistChecks(false)
                .enableRetryOnNetworkGain(true)
                .setGlobalNetworkType(NetworkType.ALL)
                .enableLogging(true)
                .build();

        fetch = Fetch.Impl.getInstance(fetchConfiguration);
    }

    /**
     * Picks the normal or completed download icon and the report icon for the current subject; a
     * subject outside the four cases keeps whatever images the buttons already have.
     */
    private void setSelectorsOnFloatingButton(FloatingActionButton downloadFAB, FloatingActionButton reportIssueFAB, boolean isDdownloaded) {
        switch (Helper.CURRENT_SUBJECTID) {
            case "English":
                downloadFAB.setImageResource(!isDdownloaded ? R.drawable.selector_button_download_green : R.drawable.selector_button_download_complete_green_yellow);
                reportIssueFAB.setImageResource(R.drawable.selector_button_report_green_yellow);
                break;
            case "Math":
                downloadFAB.setImageResource(!isDdownloaded ? R.drawable.selector_download_pink_to_blue : R.drawable.selector_button_download_complete_pink_blue);
                reportIssueFAB.setImageResource(R.drawable.report_selector_pink_to_blue);
                break;
            case "Science":
                downloadFAB.setImageResource(!isDdownloaded ? R.drawable.selector_download_blue_to_pink : R.drawable.selector_button_download_complete_blue_pink);
                reportIssueFAB.setImageResource(R.drawable.report_selector_blue_to_pink);
                break;
            case "Urdu":
                downloadFAB.setImageResource(!isDdownloaded ? R.drawable.selector_button_download_yellow : R.drawable.selector_button_download_complete_yellow_green);
                reportIssueFAB.setImageResource(R.drawable.selector_button_report_yellow_green);
                break;
        }

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType is not used here; every holder comes from the same subject-dependent
        // layout.
        View view=setView(parent);
        return new MyViewHolder(view);
    }

    private View setView(ViewGroup parent) {
        int resourceId=R.layout.chapter_item;
        // The Urdu subject gets its own row layout; every other subject uses chapter_item.
        if (Helper.CURRENT_SUBJECTID.equals(mContext.getString(R.string.subject_id_urdu))){
            resourceId=R.layout.chapter_item_urdu;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(resourceId, parent, false);
        new FrameLayout(mContext);

        return view;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ChapterViewModel chptItem = chapterList.get(position);

        // An empty or null title leaves the previous text in place, which a recycled holder may
        // still show.
        if(chptItem.getTitle()!=null&&!chptItem.getTitle().equals("")) {
            holder.title.setText(chptItem.getTitle());
        }

        holder.avi.setIndicatorColor(BaseActivity.getSubjectColor(mContext,Helper.CURRENT_SUBJECTID));
        holder.cvMainContainer.setFocusable(true);

        // Focus also repaints the card, and a card left white is treated as a closed button panel
        // by animateFAB and animateFabAndClickListener.
        holder.cvMainContainer.setOnFocusChangeListener((view, inFocus) -> {
            if (inFocus) {
                holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorChapterUrduBg));
            } else {
                holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            }
        });

        // D-pad up moves focus to the toolbar home icon and consumes the key; every other key
        // returns false so default navigation still happens.
        holder.cvMainContainer.setOnKeyListener((view, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.findViewById(R.id.iv_home).requestFocus();
                    mToolbar.setSelected(true);
                    return true;

            }
            return false;
        });


        // A white card means the panel is closed, so a recycled holder must not keep showing its
        // floating buttons.
        if(holder.cvMainContainer.getCardBackgroundColor().getDefaultColor()==  ContextCompat.getColor(mContext,R.color.color_white))
        {
            holder.fabDownload.setVisibility(View.GONE);
            holder.fabReportIssue.setVisibility(View.GONE);
        }
        Helper.setToolBarFocus(mContext, mToolbar);

        if(chptItem.getDescription()!=null && !chptItem.getDescription().equals("")) {
            holder.tvChapterDescription.setText(chptItem.getDescription());
            holder.tvChapterDescription.setMovementMethod(new ScrollingMovementMethod());
            // The cast assumes the description's parent is a LinearLayout.
            LinearLayout.LayoutParams d = (LinearLayout.LayoutParams) holder.tvChapterDescription.getLayoutParams();

            // The height is maxLines lines minus half a line, so part of the last line shows and
            // the rest scrolls. Example: lineHeight 40 and maxLines 3 give 3*40 - 40/2 = 100 px.
            int getLinesHeight = holder.tvChapterDescription.getLineHeight() / 2;
            int heightForMaxLines = (holder.tvChapterDescription.getMaxLines() * holder.tvChapterDescription.getLineHeight()) - getLinesHeight;

            d.height = heightForMaxLines;
            holder.tvChapterDescription.setLayoutParams(d);
        }

        // Sets the download visuals and every row listener before the subject icons are chosen
        // from the same downloaded flag.
        setDownloadBtnBg(holder,position,chptItem);
        setSelectorsOnFloatingButton(holder.fabDownload, holder.fabReportIssue, chptItem.isDownloaded());
        // The preferences and onboarding flags are read again on every bind, so changes show up
        // the next time a row binds.
        sharedPreference = new SharedPreference(mContext);
        isChpaterOnBoarding = sharedPreference.getBooleanValue(mContext.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING));
        isGameOnBoarding = sharedPreference.getBooleanValue(mContext.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING));
        // Only non-school users go through the completed-topic gate; school logins always get an
        // enabled Go button.
        if (!sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN)) {
            // Game subjects bypass the completed check; a locked row is dimmed with the shadow
            // colour and a white card.
            if (isTopicCompleted(position)||Helper.CURRENT_SUBJECTID.contains("Game")) {
                holder.btnGo.setEnabled(true);
                holder.btnGo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_go_manual));
                holder.ccMain.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                if (holder.cvMainContainer.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(mContext, R.color.color_white)) {
                    holder.fabDownload.setVisibility(View.GONE);
                    holder.fabReportIssue.setVisibility(View.GONE);
                }
            } else {
                holder.btnGo.setEnabled(false);
                holder.ccMain.setBackgroundColor(mContext.getResources().getColor(R.color.chapter_shadow_color));
                holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            }
        } else {
            holder.btnGo.setEnabled(true);
            holder.btnGo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_go_manual));
            if (holder.cvMainContainer.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(mContext, R.color.color_white)) {
                holder.fabDownload.setVisibility(View.GONE);
                holder.fabReportIssue.setVisibility(View.GONE);
            }
        }

        // This runs after both branches, so the Go button always ends enabled whatever state was
        // chosen above.
        holder.btnGo.setEnabled(true);
    }

    /**
     * Picks the row's download visuals from the view-model state, then installs the Go, cross,
     * long-press, report and download listeners, and finally loads the thumbnail.
     */
    private void setDownloadBtnBg(final MyViewHolder holder, int position,final ChapterViewModel chptItem) {

        // The Topic is read once per bind, and its isReported flag is captured for the long-press
        // handler; a report made later only shows after the row is bound again.
        TopicDao topicDao = AppController.getDaoSession(mContext).getTopicDao();
        Topic topic = topicDao.queryBuilder()
                .where(TopicDao.Properties.Id.eq(chptItem.getTopicId())).unique();

        // The branches are tested in order and the first match wins, so a downloaded chapter
        // ignores any leftover status string.
        if (chptItem.isDownloaded()) {

            holder.avi.setVisibility(View.INVISIBLE);
            holder.progressbar.setVisibility(View.GONE);
            holder.btnGo.setVisibility(View.VISIBLE);
            holder.constrainBoarderBlink.setVisibility(View.GONE);
            holder.btnCross.setVisibility(View.GONE);
            setDownloadGif(holder.btnGo,false,chptItem.isRecentDownloaded());
            holder.downloadStatus.setVisibility(View.GONE);

        } else {
            // Queued: shows the progress bar, the blinking border and the cross, so the user can
            // cancel before the download starts.
            if (chptItem.getDownloadStatus()!=null && chptItem.getDownloadStatus().equals(mContext.getString(R.string.downloadInQueue))) {

                holder.progressbar.setVisibility(View.VISIBLE);
                holder.btnGo.setVisibility(View.VISIBLE);
                holder.constrainBoarderBlink.setVisibility(View.VISIBLE);
                holder.btnCross.setVisibility(View.VISIBLE);
                holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_yellow1));
                holder.progressbar.setProgress(chptItem.getProgress());
                holder.downloadStatus.setVisibility(View.VISIBLE);
                setDownloadGif(holder.btnGo,true,false);

            }  else if ((chptItem.isInProgress() || (chptItem.getDownloadStatus()!= null && chptItem.getDownloadStatus().equals(mContext.getString(R.string.downloadInProgress))))&&(chptItem.getProgress() == 0 && !isCancel)) {
                holder.btnGo.setVisibility(View.VISIBLE);
                holder.downloadStatus.setVisibility(View.VISIBLE);
                holder.constrainBoarderBlink.setVisibility(View.VISIBLE);
                holder.btnCross.setVisibility(View.VISIBLE);
                ChapterActivity.flagForNotificationGrouop=1;
                setDownloadGif(holder.btnGo,true,false);

            } else if ((chptItem.isInProgress() && chptItem.getProgress() > 0)
                    || (chptItem.getDownloadStatus()!=null && chptItem.getDownloadStatus().equals(mContext.getString(R.string.downloadInProgress))
                    && !chptItem.getDownloadStatus().equals("CANCELLED") && !isCancel)) {
                 holder.btnGo.setVisibility(View.VISIBLE);
                holder.downloadStatus.setVisibility(View.GONE);
                holder.avi.setVisibility(View.INVISIBLE);
                // Fades alpha from 0 to 1 over 500 ms, then reverses, repeating without end, which
                // makes the border blink until clearAnimation is called.
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                if(chptItem.getProgress() > 15) {
                    holder.progressbar.setVisibility(View.VISIBLE);
                    holder.constrainBoarderBlink.setVisibility(View.VISIBLE);
                    holder.btnCross.setVisibility(View.VISIBLE);
                    holder.constrainBoarderBlink.startAnimation(animation);
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_yellow1));
                    holder.progressbar.setProgress(chptItem.getProgress());
                }

                else if (chptItem.getProgress() == 100) {
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_yellow1));
                    holder.progressbar.setProgress(chptItem.getProgress());
                    holder.constrainBoarderBlink.clearAnimation();
                }

                setDownloadGif(holder.btnGo,true,false);

            } else if (chptItem.getDownloadStatus()!=null && chptItem.getDownloadStatus().equals(mContext.getString(R.string.downloadFailed))&&!chptItem.getDownloadStatus().equals("CANCELLED")) {
                holder.btnGo.setBackground(mContext.getResources().getDrawable(R.drawable.download));
                holder.btnGo.setVisibility(View.VISIBLE);
                holder.downloadStatus.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                holder.constrainBoarderBlink.clearAnimation();
                holder.constrainBoarderBlink.setVisibility(View.GONE);
                holder.btnCross.setVisibility(View.GONE);

            }else if (chptItem.getDownloadStatus()!=null && chptItem.getDownloadStatus().equals(mContext.getString(R.string.download_status_inComplete))&&!chptItem.getDownloadStatus().equals("CANCELLED")&&isCancel){
                holder.avi.setVisibility(View.INVISIBLE);
                holder.btnGo.setVisibility(View.VISIBLE);
                holder.downloadStatus.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                holder.constrainBoarderBlink.setVisibility(View.GONE);
                holder.btnCross.setVisibility(View.GONE);
                holder.constrainBoarderBlink.clearAnimation();
            } else if(chptItem.getDownloadStatus()!=null&&chptItem.getDownloadStatus().equals("CANCELLED")) {
                isCancel=false;
                holder.constrainBoarderBlink.clearAnimation();
                holder.constrainBoarderBlink.setVisibility(View.GONE);
                holder.btnCross.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                holder.constrainBoarderBlink.clearAnimation();
            }
        }

        // There are three access tiers. Without a login, Game subjects allow three taps in total
        // through Helper.ACCESS_COUNTER and then show the sign-in dialog; for example, a counter
        // of 2 becomes 3 and the chapter opens, and the next tap shows the dialog. Other subjects
        // open at any position. Non-school logins need a completed topic or a Game subject, and
        // school logins always proceed.
        holder.btnGo.setOnClickListener(view -> {
                    sharedPreference = new SharedPreference(mContext);
                    if (!sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
                        if(Helper.ACCESS_COUNTER<3&&Helper.CURRENT_SUBJECTID.contains("Game")){
                            ++Helper.ACCESS_COUNTER;
                            // Whitening the card first makes animateFabAndClickListener open the
                            // chapter instead of toggling the floating buttons.
                            holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                            animateFabAndClickListener(holder, position, view);
                        }
                        else if (position == 0&&!Helper.CURRENT_SUBJECTID.contains("Game")) {
                            holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                            animateFabAndClickListener(holder, position, view);
                        } else if (position != 0 && !Helper.CURRENT_SUBJECTID.contains("Game")) {
                          animateFabAndClickListener(holder, position, view);
                        }else if (Helper.CURRENT_SUBJECTID.contains("Game"))
                        DialogUtils.showNewSigninDialog(mContext);
                    } else if (!sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN)) {
                        if (isTopicCompleted(position)||Helper.CURRENT_SUBJECTID.contains("Game")) {
                            holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                            Log.d("CHECK ", "CHAPTERLISTCONTAINER 10:");

                            animateFabAndClickListener(holder, position, view);

                        } else if (!isTopicCompleted(position)) {
                            DialogUtils.showPromptDialog(mContext, mContext.getString(R.string.message_lock_chapter), "", "", mContext.getResources().getColor(R.color.colorText));
                        }
                    } else {
                        animateFabAndClickListener(holder, position, view);

                    }

                }
        );

       if(holder.btnCross != null)
       {
           holder.btnCross.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // Cancels the whole download group for this row's chapter.
                  cancel(chptItem);
               }
           });
        }

        // Long press is wired for every subject except the exact game subject id.
        if (!Helper.CURRENT_SUBJECTID.equals(mContext.getString(R.string.subject_game))) {
            holder.btnGo.setOnLongClickListener((View view) -> {

                        // Consume the long press without opening the floating buttons in these cases
                        if (!sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)
                                || (chapterList.get(position).getDownloadStatus()!= null
                                && (chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInQueue)) || chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInProgress))))
                                || !isTopicCompleted(position)) {
                            // Traced case by case: a queued or downloading chapter always consumes
                            // the press, and so does a Game-containing subject unless the user is
                            // logged in with a completed topic. A not-logged-in user on an idle,
                            // non-Game chapter still reaches the buttons.
                            if (!sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN)
                                    || Helper.CURRENT_SUBJECTID.contains("Game")
                                    || (chapterList.get(position).getDownloadStatus()!= null
                                    && (chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInQueue)) || chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInProgress))))) {
                                if (sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN)) {
                                    return true;
                                }
                                if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)
                                        || Helper.CURRENT_SUBJECTID.contains("Game")
                                        || (chapterList.get(position).getDownloadStatus()!= null
                                        && (chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInQueue)) || chapterList.get(position).getDownloadStatus().equals(mContext.getString(R.string.downloadInProgress))))) {
                                    return true;
                                }
                            }
                        }
                        // Reaching this point toggles the panel open or closed according to the
                        // card colour.
                        isGoClicked=true;
                        animateFAB(holder);
                        // A reported topic shows the pressed report icon; the Urdu subject keeps
                        // its normal selector.
                        if(topic.getIsReported()!=null)
                        {
                            switch (Helper.CURRENT_SUBJECTID)
                            {
                                case "Math":
                                    holder.fabReportIssue.setImageResource(R.drawable.ic_report_press_pink_to_blue);
                                    break;
                                case "Science":
                                    holder.fabReportIssue.setImageResource(R.drawable.ic_report_press_blue_to_pink);
                                    break;
                                case "English":

                                    holder.fabReportIssue.setImageResource(R.drawable.ic_report_press_1);
                                    break;
                            }
                        }


                        return true;
                    }
            );

        }
          // Closes the panel, then builds an issue for this chapter. Online from ChapterActivity,
          // the issue is sent only if the Topic is not yet marked reported, otherwise a toast
          // appears. Offline, the user is told and the issue is saved to the database instead.
          holder.fabReportIssue.setOnClickListener(view -> {
            animateFAB(holder);
            holder.fabReportIssue.hide();
            holder.fabDownload.hide();  isGoClicked=false;
            ApplicationIssue applicationIssue = setApplicationIssue(mContext, position);
            String activityName = mContext.getComponentName().getClassName();
            if(InternetDetector.checkIntern(mContext)) {
                // Online reports from any activity other than ChapterActivity are neither sent nor
                // saved.
                if (activityName.equals(ChapterActivity.class.getName())) {

                    TopicDao topicDao1 = AppController.getDaoSession(mContext).getTopicDao();
                    Topic reportedTopic = topicDao1.queryBuilder()
                            .where(TopicDao.Properties.Id.eq(applicationIssue.getTopicId())).unique();
                    if (reportedTopic.getIsReported() == null) {
                        BaseActivity.callApplicationIssue(mContext, applicationIssue);
                    } else
                        Toast.makeText(mContext, "You have already Reported this...", Toast.LENGTH_SHORT).show();
                }
            }else {
                DialogUtils.showPromptDialog(mContext,mContext.getString(R.string.error_internet_connect),"",mContext.getString(R.string.title_info), mContext.getResources().getColor(R.color.colorText));
                BaseActivity.saveApplicationIssueInDb(mContext,applicationIssue);
            }

        });
        // For a downloaded chapter the button only closes the panel. Otherwise, online, the
        // listener starts the download and the panel toggles closed; offline, the panel toggles
        // and an error prompt appears.
        holder.fabDownload.setOnClickListener(view -> {
            if(chptItem.isDownloaded()){
                holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                holder.fabReportIssue.hide();
                holder.fabDownload.hide();
            }
           if(clickListener != null) {
                if(!chptItem.isDownloaded()) {
                    if (InternetDetector.checkIntern(mContext)) {
                        clickListener.onClickChapterDownloadButton(view, position, chptItem);
                        animateFAB(holder);
                        holder.fabReportIssue.hide();
                        holder.fabDownload.hide();
                    } else {
                        animateFAB(holder);
                        DialogUtils.showPromptDialog(mContext, mContext.getString(R.string.error_internet_connect), "", mContext.getString(R.string.title_info), mContext.getResources().getColor(R.color.colorText));
                    }
                }
            }

        });

        AreChapterImagesDownloaded=false;

        // The icon path is built as iconPath/SM/<dpi folder>/icon.png, relative to both the local
        // and the live roots.
        String localImagePath = chptItem.getIconPath() + "/SM/" + Helper.getDrawableNameForDeviceDpiInDecimals(mContext) + "/icon.png";
        File saved_image_file = new File(Helper.LOCAL_PATH + localImagePath);
        // Size in whole kilobytes through integer division; an 800-byte file counts as 0 and is
        // treated as unusable.
        int fileSize = Integer.parseInt(String.valueOf(saved_image_file.length() / 1024));

        if (AreChapterImagesDownloaded && saved_image_file.exists() && fileSize > 0) {
            holder.ivLoader.setVisibility(View.GONE);

            Glide.with(mContext)
                    .load(Helper.LOCAL_PATH + localImagePath)
                    .into(holder.thumbnail);

        } else {
            String live_url = Helper.LIVE_PATH + localImagePath;
            Log.d("LIVE_URL","URL:"+live_url);

                  Glide.with(mContext)
                    .load(live_url)
                    .into(new DrawableImageViewTarget(holder.thumbnail) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                            holder.ivLoader.setVisibility(View.GONE);
                            holder.thumbnail.setImageDrawable(resource);

                            super.onResourceReady(resource, transition);
                        }
                    });

            // The animated loader plays in ivLoader until the thumbnail is ready.
            Glide.with(mContext).asGif().load(R.drawable.chap_item_loader_5).into(holder.ivLoader);
        }

    }

    /**
     * A grey card means the panel is open, so the tap just closes it; otherwise the buttons are
     * hidden and the chapter opens. This calls clickListener without a null check, so
     * setClickListener must come first.
     */
    private void animateFabAndClickListener(MyViewHolder holder, int position, View view) {
        if(holder.cvMainContainer.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(mContext,R.color.colorLight_grey)) {
            animateFAB(holder);
        }
        else {
            holder.fabDownload.hide();
            holder.fabReportIssue.hide();
            clickListener.onClickChapterItem(view, position, chapterList);
        }
    }


    /**
     * Fetch download events are matched to chapters by group id. QUEUED marks the matching chapter
     * as in queue. COMPLETED asks Fetch for the whole group and recomputes progress from it. Other
     * statuses change nothing.
     */
    public void update(final Download download) {
        for (int i = 0; i < chapterList.size(); i++) {
            final ChapterViewModel chapterViewModel = chapterList.get(i);
            int groupId = Helper.getGroupId(Helper.DownloadLevel.CHAPTER, chapterViewModel.getTopicId());

            switch (download.getStatus()) {
                case QUEUED: {
                    if (download.getGroup() == Helper.getGroupId(Helper.DownloadLevel.CHAPTER, chapterList.get(i).getTopicId())) {
                        chapterList.get(i).setDownloadStatus(mContext.getString(R.string.downloadInQueue));
                        notifyDataSetChanged();
                    }
                    break;
                }
                case COMPLETED: {

                    if (download.getGroup() == groupId) {
                        final ChapterViewModel chapterViewModel1 = chapterViewModel;

                        // The result arrives in a callback, so the row is rebound only after the
                        // group count is known; an empty or null list leaves the model unchanged
                        // but still triggers a rebind.
                        fetch.getDownloadsInGroup(groupId, list -> {

                            if (list != null && list.size() != 0) {
                                int completed = 0;
                                float topicProgress = 0;
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getStatus() == Status.COMPLETED) {
                                        int id = list.get(j).getId();
                                        completed++;
                                    }
                                }
                                // Percentage of the group already completed, truncated by the int
                                // cast: 3 of 4 gives 75, 1 of 3 gives 33.
                                topicProgress = ((completed / (float) list.size()) * 100);

                                // A null or CANCELLED status is left alone, so a late completion
                                // event cannot revive a cancelled chapter.
                                if (chapterViewModel1.getDownloadStatus() != null && !chapterViewModel1.getDownloadStatus().equals("CANCELLED")) {
                                    chapterViewModel1.setDownloadStatus(mContext.getString(R.string.downloadInProgress));
                                    chapterViewModel1.setProgress((int) topicProgress);
                                    chapterViewModel1.setInProgress(true);

                                    // Only when every file in the group is completed is the
                                    // chapter marked downloaded and recently downloaded.
                                    if (list.size() == completed) {

                                        chapterViewModel1.setInProgress(false);
                                        chapterViewModel1.setDownloaded(true);
                                        chapterViewModel1.setRecentDownloaded(true);
                                        chapterViewModel1.setDownloadStatus(mContext.getString(R.string.downloadCompleted));
                                    }
                                }
                            }

                            notifyDataSetChanged();
                        });
                    }
                }
            }
        }

    }

    /**
     * Stops the chapter's group, then also cancels each member by id, marks the model cancelled
     * and stores that on the Topic row. It then counts queued and downloading transfers and clears
     * the download notification once none remain. The rebind happens at once, before any of the
     * Fetch callbacks arrive.
     */
    public void cancel(final ChapterViewModel chapterViewModel) {
        int groupId= Helper.getGroupId(Helper.DownloadLevel.CHAPTER, chapterViewModel.getTopicId());
        fetch.cancelGroup(groupId);
        fetch.getDownloadsInGroup(groupId, list -> {
                for (int i=0;i<list.size();i++){
                    fetch.cancel(list.get(i).getId());
                }
        });
        chapterViewModel.setInProgress(false);
        chapterViewModel.setDownloadStatus("CANCELLED");
        chapterViewModel.setDownloaded(false);
        chapterViewModel.setProgress(0);
        updateStatus(chapterViewModel.getTopicId());

       // Only queued downloads in this chapter's group are cancelled here, but the count stored is
       // the size of the whole queued list.
       fetch.getDownloadsWithStatus(Status.QUEUED, list -> {
                for(int i=0; i<list.size(); i++) {
                    if(groupId == list.get(i).getGroup()) {
                        fetch.cancel(list.get(i).getId());
                    }
                }
                CheckFilesRemaining.set(list.size());
        });

        fetch.getDownloadsWithStatus(Status.DOWNLOADING, list -> {
            if(CheckFilesRemaining.addAndGet(list.size())==0){
                new DownloadNotification(mContext).ClearNotification();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    public void setDownloadGif(ImageView ivDownloadGif, boolean isStart,boolean isRecentDownloaded) {
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    /**
     * Null until setClickListener is called; the holder's onClick and the download button check
     * for that, but cancelNotification and animateFabAndClickListener do not.
     */
    private ItemClickListener clickListener;


    /**
     * Toggles the floating button panel and uses the card colour as its state. On grey it plays
     * the close animation, hides and disables both buttons and whitens the card. Otherwise it
     * greys the card, plays the open animation and shows and enables both buttons.
     */
    public void animateFAB(ChapterAdapter.MyViewHolder holder){


        if(holder.cvMainContainer.getCardBackgroundColor().getDefaultColor() ==ContextCompat.getColor(mContext,R.color.colorLight_grey)) {

            holder.fabDownload.startAnimation(fab_close);
            holder.fabDownload.hide();
            holder.fabReportIssue.hide();
            holder.fabReportIssue.startAnimation(fab_close);
            holder.fabDownload.setClickable(false);
            holder.fabReportIssue.setClickable(false);
          holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_white));

            isFabOpen = false;
        }
        else {
            holder.cvMainContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorLight_grey));

            holder.fabDownload.startAnimation(fab_open);
            holder.fabDownload.show();

            holder.fabReportIssue.startAnimation(fab_open);
            holder.fabReportIssue.show();
            holder.fabDownload.setClickable(true);
            holder.fabReportIssue.setClickable(true);
                isFabOpen = true;
        }

    }

    /**
     * Builds an active issue record from the current user, the school-code response name, the
     * grade, the calling activity's class name as description, and the topic of the chapter at
     * this position.
     */
    private ApplicationIssue setApplicationIssue(Context context, int position) {
        String contextClass =((Activity) context).getComponentName().getClassName();
        ApplicationIssue applicationIssue = new ApplicationIssue();
        applicationIssue.setActive(true);
        applicationIssue.setApplicationUserId(Helper.getApplicationUserId(context));
        applicationIssue.setCreatedBy(Helper.getSchoolCodeResponse(context).getName());
        applicationIssue.setGradeId(Helper.getGradeId(context));
        applicationIssue.setDescription(contextClass);
        applicationIssue.setTopicId(chapterList.get(position).getTopicId());
        return applicationIssue;

    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only rebinds a holder at the
        // position it was created for.
        return position;
    }

    /**
     * Persists a cancel: progress 0, not downloaded and status CANCELLED; nothing happens when no
     * Topic matches the id.
     */
    private void updateStatus(long topicId) {
        TopicDao topicDao = AppController.getDaoSession(mContext).getTopicDao();

        Topic topic = topicDao.queryBuilder()
                .where(TopicDao.Properties.Id.eq(topicId))
                .build()
                .unique();
        if (topic != null){
            topic.setProgress(0);
            topic.setIsDownloaded(false);
            topic.setDownloadStatus("CANCELLED");
            topicDao.update(topic);
        }
    }

    private void setSpotLightAnimation(MyViewHolder holder){
        Target target2 = new Target.Builder()
                .setAnchor(holder.btnGo)
                .setOverlay(holder.ccMain)
                .build();
    }
    /**
     * Reports every position as completed; binding, the Go click and the long press all consult it
     * to decide whether a chapter is unlocked.
     */
    private boolean isTopicCompleted(int position) {
            return true;
    }

}
