/*
 * Shows the page named by the "site" extra in a WebView with JavaScript turned on, keeping a
 * spinner visible until a page has finished loading without a redirect. Links followed inside the
 * page are loaded in the same WebView. The two flags track whether a chain of loads has settled.
 */
package com.caltavo.muse.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;

/*
Loads the site passed in the "site" extra in a webview
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView ;

    /**
     * loadingFinished is false while a page is loading; redirect marks a new URL that arrived
     * before the previous load finished.
     */
    boolean loadingFinished = true;
    boolean redirect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = findViewById(R.id.webview);
        final ProgressBar spinner = findViewById(R.id.progressBar1);
        spinner.setVisibility(View.VISIBLE);
        WebSettings webSettings = null;

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        ViewCompat.setTranslationZ(mWebView, 5);

        Bundle extras = getIntent().getExtras();
        // Requires a launch with extras; a null bundle throws here, and a missing key gives a null
        // URL.
        String site = extras.getString("site");

        webSettings = mWebView.getSettings();
        // Hardware layers are used from KitKat on, and software layers before it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(site);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that arrives while a page is still loading is treated as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;
                view.loadUrl(url);
                // Returning true after loadUrl keeps navigation inside this WebView.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: A redirects to B. A's start clears loadingFinished and B's URL sets
                // redirect. A's finish only clears redirect, and B's finish then sets
                // loadingFinished and hides the spinner.
                if(!redirect){
                    loadingFinished = true;
                }

                if(loadingFinished && !redirect){
                    spinner.setVisibility(View.GONE);
                } else{
                    redirect = false;
                }
            }
        });

        Toolbar toolBar = getToolBar(this, null, 0, 4, 4, 4, 4, 4);

        ImageView homeImageView = toolBar.findViewById(R.id.iv_home);
        View shadowView = toolBar.findViewById(R.id.shadow_home);

    }
}
