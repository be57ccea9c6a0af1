/*
 * Runs first-launch coach-mark tours on top of the current Activity, using the Spotlight library
 * to highlight one on-screen view after another with a ripple and a short caption. The constructor
 * inspects the Activity's simple class name and the stored onboarding flags, then calls the
 * builder for the matching tour. Each builder inflates a shared overlay layout, builds an ordered
 * list of targets from views already laid out, starts the Spotlight and then wires the overlay's
 * Next and Skip buttons through setButtonsClickListener. The isClickableNext and isClickableSkip
 * flags are shared by all target callbacks and the buttons, so taps only advance once each target
 * has started. When the last target ends or Skip is pressed, the screen's root layout is
 * re-enabled, the overlay stops swallowing touches and the matching preference flag is saved so
 * the tour is not shown again.
 */
package com.caltavo.muse.animation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.takusemba.spotlight.OnTargetListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.effet.RippleEffect;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.RoundedRectangle;

import java.util.ArrayList;

public class AppTutorial {
    /**
     * Translucent colour (alpha 50 of 255) shared by every RippleEffect in the tours.
     */
    private int  argbRippleEffect = Color.argb(50, 255, 198, 0);
    /**
     * Cleared when a Discovery or Subject tour reaches its final target; nothing in this class
     * sets it back to true.
     */
    boolean isShowing = false;
    private Activity context;
    private SharedPreference sharedPreference;
    /**
     * Gate for the Next button: each target's onStarted sets it true and a Next tap sets it false,
     * so repeated taps during a transition advance at most one target.
     */
    boolean isClickableNext = false;
    boolean isClickableSkip = false;

    /**
     * The tour starts straight from the constructor, so the Activity's views should already be
     * measured; target shapes read getWidth and getHeight, and unmeasured views report zero.
     */
    public AppTutorial(Activity context) {
        this.context = context;
        startTutorial();
    }

