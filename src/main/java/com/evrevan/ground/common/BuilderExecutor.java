package com.evrevan.ground.common;

import feign.Feign;

/**
 * 构造器执行者
 */
public interface BuilderExecutor<T> {

    /**
     * 创建一个 builder
     */
    Feign.Builder generateBuilder();

    /**
     * 自定义 builder, 调用后创建远程rest访问
     */
    T execute(final Consumer<BaseRemoteService.BuilderConfig> consumer);

    /**
     * 获取默认的 builder , 调用后创建远程rest访问
     */
    T execute();
}
