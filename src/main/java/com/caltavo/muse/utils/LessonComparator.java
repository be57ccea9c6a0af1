/*
 * Sorts LessonViewModel items by ascending getOrder() value, e.g. order 2 before order 5.
 */
package com.caltavo.muse.utils;

import com.caltavo.muse.viewModel.LessonViewModel;

import java.util.Comparator;

public class LessonComparator implements Comparator<LessonViewModel> {

    @Override
    public int compare(LessonViewModel o1, LessonViewModel o2) {
        return Integer.valueOf(o1.getOrder()).compareTo(o2.getOrder());
    }
}
