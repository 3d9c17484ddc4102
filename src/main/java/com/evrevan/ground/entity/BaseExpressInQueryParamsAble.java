/*
 * Stores the three ExpressInQueryParamsAble settings in plain fields, so a subclass gets the
 * interface without writing it again. No accessor checks or derives anything.
 */
package com.evrevan.ground.entity;

public class BaseExpressInQueryParamsAble implements ExpressInQueryParamsAble {
    /**
     * transient: Java serialization and Gson's default settings skip these. The boolean starts
     * false and both enums start null until set.
     */
    private transient boolean expressInQueryParams;

    private transient ExpressWayEnum expressWayEnum;

    private transient ExpressMethodEnum expressMethod;

    @Override
    public boolean isExpressInQueryParams() {
        return expressInQueryParams;
    }

    @Override
    public void setExpressInQueryParams(boolean expressInQueryParams) {
        this.expressInQueryParams = expressInQueryParams;
    }

    @Override
    public ExpressMethodEnum getExpressMethod() {
        return expressMethod;
    }

    @Override
    public void setExpressWay(ExpressWayEnum expressWayEnum) {
        this.expressWayEnum = expressWayEnum;
    }

    @Override
    public ExpressWayEnum getExpressWay() {
        return expressWayEnum;
    }

    @Override
    public void setExpressMethod(ExpressMethodEnum expressMethod) {
        this.expressMethod = expressMethod;
    }
}
