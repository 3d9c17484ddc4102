/*
 * A single-method abstraction for obtaining a token string.
 */
package com.evrevan.ground.auth.token.fetch;

/**
 * 获取token的策略类
 */
public interface FetchTokenStrategy {

    String fetch();
}
