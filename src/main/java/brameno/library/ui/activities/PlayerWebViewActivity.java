/*
 * Shows a page in a full-screen WebView with the screen kept on, and after each page load runs
 * JavaScript built from the passed ScriptWebView. start puts the URL and the script into the
 * intent; onCreate reads them back, builds a black FrameLayout root holding the WebView, and sets
 * both clients. When the page asks for full-screen content, the chrome client lays that view over
 * the root and hides the WebView until the page or the back key dismisses it. The WebView is
 * paused, resumed and destroyed along with the activity.
 */
package brameno.library.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import brameno.library.network.model.ScriptWebView;

/**
 * Plays a web player page full screen, injecting the config's script and style once the page has
 * loaded; the page's own full-screen video takes the whole screen.
 */
public class PlayerWebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SCRIPT = "script";

    WebView webView;
    private FrameLayout root;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The script travels as a Serializable extra and may be null, in which case nothing is
     * injected.
     */
    public static void start(Context context, String url, @Nullable ScriptWebView script) {
        Intent intent = new Intent(context, PlayerWebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SCRIPT, script);
        // Starting from a context that is not an activity requires a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScriptWebView script = (ScriptWebView) getIntent().getSerializableExtra(EXTRA_SCRIPT);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page's media start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String js = injection(script);
                if (js != null) view.evaluateJavascript(js, null);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Any full-screen view still shown is dismissed first, so only one is on screen
                // and its callback is told.
                hideCustomView();
                customView = view;
                customViewCallback = callback;
                root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // With the WebView gone, only the custom view remains over the black background.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * The JavaScript run after load: the style added to the page's head, then the script.
     */
    static String injection(@Nullable ScriptWebView script) {
        // No script means no injection.
        if (script == null) return null;
        StringBuilder js = new StringBuilder();
        if (!TextUtils.isEmpty(script.getCss())) {
            // The CSS is placed inside a single-quoted JS string. Backslashes are doubled first so
            // that the backslashes added next for quotes and newlines are not doubled again; a CSS
            // of p{} followed by a newline becomes 'p{}\n' in the script.
            String css = script.getCss().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
            js.append("(function(){var s=document.createElement('style');s.innerHTML='").append(css)
                    .append("';document.head.appendChild(s);})();");
        }
        if (!TextUtils.isEmpty(script.getJavascript())) js.append(script.getJavascript());
        // Null when neither part has text, so onPageFinished skips evaluateJavascript.
        return js.length() == 0 ? null : js.toString();
    }

    private void hideCustomView() {
        // Returns early when no full-screen view is shown, so calls from the back key and from the
        // chrome client can repeat without effect.
        if (customView == null) return;
        root.removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        // The callback is told last, after the WebView is visible again.
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen content, then goes back in the page history, and only then
        // closes the activity.
        if (customView != null) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
