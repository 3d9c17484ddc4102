package com.evrevan.ground.util.feign;

import feign.Logger;

/**
 * Feign 日志: writes Feign's log lines to the console when useConsole is true, and nothing
 * otherwise.
 */
public class FeignLogger extends Logger {

    private final boolean useConsole;

    /**
     * A null argument throws NullPointerException when it is unboxed here.
     */
    public FeignLogger(Boolean useConsole) {
        this.useConsole = useConsole;
    }

    @Override
    protected void log(String configKey, String format, Object... args) {
        // methodTag puts the interface and method name in front of Feign's format.
        if (useConsole)
            System.out.println(String.format(methodTag(configKey) + format, args));
    }
}
