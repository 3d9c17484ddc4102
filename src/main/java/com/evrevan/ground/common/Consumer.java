/*
 * A one-argument callback, used to configure builders and fill maps.
 */
package com.evrevan.ground.common;

/**
 * 接收单个参数的回调接口
 */
public interface Consumer<T> {

    void accept(T t);
}
