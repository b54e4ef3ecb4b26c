/*
 * Abstract base binding for web-view screens. It holds the progress bar, the web view and the
 * showProgress flag, which CreditCardTopupBinding sets in setLoading and reads in executeBindings.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final WebView webView;

    public boolean showProgress;

    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ProgressBar progressBar, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webview;
    }

    public abstract void setLoading(boolean value);

}