    /**
     * Reads all four onboarding flags first, then selects a tour by Activity class name. A saved
     * flag of true means that tour was already finished or skipped, and the tour runs only while
     * its flag is false.
     */
    private void startTutorial() {
        sharedPreference = new SharedPreference(context);
        boolean isSubjectOnBoarding = sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
        boolean isChapterOnBoarding = !"Urdu".equals(Helper.CURRENT_SUBJECTID) ? sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING)) : true;
        boolean isGameOnBoarding = sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING));
        boolean isLessonOnBoarding = !"Urdu".equals(Helper.CURRENT_SUBJECTID) ? sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING)) : true;
        // Matching is by simple class name string, so renaming one of these Activities means no
        // tour is started for it.
        switch (context.getClass().getSimpleName()) {
            case "DiscoveryCenterActivity":
                if (!isSubjectOnBoarding) {
                    startSubjectTutorial();
                }
                break;
            case "ChapterActivity":
                // ChapterActivity needs a subject id to choose between the game tour and the
                // chapter tour; with a null or empty id no tour is shown.
                if (Helper.CURRENT_SUBJECTID == null || Helper.CURRENT_SUBJECTID.equals("")) {
                    return;
                }
                if (Helper.CURRENT_SUBJECTID.equals("Game")) {
                    if (!isGameOnBoarding) {
                        // An IllegalArgumentException thrown while building or starting the game
                        // tour is caught and printed, so the Activity keeps running without a
                        // tour.
                        try {
                            startGameScreenTutorial();
                        } catch (IllegalArgumentException iae) {
                            iae.printStackTrace();
                        }
                    }
                } else {
                    if (!isChapterOnBoarding) {
                        startChapterTutorial();
                    }
                }
                break;
            case "LessonMapActivity":
                if (!isLessonOnBoarding) {
                    startLessonTutorial();
                }
                break;
        }
    }

    /**
     * This function displays the basic tutorial of the app on the Subjects screen.
     * It starts from the profile icon and goes on to the first subject and the games button.
     */
    public void startSubjectTutorial() {
        // Targets are shown in the order they are added to this list. Spotlight.next moves to the
        // following one, and the onEnded of the last target performs the cleanup.
        ArrayList<Target> targets = new ArrayList<>();
        // inflate the tutorial overlay
        FrameLayout frameLayout = new FrameLayout(context);
        // Because a non-null root is passed, inflate attaches the overlay layout to frameLayout
        // and returns frameLayout itself, so viewOverlay is the container holding the buttons and
        // the tutorial text views.
        final View viewOverlay = context.getLayoutInflater().inflate(R.layout.activity_tutorial_overlay, frameLayout);
        // Returning true consumes every touch on the overlay, so taps cannot reach the screen
        // underneath until the listener is removed at the end of the tour or on Skip.
        viewOverlay.setOnTouchListener((v, event) -> {
            return true;
        });
        View layoutSubject = context.getLayoutInflater().inflate(R.layout.activity_subjects, null);
        // The non-short-circuit & evaluates both checks; the tour is built only when the subject
        // card cv_lang exists in the current Activity, otherwise nothing happens.
        boolean isViewNotNull = (layoutSubject != null) & (context.findViewById(R.id.cv_lang) != null);
        if (isViewNotNull) {
            layoutSubject.setClickable(false);
            // The profile circle is sized from the icon's measured width. If the icon has not been
            // laid out yet, the width is zero and the fixed value 266 is used instead.
            int width = context.findViewById(R.id.iv_profile).getWidth();
            // Fall back to a default width when the view reports zero
            if (context.findViewById(R.id.iv_profile).getWidth() == 0) {
                width = 266;
            }
            Target nav_icon = new Target.Builder()
                    .setAnchor(context.findViewById(R.id.iv_profile))
                    .setOverlay(viewOverlay)
                    .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                    .setShape(new Circle(width, 600l, new DecelerateInterpolator()))
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            // "c_b" selects which of the overlay's four text views shows the
                            // caption; see setTutorialText.
                            setTutorialText(viewOverlay, "c_b", "Manage your profile here.");
                            // Both gates are reopened each time a target starts, which is what
                            // allows the next Next or Skip tap to act.
                            isClickableNext = true;
                            isClickableSkip = true;
                        }

                        @Override
                        public void onEnded() {
                        }
                    }).build();

            // The rounded rectangle takes the subject card's current height and width, so the
            // highlight matches the card's laid-out size with a corner radius of 20.
            Target first_subject = new Target.Builder()
                    .setAnchor(context.findViewById(R.id.cv_lang))
                    .setOverlay(viewOverlay)
                    .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                    .setShape(new RoundedRectangle(context.findViewById(R.id.cv_lang).getHeight(), context.findViewById(R.id.cv_lang).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            // Grades KG, 1 and 2 get a two-step tour that ends on this card, so
                            // its caption and the Done button replace the game-button step used
                            // for other grades. CURRENT_GRADE must be non-null here because equals
                            // is called on it.
                            if (Helper.CURRENT_GRADE.equals("Grade KG") || Helper.CURRENT_GRADE.equals("Grade 1") || Helper.CURRENT_GRADE.equals("Grade 2")) {
                                setTutorialText(viewOverlay, "c_t", "Tap here to find lots of learning games!");
                                viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                                ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                            } else {
                                setTutorialText(viewOverlay, "c_t", "Browse through each subject to discover fun and engaging lessons!");
                            }
                            isClickableNext = true;
                            isClickableSkip = true;
                        }

                        @Override
                        public void onEnded() {
                            // Only for the short two-step tour is this the last target, so cleanup
                            // runs here; for other grades the cleanup runs after the game-button
                            // target instead.
                            if (Helper.CURRENT_GRADE.equals("Grade KG") || Helper.CURRENT_GRADE.equals("Grade 1") || Helper.CURRENT_GRADE.equals("Grade 2")) {
                                // Re-enables the screen's root FrameLayout and its children and
                                // saves the subject onboarding flag so startTutorial will not run
                                // this tour again.
                                BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.layout), true);
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING), true);
                                viewOverlay.setOnTouchListener(null);
                                isShowing = false;
                            }
                        }
                    }).build();
            // The same grade test decides the list: two targets (profile, subject) for KG to Grade
            // 2, three (profile, subject, game button) for everyone else.
            if (Helper.CURRENT_GRADE.equals("Grade KG") || Helper.CURRENT_GRADE.equals("Grade 1") || Helper.CURRENT_GRADE.equals("Grade 2")) {
                targets.add(nav_icon);
                targets.add(first_subject);
            } else {
                ConstraintLayout subjectChild = context.findViewById(R.id.fl_subject_game);
                // Final step for older grades: Skip is hidden and Next becomes Done, so the only
                // way forward is to finish the tour.
                Target game_btn = new Target.Builder()
                        .setAnchor(subjectChild)
                        .setOverlay(viewOverlay)
                        .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                        .setShape(new RoundedRectangle(context.findViewById(R.id.fl_subject_game).getHeight(), context.findViewById(R.id.fl_subject_game).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                        .setOnTargetListener(new OnTargetListener() {
                            @Override
                            public void onStarted() {
                                setTutorialText(viewOverlay, "c_t", "Tap here to find lots of learning games!");
                                viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                                ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                                isClickableNext = true;
                                isClickableSkip = true;
                            }

                            @Override
                            public void onEnded() {
                                // Same cleanup as the short tour: re-enable the root layout, store
                                // the subject flag, release the overlay's touch blocking and clear
                                // isShowing.
                                BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.layout), true);
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING), true);
                                viewOverlay.setOnTouchListener(null);
                                isShowing = false;
                            }
                        }).build();
                targets.add(nav_icon);
                targets.add(first_subject);
                targets.add(game_btn);
            }
            // Each transition between targets is given a duration of 500 ms.
            Spotlight spotlight = new Spotlight.Builder(context)
                    .setTargets(targets)
                    .setDuration(500l)
                    .build();
            spotlight.start();
            // The buttons are wired after start, using the subject flag key so that Skip stores
            // the right preference and re-enables the right layout.
            setButtonsClickListener(viewOverlay, spotlight, context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
        }
    }

    /**
     * This function displays the tutorial in the Discovery Centre.
     */
    public void startDiscoveryTutorial() {
        // Three-step tour of profile icon, elective subjects card and game button. Its last target
        // saves the same subject onboarding flag as startSubjectTutorial.
        ArrayList<Target> targets = new ArrayList<>();
        // inflate the tutorial overlay
        FrameLayout frameLayout = new FrameLayout(context);
        final View viewOverlay = context.getLayoutInflater().inflate(R.layout.activity_tutorial_overlay, frameLayout);
        viewOverlay.setOnTouchListener((v, event) -> {
            return true;
        });
        View layoutSubject = context.getLayoutInflater().inflate(R.layout.activity_discovery_center, null);
        FrameLayout layout = context.findViewById(R.id.layout);
        LinearLayout containerBtnSubjects = ((LinearLayout) context.findViewById(R.id.containerbtnSubjects));
        layoutSubject.setClickable(false);
        // Same zero-width fallback as the subject tour: an unmeasured profile icon gets the fixed
        // width 266.
        int width = context.findViewById(R.id.iv_profile).getWidth();
        // Fall back to a default width when the view reports zero
        if (context.findViewById(R.id.iv_profile).getWidth() == 0) {
            width = 266;
        }
        Target btn_app_info = new Target.Builder()
                .setAnchor(context.findViewById(R.id.iv_profile))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(width, 600l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_b", "Manage your profile here.");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                    }
                }).build();

        // Highlights the elective subjects card with a rounded rectangle sized from that card's
        // current height and width.
        Target cv_subjects_elective = new Target.Builder()
                .setAnchor(context.findViewById(R.id.cv_subjects_elective))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new RoundedRectangle(context.findViewById(R.id.cv_subjects_elective).getHeight(), context.findViewById(R.id.cv_subjects_elective).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_t", "Browse through each subject to discover fun and engaging lessons!");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {

                    }
                }).build();


        View subjectChild = context.findViewById(R.id.fl_subject_game);
        Target game_btn = new Target.Builder()
                .setAnchor(subjectChild)
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new RoundedRectangle(context.findViewById(R.id.fl_subject_game).getHeight(), context.findViewById(R.id.fl_subject_game).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        // Last step: Skip is hidden and Next reads Done, so tapping it ends the
                        // tour and triggers onEnded.
                        setTutorialText(viewOverlay, "c_t", "Tap here to find lots of learning games!");
                        viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                        ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                        // Cleanup on the last step restores the root layout, saves the subject
                        // flag, removes the touch blocker and clears isShowing.
                        BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.layout), true);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING), true);
                        viewOverlay.setOnTouchListener(null);
                        isShowing = false;
                    }
                }).build();
        // Display order is profile icon, elective subjects, then game button.
        targets.add(btn_app_info);
        targets.add(cv_subjects_elective);
        targets.add(game_btn);
        Spotlight spotlight = new Spotlight.Builder(context)
                .setTargets(targets)
                .setDuration(500l)
                .build();
        spotlight.start();
        setButtonsClickListener(viewOverlay, spotlight, context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
    }

    /**
     * This function displays a tutorial in the Chapters List activity on how to operate the
     * various Units present in this activity.
     * It starts from the card view and ends at the download icon.
     */
    public void startChapterTutorial() {
        // Four-step tour of the chapter list. The last target saves the chapter onboarding flag,
        // and Skip saves it as well through setButtonsClickListener.
        ArrayList<Target> targets = new ArrayList<>();
        FrameLayout frameLayout = new FrameLayout(context);
        final View viewOverlay = context.getLayoutInflater().inflate(R.layout.activity_tutorial_overlay, frameLayout);
        // Without a card_view on screen there is nothing to anchor the first step to, so the
        // method returns before any target is built.
        if (context.findViewById(R.id.card_view) != null) {
            context.findViewById(R.id.card_view).setClickable(false);
        } else {
            return;
        }
        viewOverlay.setOnTouchListener((v, event) -> {
            return true;
        });
        Target cardView = new Target.Builder()
                .setAnchor(context.findViewById(R.id.card_view))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new RoundedRectangle(context.findViewById(R.id.card_view).getHeight(), context.findViewById(R.id.card_view).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_t", "Units contain exciting video lessons, ebooks, games and tests!");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                    }
                }).build();

        // Built here but added last to the list, so this download-icon step is the final one and
        // carries the Done button and the cleanup.
        Target downloadIcon = new Target.Builder()
                .setAnchor(context.findViewById(R.id.downloadIcon))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(context.findViewById(R.id.downloadIcon).getWidth(), context.findViewById(R.id.downloadIcon).getWidth(), new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_t", "Tap GO to enter the Unit. Tap and hold for more options.");
                        viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                        ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                        // Re-enables the chapter screen's fl_chapter layout, lets touches through
                        // the overlay again and stores the chapter flag.
                        BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.fl_chapter), true);
                        viewOverlay.setOnTouchListener(null);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING), true);
                    }
                }).build();
        // Progress bar step, highlighted with a circle sized from the progress bar's width; its
        // caption sits in the "c_b" text view.
        Target progressBar = new Target.Builder()
                .setAnchor(context.findViewById(R.id.progressBar))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(context.findViewById(R.id.progressBar).getWidth(), 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_b", "Find the Progress of how much content you have completed as the circle forms." +
                                "Tap here to go Back!");
                        isClickableNext = true;
                        isClickableSkip = true;

                    }

                    @Override
                    public void onEnded() {
                    }
                }).build();
        // Hint button step, highlighted with a circle sized from iv_hint's width.
        Target hintBtn = new Target.Builder()
                .setAnchor(context.findViewById(R.id.iv_hint))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(context.findViewById(R.id.iv_hint).getWidth(), 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_b", "Tap the Muse button for Options.");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                    }
                }).build();


        // Display order is card, progress bar, hint button, then download icon, which differs from
        // the order in which the targets were built.
        targets.add(cardView);
        targets.add(progressBar);
        targets.add(hintBtn);
        targets.add(downloadIcon);
        // No duration is set here, so transitions use Spotlight's default rather than the 500 ms
        // used by the subject tours.
        Spotlight spotlight = new Spotlight.Builder(context)
                .setTargets(targets)
                .build();
        spotlight.start();
        setButtonsClickListener(viewOverlay, spotlight, context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING));
    }

    /**
     * Game-list tour with four list entries: the hint container, the game card, the hint container
     * again with a caption, and the download icon, which ends the tour and saves the game
     * onboarding flag.
     */
    public void startGameScreenTutorial() {
        ArrayList<Target> targets = new ArrayList<>();
        FrameLayout frameLayout = new FrameLayout(context);
        final View viewOverlay = context.getLayoutInflater().inflate(R.layout.activity_tutorial_overlay, frameLayout);
        viewOverlay.setOnTouchListener((v, event) -> {
            return true;
        });
        Target downloadIcon = null;
        // The first target is built only when both downloadIcon and shadow_container_hint exist.
        // It has no caption of its own, so the overlay text is whatever was last set.
        if (context.findViewById(R.id.downloadIcon) != null && context.findViewById(R.id.shadow_container_hint) != null) {
            context.findViewById(R.id.card_view).setClickable(false);
            downloadIcon = new Target.Builder()
                    .setAnchor(context.findViewById(R.id.shadow_container_hint))
                    .setOverlay(viewOverlay)
                    .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                    .setShape(new Circle(context.findViewById(R.id.downloadIcon).getWidth(), context.findViewById(R.id.downloadIcon).getWidth(), new DecelerateInterpolator()))
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            isClickableNext = true;
                            isClickableSkip = true;
                        }

                        @Override
                        public void onEnded() {
                        }
                    }).build();
        }
        // Game card step. Unlike the other steps, it reopens the gates before it sets its caption.
        Target cardView = new Target.Builder()
                .setAnchor(context.findViewById(R.id.card_view))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new RoundedRectangle(context.findViewById(R.id.card_view).getHeight(), context.findViewById(R.id.card_view).getWidth(), 20f, 1000l, new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        isClickableNext = true;
                        isClickableSkip = true;
                        setTutorialText(viewOverlay, "c_t", "Find our exciting games here!");
                    }

                    @Override
                    public void onEnded() {
                    }

                }).build();
        // Final step: Skip is hidden and Next becomes Done, and its onEnded performs the game-tour
        // cleanup.
        Target downloadIcon_ = new Target.Builder()
                .setAnchor(context.findViewById(R.id.downloadIcon))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(context.findViewById(R.id.downloadIcon).getWidth(), context.findViewById(R.id.downloadIcon).getWidth(), new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_t", "Tap here to start playing!");
                        viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                        ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                        isClickableNext = true;
                        isClickableSkip = true;
                    }

                    @Override
                    public void onEnded() {
                        // Stores the game flag, removes the RecyclerView's touch listener and
                        // re-enables fl_chapter so the game list becomes usable.
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING), true);
                        FrameLayout frameLayout = context.findViewById(R.id.fl_chapter);
                        RecyclerView recyclerView = context.findViewById(R.id.recycler_view);
                        recyclerView.setOnTouchListener(null);
                        BaseExerciseActivity.enableDisableViewGroup(frameLayout, true);
                        BaseExerciseActivity.enableDisableViewGroup((ViewGroup) context.findViewById(R.id.fl_chapter), true);
                        viewOverlay.setOnTouchListener(null);
                    }
                }).build();
        // Anchored on the hint container but sized from downloadIcon's width, the same as the
        // first target.
        Target hintBtn = new Target.Builder()
                .setAnchor(context.findViewById(R.id.shadow_container_hint))
                .setOverlay(viewOverlay)
                .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                .setShape(new Circle(context.findViewById(R.id.downloadIcon).getWidth(), context.findViewById(R.id.downloadIcon).getWidth(), new DecelerateInterpolator()))
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {
                        setTutorialText(viewOverlay, "c_b", "Tap the Muse button for Options. Tap it during the game to Exit.");
                        isClickableNext = true;
                        isClickableSkip = true;

                    }

                    @Override
                    public void onEnded() {
                    }
                }).build();

        // Display order is hint container, game card, hint container with the options caption,
        // then the download icon.
        targets.add(downloadIcon);
        targets.add(cardView);
        targets.add(hintBtn);
        targets.add(downloadIcon_);
        Spotlight spotlight = new Spotlight.Builder(context)
                .setTargets(targets)
                .build();
        spotlight.start();
        setButtonsClickListener(viewOverlay, spotlight, context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING));
    }

    /**
     * Single-step tour of the lesson map. It runs only when a view with id A is present; otherwise
     * no Spotlight is created and the flag stays unset.
     */
    public void startLessonTutorial() {
        ArrayList<Target> targets = new ArrayList<>();
        FrameLayout frameLayout = new FrameLayout(context);
        final View viewOverlay = context.getLayoutInflater().inflate(R.layout.activity_tutorial_overlay, frameLayout);
        // hs_container is used without a null check, so this tour assumes the lesson map layout
        // containing the horizontal scroll view is on screen.
        context.findViewById(R.id.hs_container).setClickable(false);
        HorizontalScrollView horizontalScrollView = context.findViewById(R.id.hs_container);
        viewOverlay.setOnTouchListener((v, event) -> {
            return true;
        });
        // The lesson icon A is the only target, so its step carries the Done button and performs
        // the cleanup itself.
        if (context.findViewById(R.id.A) != null) {
            targets.add(new Target.Builder()
                    .setAnchor(context.findViewById(R.id.A))
                    .setOverlay(viewOverlay)
                    .setEffect(new RippleEffect(0f, 400f, argbRippleEffect, 1000l, new DecelerateInterpolator(), 15))
                    .setShape(new Circle(context.findViewById(R.id.A).getWidth(), 1000l, new DecelerateInterpolator()))
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            // "r_b" routes this caption to the third text view, the only tour that
                            // uses that position.
                            setTutorialText(viewOverlay, "r_b", " Explore the fun lessons in each Unit by tapping on these icons!");
                            viewOverlay.findViewById(R.id.btn_skip).setVisibility(View.GONE);
                            ((Button) viewOverlay.findViewById(R.id.btn_next)).setText("Done");
                            isClickableNext = true;
                            isClickableSkip = true;
                        }

                        @Override
                        public void onEnded() {
                            // Re-enables fl_lesson, stores the lesson flag and removes the scroll
                            // view's touch listener.
                            BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.fl_lesson), true);
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING), true);
                            horizontalScrollView.setOnTouchListener(null);
                        }
                    }).build());
            Spotlight spotlight = new Spotlight.Builder(context)
                    .setTargets(targets)
                    .build();
            spotlight.start();
            setButtonsClickListener(viewOverlay, spotlight, context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING));
        }
    }

    /**
     * Wires Next and Skip for a running Spotlight. prefValue is the preference key of that tour;
     * on Skip it decides which flag is stored and which root layout is re-enabled.
     */
    private void setButtonsClickListener(View viewOverlay, Spotlight spotlight, String prefValue) {
        // The skip button only becomes clickable after a delay
        viewOverlay.findViewById(R.id.btn_skip).setClickable(false);
        // After 30000 ms (30 s) the Skip button is made clickable and enabled from the view's
        // message queue.
        viewOverlay.findViewById(R.id.btn_skip).postDelayed(new Runnable() {
            @Override
            public void run() {
                viewOverlay.findViewById(R.id.btn_skip).setClickable(true);
                viewOverlay.findViewById(R.id.btn_skip).setEnabled(true);
            }
        }, 30000);
        // Next is ignored until the current target's onStarted reopens isClickableNext. It logs a
        // tutorial-next analytics event with the current grade, subject, topic and content, then
        // advances the Spotlight.
        viewOverlay.findViewById(R.id.btn_next).setOnClickListener(view -> {
            if (isClickableNext) {
                BaseActivity.setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_TUTORIAL_NEXT),
                        Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                spotlight.next();
                // Closing the gate right after next() stops a double tap from skipping a target
                // before the new one has started.
                isClickableNext = false;
            }
        });
        // Skip ends the whole Spotlight, logs a skip event, unblocks the overlay and stores
        // prefValue, so a skipped tour counts as completed.
        viewOverlay.findViewById(R.id.btn_skip).setOnClickListener(view -> {
            if (isClickableSkip) {
                spotlight.finish();
                BaseActivity.setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_TUTORIAL_SKIP),
                        Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                viewOverlay.setOnTouchListener(null);
                sharedPreference.saveValueInSharedPreference(prefValue, true);
                // The stored key selects which screen root to re-enable: layout for subjects (plus
                // the profile icon), fl_chapter for chapters and games, fl_lesson for lessons. Any
                // other key restores nothing.
                if (prefValue.equals(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING))) {
                    ((ImageView) context.findViewById(R.id.iv_profile)).setEnabled(true);
                    BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.layout), true);
                } else if (prefValue.equals(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING))) {
                    BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.fl_chapter), true);
                } else if (prefValue.equals(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING))) {
                    FrameLayout frameLayout = context.findViewById(R.id.fl_chapter);
                    RecyclerView recyclerView = context.findViewById(R.id.recycler_view);
                    BaseExerciseActivity.enableDisableViewGroup(frameLayout, true);
                } else if (prefValue.equals(context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING))) {
                    BaseExerciseActivity.enableDisableViewGroup((FrameLayout) context.findViewById(R.id.fl_lesson), true);
                }
                view.setClickable(true);
            }
        });
        // Skip is set non-clickable again after its listener is attached, so a tap can only get
        // through once the delayed runnable enables it.
        viewOverlay.findViewById(R.id.btn_skip).setClickable(false);
    }

    /**
     * The overlay has four caption views at fixed positions. The position code shows exactly one
     * of them with the new text and hides the other three.
     */
    private void setTutorialText(View viewOverlay, String position, String text) {
        TextView textView = viewOverlay.findViewById(R.id.tv_tutorial);
        TextView textView2 = viewOverlay.findViewById(R.id.tv_tutorial2);
        TextView textView3 = viewOverlay.findViewById(R.id.tv_tutorial3);
        TextView textView4 = viewOverlay.findViewById(R.id.tv_tutorial4);

        // "c_b" uses tv_tutorial, "c_t" uses tv_tutorial2, "r_b" uses tv_tutorial3 and "c_c" uses
        // tv_tutorial4. An unknown code changes neither the visibility nor the text.
        if (position.equals("c_b")) {
            textView.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
            textView.setText(text);
        } else if (position.equals("c_t")) {
            textView.setVisibility(View.INVISIBLE);
            textView3.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(text);
        } else if (position.equals("r_b")) {
            textView.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(text);
        } else if (position.equals("c_c")) {
            textView.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.INVISIBLE);
            textView3.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.VISIBLE);
            textView4.setText(text);
        }
    }

    // Recursively sets the clickable state of the view and all its children.
    public void setClickable(View rootView, boolean isClickable) {
        // A null view is ignored. Otherwise the view itself is set first, then each child in index
        // order, recursing through nested ViewGroups; for example, a layout holding a button sets
        // the layout, then the button.
        if (rootView != null) {
            rootView.setClickable(isClickable);
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setClickable(viewGroup.getChildAt(i), isClickable);
                }
            }
        }
    }
}
