/*
 * Builds and caches one Retrofit instance, with Gson conversion and RxJava call adapters over an
 * OkHttp client, and creates API service proxies from it through createService. The client runs
 * calls on a fixed pool of maxThreadCount threads, applies connect and write timeouts, optionally
 * logs bodies, and adds a CommonParamsInterceptor that attaches locale, app, device and login
 * values to every request. Public page addresses built from kShareHost are also kept here.
 */
package com.lorletia.zzm.network;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 与服务器交换相关类
 */
public class YYHttpCreator {

    /**
     * 网络请求超时时间 15s
     */
    private static final long connectionTimeOut = 15 * 1000;

    /**
     * 写入超时 30s
     */
    private static final long writeTimeOut = 30 * 1000;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private static final int maxCacheSize = 100 * 1024 * 1024;

    /**
     * Used both as the thread pool size and as the dispatcher's limit on running calls.
     */
    private static final int maxThreadCount = 20;

    private static final String kShareHost = "https://wap.example";

    public static final String kaboutus = kShareHost + "/aboutZcode.html";

    //隐私协议
    public static final String kprivacyPolicy = kShareHost + "/privacyPolicy.html";

    //使用协议
    public static final String kuseAgreement = kShareHost + "/useAgreement.html";

    //扫描帮助
    public static final String kScanHelp = kShareHost + "/helpDoc.html";

    // 帖子链接
    public static final String kShareGroup = kShareHost + "/postShare.html?id=%1$d";

    // 分享商品链接
    public static final String kShareProduct = kShareHost + "/goodsShare.html?code=";

    // 商品链接
    public static final String kProduct = kShareHost + "/product.html?code=";

    /**
     * 服务器上正式的接口地址 /API/
     */
    private static final String kBaseRootDIR = "/api/";

    /**
     * Computed once when the class loads: the zzm.api.url system property if set, else
     * AppConstants.DEFAULT_BASE_URL, followed by /api/. A property set after loading has no
     * effect, and the trailing slash meets Retrofit's rule that a base URL ends in /.
     */
    public static final String kBaseURL = System.getProperty("zzm.api.url", AppConstants.DEFAULT_BASE_URL) + kBaseRootDIR;

    /**
     * Created on the first createService call and reused for every later one, so the client is
     * built only once.
     */
    private static Retrofit retrofit;

    private static OkHttpClient getClient() {
        //Executors 是一个工具类，并且在里面有，快速获取到线程池的一个静态方法
        Dispatcher dispatcher = new Dispatcher(Executors.newFixedThreadPool(maxThreadCount));
        dispatcher.setMaxRequests(maxThreadCount);
        //每个主机同时只允许一个请求
        dispatcher.setMaxRequestsPerHost(1);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The read timeout is not set here, so OkHttp's default applies.
        builder.dispatcher(dispatcher).connectTimeout(connectionTimeOut, TimeUnit
                .MILLISECONDS).writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        // The check runs once, while the client is built. The logging interceptor is added before
        // the common one, so it logs each request before the common values are added.
        if (AppConfig.loggedIn) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        //添加公共拦截器
        builder.addInterceptor(new CommonParamsInterceptor() {
            @Override
            public Map<String, String> getQueryParamMap() {
                // A new map is built per request, so locale and login state are read at send time;
                // accessToken is present only while logged in. getFormBodyParamMap below fills the
                // same keys.
                Map<String, String> maps = new HashMap<>();
                maps.put("lang", Locale.getDefault().getLanguage());
                maps.put("country", Locale.getDefault().getCountry());
                maps.put("channel", AppConfig.channel);
                maps.put("vname", AppConfig.versionName);
                maps.put("vcode", AppConfig.appVersion);
                maps.put("platform", AppConfig.platform);
                maps.put("imei", DeviceInfo.getDeviceId());
                maps.put("model", DeviceInfo.getModel());
                maps.put("brand", DeviceInfo.getManufacturer());
                maps.put("os", DeviceInfo.getOsVersion());
                if (PrefsCache.getInstance().isLoggedIn()) {
                    maps.put("accessToken", PrefsCache.getInstance().getLoginInfo().getAccessToken());
                }
                return maps;
            }

            @Override
            public Map<String, String> getFormBodyParamMap() {
                Map<String, String> maps = new HashMap<>();
                maps.put("lang", Locale.getDefault().getLanguage());
                maps.put("country", Locale.getDefault().getCountry());
                maps.put("channel", AppConfig.channel);
                maps.put("vname", AppConfig.versionName);
                maps.put("vcode", AppConfig.appVersion);
                maps.put("platform", AppConfig.platform);
                maps.put("imei", DeviceInfo.getDeviceId());
                maps.put("model", DeviceInfo.getModel());
                maps.put("brand", DeviceInfo.getManufacturer());
                maps.put("os", DeviceInfo.getOsVersion());
                if (PrefsCache.getInstance().isLoggedIn()) {
                    maps.put("accessToken", PrefsCache.getInstance().getLoginInfo().getAccessToken());
                }
                return maps;
            }

            @Override
            public Map<String, String> getHeaderMap() {
                // An empty map makes the interceptor leave headers unchanged.
                return new HashMap<>();//需要则添加信息
            }
        });
        return builder.build();
    }

    private static Retrofit getRetrofit(String url) {
        return new Retrofit.Builder().client(getClient()).baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = getRetrofit(kBaseURL);
        }
        return retrofit;
    }

    /**
     * Each call returns a new proxy for the given interface, all sharing the cached Retrofit.
     */
    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

}
