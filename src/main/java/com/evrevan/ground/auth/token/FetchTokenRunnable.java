package com.evrevan.ground.auth.token;

import com.evrevan.ground.auth.token.fetch.FetchTokenStrategy;
import com.evrevan.ground.auth.token.fetch.RemoteFetchTokenStrategy;
import com.evrevan.ground.util.MD5Util;

/**
 * 远程获取token任务
 */
class FetchTokenRunnable implements Runnable{

    /**
     * Volatile, because the scheduler thread writes it while callers of TokenFetcher read it.
     */
    private volatile String token;

    private AppAuthParam appAuthParam;

    private FetchTokenStrategy fetchTokenStrategy;


    public FetchTokenRunnable(AppAuthParam appAuthParam) {
        this.appAuthParam = appAuthParam;
    }


    /**
     * A failed refresh is handed to the thread's uncaught exception handler instead of escaping,
     * since a fixed-rate task that throws is never run again; the last token is kept.
     */
    @Override
    public void run() {
        try {
            token = fetchTokenFromRemote();
        } catch (RuntimeException e) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Signs appKey + timestamp + appSecret with MD5 and builds a fresh strategy on every run, so
     * each refresh carries a new timestamp.
     */
    private String fetchTokenFromRemote() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign4Auth = MD5Util.encryption(appAuthParam.getAppKey()+timestamp+appAuthParam.getAppSecret());
        fetchTokenStrategy = new RemoteFetchTokenStrategy(appAuthParam, timestamp, sign4Auth);
        return fetchTokenStrategy.fetch();
    }

    String getToken() {
        return token;
    }
}
