/*
 * Turns page-load events of the radar WebView into visible state and keeps its flags on the shared
 * LocationCallback. onPageStarted clears hasError and shows the progress and overlay views. The
 * error callbacks set hasError, and the HTTP one also posts -1 to radarState. onPageFinished then
 * reads hasError to show either the web view or the error texts, hides progress and posts a state.
 * hasError is reset only in onPageStarted, so at finish it collects every error reported since the
 * last start.
 */
package app.radar;

import app.analytics.ViewUtils;

import app.ui.base.DelayedTask;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.NetworkUtils;

public final class WebRadarClient extends WebViewClient {
    public final LocationCallback wrapper;

    public WebRadarClient(LocationCallback locationCallback) {
        this.wrapper = locationCallback;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LocationCallback locationCallback = this.wrapper;
        boolean pageLoaded = locationCallback.pageLoaded;
        MutableLiveData radarState = locationCallback.radarState;
        // Only the first finished page posts DelayedTask(locationCallback, 1) with a 2500 ms
        // delay; pageLoaded becomes true right after, so later reloads post nothing.
        if (!pageLoaded) {
            locationCallback.handler.postDelayed(new DelayedTask(locationCallback, 1), 2500L);
        }
        locationCallback.pageLoaded = true;
        boolean interactive = locationCallback.interactive;
        View radarView = locationCallback.webView;
        // Each finish in interactive mode installs a new touch listener that replaces the previous
        // one, with updates paused while it is swapped.
        if (interactive) {
            locationCallback.pauseUpdates();
            radarView.setOnTouchListener(new RealtimeNotificationType(locationCallback));
            locationCallback.resumeUpdates();
        }
        // Any exception while switching views is swallowed here, so the final post of 0 below
        // still happens.
        try {
            if (locationCallback.hasError) {
                ViewUtils.hide(radarView);
                AppCompatTextView appCompatTextView = locationCallback.errorTitle;
                if (appCompatTextView != null) {
                    ViewUtils.show(appCompatTextView);
                }
                TextView textView = locationCallback.errorMessage;
                if (textView != null) {
                    ViewUtils.show(textView);
                }
                View overlayView = locationCallback.overlayView;
                if (overlayView != null) {
                    ViewUtils.hide(overlayView);
                }
                // The check keeps repeated failed loads from registering the same callback more
                // than once.
                if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(locationCallback)) {
                    Log.i("WebRadarWrapper", "onPageFinished: register NetworkStatusChangedListener");
                    NetworkUtils.registerNetworkStatusChangedListener(locationCallback);
                }
                // -1 marks a failed load, and 2 in the other branch marks a shown radar.
                radarState.postValue(-1);
            } else {
                AppCompatTextView appCompatTextView2 = locationCallback.errorTitle;
                if (appCompatTextView2 != null) {
                    ViewUtils.hide(appCompatTextView2);
                }
                TextView textView2 = locationCallback.errorMessage;
                if (textView2 != null) {
                    ViewUtils.hide(textView2);
                }
                View overlayView2 = locationCallback.overlayView;
                if (overlayView2 != null) {
                    ViewUtils.show(overlayView2);
                }
                ViewUtils.show(radarView);
                radarState.postValue(2);
            }
            View progressView = locationCallback.progressView;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
        // Posted after -1 or 2 in the same call, and LiveData dispatches only the last of several
        // values posted before the main thread runs, so observers may see only 0.
        radarState.postValue(0);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        LocationCallback locationCallback = this.wrapper;
        locationCallback.hasError = false;
        View view = locationCallback.progressView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View view2 = locationCallback.errorTitle;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        View view3 = locationCallback.errorMessage;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        View view4 = locationCallback.overlayView;
        if (view4 != null) {
            view4.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Stays empty below API 23 or when no error object is given, so the log then shows only
        // its prefix.
        String errorText = "";
        if (Build.VERSION.SDK_INT >= 23 && webResourceError != null) {
            // Produces "\nerrorCode: <code> + \nerrorMsg: <description>", with the literal " + "
            // between the two parts.
            StringBuilder sb = new StringBuilder("\nerrorCode: ");
            sb.append(webResourceError.getErrorCode());
            sb.append(" + \nerrorMsg: ");
            sb.append(webResourceError.getDescription());
            errorText = sb.toString();
            int errorCode = webResourceError.getErrorCode();
            // Only the three listed codes count as errors; any other code keeps a flag set earlier
            // in the load.
            this.wrapper.hasError |= errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT;
        }
        Log.d("WebRadarWrapper", "onReceivedError: " + errorText);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Any HTTP error status marks the load as failed, whatever the code, and -1 is posted at
        // once rather than waiting for onPageFinished.
        this.wrapper.hasError = true;
        // Logs "null" when no response object is given.
        Log.d("WebRadarWrapper", "onReceivedHttpError: " + (webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null));
        this.wrapper.radarState.postValue(-1);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // The request-based overload handles codes on API 23 and later, and its default
        // implementation may also call this older overload, so this check lets each error be
        // counted by only one of them.
        if (Build.VERSION.SDK_INT < 23) {
            this.wrapper.hasError |= errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT;
        }
    }
}
