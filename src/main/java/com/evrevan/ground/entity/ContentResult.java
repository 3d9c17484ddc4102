/*
 * Adds a typed payload to BaseResult. No constructor takes a message, so msg is "success" except
 * with the no-arg form, where it stays null.
 */
package com.evrevan.ground.entity;

public class ContentResult<T> extends BaseResult {
    public ContentResult() {}

    public ContentResult(String code) {
        super(code);
    }

    public ContentResult(String code, T data) {
        super(code);
        this.data = data;
    }

    public ContentResult(byte result, String code) {
        super(result, code);
    }

    public ContentResult(byte result, String code, T data) {
        super(result, code);
        this.data = data;
    }

    /**
     * Assigned after super returns; it stays null when a constructor without data is used.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
