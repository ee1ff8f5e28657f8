/*
 * Fetches home news pages and banners by posting form parameters to the API server, then passes
 * the parsed replies to the MainView it was built with. Each load runs asynchronously and reports
 * back through its callback. onDestroy nulls the view, so replies that arrive later are dropped.
 * News errors end the loading state with a null page; banner errors are only logged.
 */
package com.lorletia.zzm.module.home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.api.entity.BannerEntity;
import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.module.home.view.contract.MainView;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpRequest;
import com.solvalio.library.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Posts the list requests to the API server and hands the answers to the home screen; a failed
 * request hides the loading state (and ends the list's spinner with an empty page).
 */
public class NewsPresenterImpl implements NewsPresenter {
    /**
     * Both paths are appended to AppConstants.getBaseUrl() on every call, so the host is read
     * again for each request.
     */
    public static final String NEWS_PATH = "/code-zcode/index/newsList.do";
    public static final String BANNER_PATH = "/code-zcode/index/bannerList.do";
    private MainView view;

    public NewsPresenterImpl(MainView view) {
        this.view = view;
    }

    @Override
    public void loadNews(Context context, String param, int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("param", param);
        // Paging values go as decimal strings; for example, page 2 of 20 sends pageNo="2" and
        // pageSize="20".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        new OkHttpRequest.Builder().url(AppConstants.getBaseUrl() + NEWS_PATH).params(params).post(new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                if (view != null) {
                    // The reply is cast to String and parsed with Gson, and the result reaches
                    // showNews unchecked, so an empty body can also arrive as null, just like the
                    // error path.
                    view.showNews(new Gson().fromJson((String) response, NewsListEntity.class));
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                KLog.e("loadNews_onError " + e);
                if (view != null) {
                    view.hideLoading();
                    view.showNews(null);
                }
            }
        });
    }

    @Override
    public void loadBanner(Context context, String param) {
        Map<String, String> params = new HashMap<>();
        params.put("param", param);
        new OkHttpRequest.Builder().url(AppConstants.getBaseUrl() + BANNER_PATH).params(params).post(new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                BannerEntity banner = new Gson().fromJson((String) response, BannerEntity.class);
                // Only a parsed banner that has a data list is shown; an empty or data-less reply
                // leaves the current banner untouched.
                if (view != null && banner != null && banner.getData() != null) {
                    view.showBanner(banner);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // There is no view call on failure, so the banner keeps whatever it showed before.
                KLog.e("loadBanner_onError " + e);
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes the null checks in every pending callback of this class
        // skip the update.
        view = null;
    }
}
