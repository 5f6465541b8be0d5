/*
 * Sets up RxHttp with an OkHttp client that keeps cookies in a directory under the external cache
 * dir and has 10-second connect, read and write timeouts. It also turns on debug logging and an
 * on-disk response cache.
 */
package tai.mengzhu.circle.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpConfig {

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    public HttpConfig() {

    }

    public static void initHttp(Application app) {
        File cookieDir = new File(app.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDir))   //使用内置Cookie管理，不用添加拦截器
                .connectTimeout(10, TimeUnit.SECONDS) //全局的连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)    //全局的读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)   //全局的写入超时时间
                .build();

        RxHttp.init(okHttpClient);

        RxHttp.setDebug(true, true);

        File httpCacheDir = new File(app.getExternalCacheDir(), "RxHttpCache");
        long cacheSize = 100000;
        // REQUEST_NETWORK_FAILED_READ_CACHE asks the network first and falls back to the cache
        // when that request fails.
        RxHttpPlugins.setCache(httpCacheDir, cacheSize, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The "time" parameter is left out of cache keys, so requests differing only in it share
        // one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
