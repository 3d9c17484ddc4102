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


    @Override
    public void run() {
        token = fetchTokenFromRemote();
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
