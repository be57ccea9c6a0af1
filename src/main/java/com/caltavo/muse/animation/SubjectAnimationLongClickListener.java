/*
 * Long-click listener that holds a SubjectAnimation and the arguments for one subject button, and
 * hands each long click to that animation.
 */
package com.caltavo.muse.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SubjectAnimationLongClickListener implements View.OnLongClickListener {
    private final SubjectAnimation animation;
    private final List subjects;

    private final ArrayList subjectNames;
    private final int index;
    private final List topics;

    /**
     * Every argument is stored as given and passed back unchanged, together with the clicked view,
     * on each long click.
     */
    public SubjectAnimationLongClickListener(SubjectAnimation animation, List subjects,
                                             ArrayList subjectNames, int index, List topics) {
        this.animation = animation;
        this.subjects = subjects;
        this.subjectNames = subjectNames;
        this.index = index;
        this.topics = topics;
    }

    /**
     * Returns the animation method's boolean, which Android reads as whether the long click was
     * consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        return animation._lambda$generateSubjectsButtons$2$SubjectAnimation(subjects, subjectNames, index, topics, view);
    }
}
