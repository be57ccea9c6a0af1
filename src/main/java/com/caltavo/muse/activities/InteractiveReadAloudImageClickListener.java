/*
 * Forwards a click on an image to InteractiveReadAloudActivity.ImagePagerAdapter's
 * _lambda$generateSentence$4$InteractiveReadAloudActivity$ImagePagerAdapter method. It passes
 * along the word, image and sentence lists, an AtomicInteger, an int index and an ImageView, all
 * captured at construction, plus the clicked view.
 */
package com.caltavo.muse.activities;

public final class InteractiveReadAloudImageClickListener implements android.view.View.OnClickListener {
    private final InteractiveReadAloudActivity.ImagePagerAdapter adapter;
    private final java.util.List wordList;
    private final java.util.List imageList;
    /**
     * The counter is held by reference, so whatever the adapter's method does to it is seen by any
     * other holder of the same AtomicInteger.
     */
    private final java.util.concurrent.atomic.AtomicInteger counter;
    private final java.util.List sentenceList;
    private final int index;
    private final android.widget.ImageView imageView;

    public InteractiveReadAloudImageClickListener(InteractiveReadAloudActivity.ImagePagerAdapter adapter, java.util.List wordList, java.util.List imageList, java.util.concurrent.atomic.AtomicInteger counter, java.util.List sentenceList, int index, android.widget.ImageView imageView) {
        this.adapter = adapter;
        this.wordList = wordList;
        this.imageList = imageList;
        this.counter = counter;
        this.sentenceList = sentenceList;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(android.view.View view) {
        adapter._lambda$generateSentence$4$InteractiveReadAloudActivity$ImagePagerAdapter(this.wordList, this.imageList, this.counter, this.sentenceList, this.index, this.imageView,
                view);
    }
}
