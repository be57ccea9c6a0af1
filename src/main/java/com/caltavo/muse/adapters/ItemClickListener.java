/*
 * Callback contract for chapter lists: item taps get the whole ChapterViewModel list, download,
 * progress and cancel actions get the single tapped chapter, and download notifications get the
 * Fetch instance and whether a download is running.
 */
package com.caltavo.muse.adapters;

import android.view.View;

import com.caltavo.muse.viewModel.ChapterViewModel;
import com.tonyodev.fetch2.Fetch;

import java.util.List;

public interface ItemClickListener {
    void onClickChapterItem(View view, int position, List<ChapterViewModel> list);

    void onClickChapterDownloadButton(View view, int position, ChapterViewModel chapterViewModel);

    void onLongClickItemProgress(View view, int position, ChapterViewModel chapterViewModel);

    void cancelAllDownload();

    void onCancelButtonClick(View view, int position, ChapterViewModel chapterViewModel);

    void onChapterDownloadNotification(Fetch mFetch, boolean isDownloadRunning);
}
