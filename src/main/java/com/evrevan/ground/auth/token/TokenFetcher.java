/*
 * Keeps one app token refreshed in the background and hands it to callers. init stores the auth
 * parameters, creates a FetchTokenRunnable and schedules it on a shared executor to run at once
 * and then every 18 hours, and the runnable keeps the latest token it fetched. getToken and
 * try2GetToken read that token, but both throw instead when CheckRemoteResultAop has recorded a
 * failed authorization call through setExceptionOnRun. getToken, try2GetToken and getAppAuthParam
 * throw an SdkException until init has run.
 */
package com.evrevan.ground.auth.token;

import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.exception.SdkException;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 用于获取 token 的类
 */
public class TokenFetcher implements AutoCloseable{

    /**
     * Set by CheckRemoteResultAop when an authorization call fails, and cleared by init or by a
     * later successful one; while set, every token request throws it.
     */
    private static volatile RuntimeException exceptionOnRun;

    /**
     * Written last in init, so a thread that reads true is also guaranteed to see the
     * fetchTokenRunnable and appAuthParam that init assigned before it.
     */
    private static volatile boolean init = false;

    /**
     * Static, so a single pool is shared by every caller. Its size is the processor count.
     */
    private static ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("Scheduled-thread-"+new Date().getTime());
            // Catches the refresh failures that FetchTokenRunnable hands over and prints them
            // wrapped with the thread name.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    new RuntimeException("Thread ["+t.getName()+"]: the uncaught exception occurs", e).printStackTrace();
                }
            });
            return thread;
        }
    });

    private static FetchTokenRunnable fetchTokenRunnable;

    private static AppAuthParam appAuthParam;

    /**
     * token 获取器初始化. 每18小时自动刷新一次 token
     */
    public static void init(AppAuthParam appAuthParam){
        TokenFetcher.appAuthParam = appAuthParam;
        fetchTokenRunnable = new FetchTokenRunnable(appAuthParam);
        // Clears any failure recorded before this init, so it is not rethrown before the new task
        // has run.
        exceptionOnRun = null;
        // An initial delay of 0 starts the first fetch at once. After that, runs start 18 hours
        // apart.
        scheduledExecutorService.scheduleAtFixedRate(fetchTokenRunnable,0,18, TimeUnit.HOURS);
        init = true;
    }

    /**
     * 获取 token
     */
    public static String getToken(){

        fastFailIfNotInitBefore();

        // 等待获取成功 或 发生异常
        while(fetchTokenRunnable.getToken() == null){
            // The loop spins without sleeping. A token that has already been fetched is returned
            // even while a failure is recorded.
            if(exceptionOnRun != null)
                throw exceptionOnRun;
        }
        return fetchTokenRunnable.getToken();
    }

    /**
     * 获取token, 如果获取失败立即返回
     * @return null表示未成功
     */
    public static String try2GetToken(){

        fastFailIfNotInitBefore();

        // Unlike getToken, the failure is checked before the token, so a recorded failure wins
        // over an older token.
        if(exceptionOnRun != null)
            throw exceptionOnRun;
        return fetchTokenRunnable.getToken();
    }

    /**
     * 停止token定时获取任务
     */
    public static void shutdown(){
        // By default a shut-down scheduled pool cancels the periodic refresh and rejects later
        // scheduling, so init after this call fails. The last token stays readable.
        scheduledExecutorService.shutdown();
    }

    /**
     * 获取app鉴权参数
     */
    public static AppAuthParam getAppAuthParam() {
        fastFailIfNotInitBefore();
        return appAuthParam;
    }

    private static void fastFailIfNotInitBefore() {
        if(!init)
            throw new SdkException(ReturnCodeConstant.EXP_AUTH_INIT_FIRST,"invoke init(AppAuthParam appAuthParam) first");
    }

    /**
     * 是否已初始化 TokenFetcher
     */
    public static boolean isInit(){
        return init;
    }

    /**
     * Called with null after a successful authorization reply to clear the failure.
     */
    public static void setExceptionOnRun(RuntimeException exceptionOnRun) {
        TokenFetcher.exceptionOnRun = exceptionOnRun;
    }

    /**
     * 使用 try-with-resources 结构可以简化获取鉴权之后的清理工作
     */
    @Override
    public void close() throws Exception {
        // 关闭 token 刷新定时器
        shutdown();
    }
}
