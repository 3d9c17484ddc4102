package com.evrevan.ground.entity;

import com.evrevan.ground.util.gson.GsonUtils;
import com.google.common.net.UrlEscapers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>Description: 表示实体类是否要以get请求中query参数展示</p>
 */
public interface ExpressInQueryParamsAble {

    /**
     * 表示此参数以什么方式展示（json/k-v对）
     */
    void setExpressMethod(ExpressMethodEnum expressMethod);

    /**
     * 表示此参数以什么方式展示（json/k-v对）
     */
    ExpressMethodEnum getExpressMethod();

    /**
     * 表示此参数在请求中以什么方式显示（体现在body/uri中）
     */
    void setExpressWay(ExpressWayEnum expressWayEnum);

    /**
     * 表示此参数在请求中以什么方式显示（体现在body/uri中）
     */
    ExpressWayEnum getExpressWay();

    /**
     * 判断此类型实例是否通过query参数表示
     */
    boolean isExpressInQueryParams();

    /**
     * 设置是否通过query参数表示此类型实例
     */
    void setExpressInQueryParams(boolean expressInQueryParams);

    /**
     * 实体类形态，表达式
     */
    enum ExpressMethodEnum {
        /**
         * json形态
         */
        JSON {
            // Serialises the whole entity as one JSON string through GsonUtils.
            @Override
            public String doWithMethod(ExpressInQueryParamsAble expressInQueryParamsAble) {
                return GsonUtils.toString(expressInQueryParamsAble);
            }
        },
        /**
         * k-v形式
         */
        NAME_VALUE {
            @Override
            public String doWithMethod(ExpressInQueryParamsAble expressInQueryParamsAble) {
                // Every pair is followed by '&', so non-empty output always ends with '&'. An
                // empty map gives "". A null or empty value yields "k=". Pair order follows
                // HashMap iteration, not field order. Keys and values are form-encoded, so an '&',
                // '=' or space in a value stays inside it. For example, a="x&y" and b empty give
                // "a=x%26y&b=&" in some order.
                HashMap<String, String> stringStringHashMap = GsonUtils.toMap(expressInQueryParamsAble);
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> en : stringStringHashMap.entrySet()) {
                    String k = en.getKey(), v = en.getValue();
                    builder.append(UrlEscapers.urlFormParameterEscaper().escape(k)).append('=');
                    if (!StringUtils.isEmpty(v)) {
                        builder.append(UrlEscapers.urlFormParameterEscaper().escape(v));
                    }

                    builder.append('&');
                }

                return builder.toString();
            }
        };

        /**
         * 根据对应方式适配
         */
        public abstract String doWithMethod(ExpressInQueryParamsAble expressInQueryParamsAble);
    }

    /**
     * 表达路径：写在Uri上，还是写在表单上(expressInBody)
     */
    enum ExpressWayEnum {
        /**
         * 写在Uri上
         */
        IN_URI,

        /**
         * 写在表单上(expressInBody)
         */
        IN_BODY;
    }
}
