package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for Baichuan's AlibcTrade: opens the url with an ACTION_VIEW intent. No trade is followed, so no
 * success is ever reported; failing to open reports onFailure(-1, reason).
 */
public class AlibcTrade {

    public static int openByUrl(Activity activity, String pageName, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        // The webView is ignored here, while Baichuan loads the page into a webView when given
        // one.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
            return -1;
        }
    }
}
