/*
 * Renders the current Document as PDF pages and records how it was read. onCreate loads the
 * document, opens the logs, then opens either the local file or a downloaded copy in the cache.
 * showPage is the only way a page is shown: it first closes out the timing of the page before it
 * via logPage. The fields pageIndex, pageStart, viewStart, pausedAt and pagesWatched hold the
 * reading state. The pause and resume handlers adjust the timers so time away is not counted, and
 * onPause writes totals and completion to the view and document logs.
 */
package com.caltavo.muse.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.ApiClient;
import com.caltavo.muse.Retrofit.restApi.ApiInterface;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentLog;
import com.caltavo.muse.database.DocumentLogDao;
import com.caltavo.muse.database.DocumentPageLog;
import com.caltavo.muse.database.DocumentViewLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the current Document item's PDF page by page with Android's PdfRenderer: the downloaded
 * file when there is one, else the file fetched from the server with GetFileForPDF. It writes the
 * DocumentLog, DocumentViewLog and DocumentPageLog rows that the sync posts with the session.
 */
public class DocumentActivity extends BaseActivity {

    private static final String TAG = "DocumentActivity";
    private static final String DATE_PATTERN = "yyyy-MM-dd' 'HH:mm:ss.SSS";

    private Document document;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private ImageView ivPage;
    private TextView tvPage;
    /**
     * -1 means no page has been shown yet; logPage then has nothing to write.
     */
    private int pageIndex = -1;
    /**
     * Start times taken from SystemClock.elapsedRealtime, which keeps running in deep sleep and
     * ignores clock changes; pausedAt stays 0 until the first pause.
     */
    private long pageStart, viewStart, pausedAt;
    /**
     * A TreeSet of 1-based page numbers, so repeat visits add nothing and the joined list comes
     * out sorted, for example "1,2,5".
     */
    private final Set<Integer> pagesWatched = new TreeSet<>();
    private DocumentLog documentLog;
    private DocumentViewLog documentViewLog;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        AppController.CreateMaster(this);
        document = AppController.getDaoSession(this).getDocumentDao().load(Helper.CURRENT_CONTENTID);
        userId = Helper.getApplicationUserId(this);
        ivPage = findViewById(R.id.iv_document_page);
        tvPage = findViewById(R.id.tv_page_number);
        findViewById(R.id.btn_previous_page).setOnClickListener(v -> showPage(pageIndex - 1));
        findViewById(R.id.btn_next_page).setOnClickListener(v -> showPage(pageIndex + 1));
        getToolBar(this, document.getTitle(), 0, 4, 4, 4, 4, 4);
        // The logs are created before the file is opened, so they exist even if the download
        // fails; onPause relies on both log fields being set.
        startLogs();

