/*
 * Shows the card payment page in a WebView and detects when it finishes. onCreateView enables
 * JavaScript and DOM storage, installs a client that toggles the binding's loading flag, and
 * restores saved WebView state. onActivityCreated then loads the authorization URL last posted to
 * the RechargeViewModel obtained with the activity, as CardAmountFragment does, and keeps its
 * reference. A later navigation whose URL contains that reference is treated as completion.
 */
package app.recharge.card;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

import app.databinding2.WebViewBinding;
import app.di.ServiceLocator;
import app.ui.browse.Event;
import app.recharge.RechargeViewModel;
import app.subscription.repository.SubscriptionRepository;

public class CardTopUpFragment extends Fragment {
    public WebViewBinding binding;
    public RechargeViewModel viewModel;
    public WebView webView;
    /**
     * Null until an authorization is loaded; while null, no URL is intercepted.
     */
    public String reference;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SubscriptionRepository dataSource = ServiceLocator.getPlaylistRepository();
        RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), dataSource);
        viewModel = g_2.a(requireActivity(), factory).get(RechargeViewModel.class);
        viewModel.postMessage(this.getString(R.string.text_recharge));

        // Only an authorization already posted when this fragment starts is used; later posts are
        // not observed.
        Event<CardAuthorization> authorizationEvent = viewModel.getAuthorization().getValue();
        if (authorizationEvent != null) {
            CardAuthorization authorization = authorizationEvent.content;
            if (authorization != null) {
                timber.log.Timber.i("About loading url");
                binding.webView.loadUrl(authorization.mAuthorizationUrl);
                reference = authorization.mReference;
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_topup, container, false);
        webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // This is the String overload, hence the deprecation suppression.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                timber.log.Timber.i("Url: %s", url);
                // Returning true keeps the WebView from loading the completion URL. The view model
                // then gets setInputEnabled(true), which observers of getShowResult receive, plus
                // the info text. Any other URL returns false and loads normally.
                if (reference != null && url.contains(reference)) {
                    timber.log.Timber.i("Transaction complete");
                    viewModel.setInputEnabled(true);
                    viewModel.postInfoText("Your transaction has been recorded. Please have patience as we verify the transaction.\n" +
                            "All things being equal, you should receive notification immediately");
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                timber.log.Timber.i("onPageStarted: %s", url);
                // Set at every page start and cleared in onPageFinished, so the flag follows each
                // redirect.
                binding.setLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                timber.log.Timber.i("onPageFinishedLoading: %s", url);
                binding.setLoading(false);
            }
        });
// first check if there was a previously saved instance
        if (savedInstanceState != null) {
            // Restored before returning the view, so the page survives recreation;
            // onActivityCreated may still call loadUrl afterwards.
            webView.restoreState(savedInstanceState);
        }
        return binding.h;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save the instance of WebView
        webView.saveState(outState);

        // The WebView state is written before the superclass saves its own state into the same
        // bundle.
        super.onSaveInstanceState(outState);

    }
}
