/*
 * Unchecked exception carrying a code string alongside its message; msg repeats the message passed
 * to the superclass, and any given cause is kept by RuntimeException.
 */
package com.evrevan.ground.exception;

/**
 * SDK异常
 *
 */
public class SdkException extends RuntimeException {

    // 错误代码
    private String code;
    // 消息
    private String msg;

    public SdkException(String code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }

    public SdkException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.msg = message;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