        File local = new File(Helper.LOCAL_PATH + document.getPath());
        if (local.exists()) {
            open(local);
        } else {
            // The callback runs on the main thread through ApiClient's executor, so it may touch
            // the views directly.
            ApiClient.getClient().create(ApiInterface.class).GetFileForPDF(document.getPath()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        tvPage.setText(R.string.error_internet_connect);
                        return;
                    }
                    // One cache file per document id, overwritten by each fetch.
                    File file = new File(getCacheDir(), "document_" + document.getId() + ".pdf");
                    // try-with-resources closes the response body and both streams even when the
                    // copy fails.
                    try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "GetFileForPDF", e);
                        // On a copy error no renderer is made, so no page appears and the page
                        // buttons do nothing.
                        return;
                    }
                    open(file);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    tvPage.setText(R.string.error_internet_connect);
                }
            });
        }
    }

    private void open(File file) {
        try {
            // The descriptor is kept in a field so onDestroy can close it after the renderer.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            showPage(0);
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "open " + file, e);
        }
    }

    private void showPage(int index) {
        // Out-of-range requests are ignored: previous on page 0 asks for -1 and next on the last
        // page asks for the page count, and both return here.
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        // Closes out the time spent on the previous page before pageIndex changes.
        logPage();
        PdfRenderer.Page page = renderer.openPage(index);
        // The bitmap takes the page's size in points, so the rendered page is not scaled.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // PDF pages can be transparent, so the bitmap is filled white before rendering.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next openPage.
        page.close();
        ivPage.setImageBitmap(bitmap);
        pageIndex = index;
        pagesWatched.add(index + 1);
        tvPage.setText((index + 1) + "/" + renderer.getPageCount());
        pageStart = SystemClock.elapsedRealtime();
    }

    /** Opens this view's logs: the user's log of this document (made once) and a view log of this session. */
    private void startLogs() {
        DaoSession session = AppController.getDaoSession(this);
        // limit(1) keeps unique() from throwing when several rows match; this user's existing log
        // is reused across visits.
        documentLog = session.getDocumentLogDao().queryBuilder()
                .where(DocumentLogDao.Properties.DocumentId.eq(document.getId()),
                        DocumentLogDao.Properties.ApplicationUserId.eq(String.valueOf(userId)))
                .limit(1).unique();
        if (documentLog == null) {
            documentLog = new DocumentLog();
            documentLog.setDocumentId(document.getId());
            documentLog.setApplicationUserId(userId);
            documentLog.setIsCompleted(false);
            documentLog.setActive(true);
            documentLog.setCreatedDate(DateUtils.getCurrentDateTime(DATE_PATTERN));
            // The insert sets the id that the view log stores just below.
            session.getDocumentLogDao().insert(documentLog);
        }
        documentViewLog = new DocumentViewLog();
        documentViewLog.setDocumentLogId(documentLog.getId());
        documentViewLog.setApplicationSessionLogId(Helper.getApplicationSessionLogId(this));
        documentViewLog.setApplicationUserId(userId);
        documentViewLog.setActive(true);
        documentViewLog.setCreatedDate(DateUtils.getCurrentDateTime(DATE_PATTERN));
        session.getDocumentViewLogDao().insert(documentViewLog);
        viewStart = SystemClock.elapsedRealtime();
    }

    /** Writes the time spent on the page shown until now. */
    private void logPage() {
        if (pageIndex < 0) {
            return;
        }
        DocumentPageLog pageLog = new DocumentPageLog();
        pageLog.setDocumentViewLogId(documentViewLog.getId());
        pageLog.setPageNumber(pageIndex + 1);
        // A page that stays on screen across a pause gets one row per stretch on screen, because
        // onPause logs it and onResume restarts pageStart.
        pageLog.setElapsedTime(elapsed(pageStart));
        pageLog.setApplicationUserId(userId);
        pageLog.setActive(true);
        pageLog.setCreatedDate(DateUtils.getCurrentDateTime(DATE_PATTERN));
        AppController.getDaoSession(this).getDocumentPageLogDao().insert(pageLog);
    }

    private static String elapsed(long since) {
        // For example 3723004 ms gives 3723004/3600000 = 1 hour, 62%60 = 2 minutes, 3723%60 = 3
        // seconds and 4 ms, so "01:02:03.004".
        long ms = SystemClock.elapsedRealtime() - since;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** Time spent away from the screen counts neither for the page nor for the view. */
    @Override
    protected void onResume() {
        super.onResume();
        // pausedAt is 0 on the first resume after onCreate, so nothing is shifted then.
        if (pausedAt != 0) {
            // Moves the view's start forward by the time away; for example, a 30 s pause adds
            // 30000, so elapsed(viewStart) leaves those 30 s out.
            viewStart += SystemClock.elapsedRealtime() - pausedAt;
        }
        pageStart = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current page's time is logged before pausedAt is taken, and onResume restarts the
        // page timer.
        logPage();
        pausedAt = SystemClock.elapsedRealtime();
        String pages = TextUtils.join(",", pagesWatched);
        DaoSession session = AppController.getDaoSession(this);
        documentViewLog.setPagesWatched(pages);
        documentViewLog.setElapsedTime(elapsed(viewStart));
        documentViewLog.setUpdatedDate(DateUtils.getCurrentDateTime(DATE_PATTERN));
        session.getDocumentViewLogDao().update(documentViewLog);
        documentLog.setPagesWatched(pages);
        // The set holds at most the numbers 1 to page count, so equal sizes mean every page was
        // seen at least once; completion is never set back to false.
        if (renderer != null && pagesWatched.size() == renderer.getPageCount()) {
            documentLog.setIsCompleted(true);
        }
        documentLog.setUpdatedDate(DateUtils.getCurrentDateTime(DATE_PATTERN));
        session.getDocumentLogDao().update(documentLog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
    }
}
