/*
 * General WebView screen. start passes a title and URL as extras; initViews reads them, configures
 * the WebView, shows the title and loads the URL. Downloads of .apk URLs are handed to the system
 * with ACTION_VIEW. onDestroy destroys the WebView before the base class unbinds the views.
 */
package com.talrarel.earnmoney.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import drink.water.keep.health.R;

/**
 * 通用web容器<br>
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.common_web_nav_title_text)
    TextView commonWebNavTitleText;
    @BindView(R.id.common_web_view)
    WebView webView;

    private String title;

    private String url;

    private WebSettings webSettings;

    @OnClick(R.id.common_web_nav_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 启动通用Web容器<br>
     *
     * @param from  来自哪个Activity
     * @param title 标题
     * @param url   地址
     */
    public static void start(Context from, String title, String url) {
        // The extra keys must match those read in initViews.
        Intent intent = new Intent(from, CommonWebActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_url", url);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_web_layout;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initViews() {
        Intent in = getIntent();
        // When the extras are absent, title and url stay null.
        if (in != null) {
            title = in.getStringExtra("param_title");
            url = in.getStringExtra("param_url");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView rather than handed to another
                // app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // 设置显示缩放按钮
        webSettings.setDisplayZoomControls(true);

        // 缓存优化
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From Lollipop, HTTPS pages will not load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Only calls super, so the nav bar keeps the title from the intent rather than the page
        // title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The listener keeps the activity as its context for launching the download intent.
        webView.setDownloadListener(new ApkDownloadListener(this));
        commonWebNavTitleText.setText(title);
        webView.loadUrl(url);

    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Must come before super.onDestroy, because the base class unbinds ButterKnife views and
        // sets webView to null.
        webView.destroy();
        super.onDestroy();
    }

    static final class ApkDownloadListener implements DownloadListener {
        Context context;

        ApkDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Only URLs ending exactly in ".apk" (case-sensitive) are acted on; other downloads
            // are ignored.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The context is an Activity, so no NEW_TASK flag is needed; if no app handles the
                // URI, startActivity throws ActivityNotFoundException.
                context.startActivity(intent);
            }
        }

    }

}
