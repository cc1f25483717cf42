/*
 * Shows a web page inside a full-screen dialog. show() puts the title and URL into the arguments
 * and displays the fragment. setupUI configures the WebView, loads the URL and sets the starting
 * title. While the page loads, a progress bar follows its progress, and the toolbar title is
 * replaced by the page's own title when it has one. Pull-to-refresh reloads the original URL.
 */
package brameno.library.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brameno.library.R;
import brameno.library.base.BaseDialogFragment;
import brameno.library.databinding.FragmentWebviewBinding;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.utils.Log;

public class WebViewDialogFragment extends BaseDialogFragment<FragmentWebviewBinding> {

    public static void show(FragmentManager fragmentManager, String title, String url) {
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("URL", url);
        webViewDialogFragment.setArguments(bundle);

        // The title is also used as the fragment transaction tag.
        webViewDialogFragment.show(fragmentManager, title);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        setEnableFullscreen(true);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {
        setButtonBack(mBinding.layoutToolbar.btnBack);
    }

    @Override
    protected void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(getLifecycleActivity(), "Open webview screen");
    }

    @Override
    public void setupUI() {
        WebView webView = mBinding.layoutWebView.webView;
        SwipeRefreshLayout swipeRefreshLayout = mBinding.layoutWebView.swipeRefreshLayout;
        // Scripts and web storage are enabled here so pages that rely on them can run inside the
        // dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                /** check isAdded() before touching the views */
                if (isAdded()) {
                    // The bar is hidden above 90 percent. For example, progress 95 hides it and
                    // progress 60 shows it.
                    if (newProgress > 90) {
                        mBinding.layoutWebView.progressBar.setVisibility(View.GONE);
                    } else {
                        mBinding.layoutWebView.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                Log.i("LOG >> title : " + title);
                // A page without a title keeps the title set earlier, such as the one passed in
                // the arguments.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        String title = getArguments().getString("TITLE");
        String url = getArguments().getString("URL");
        webView.loadUrl(url);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Refresh always reloads the URL from the arguments, not the current page. After following
        // links, a pull-to-refresh returns to the starting page.
        swipeRefreshLayout.setOnRefreshListener(() -> loadUrlAndStopRefreshing(swipeRefreshLayout, webView, url));
    }

    private static void loadUrlAndStopRefreshing(SwipeRefreshLayout swipeRefreshLayout, WebView webView, String url) {
        // The spinner is stopped at once rather than when the reload finishes. Loading progress is
        // then shown only by the progress bar.
        swipeRefreshLayout.setRefreshing(false);
        webView.loadUrl(url);
    }
}
