/*
 * An exception that carries a type (network failure, HTTP parse failure or bad HTTP status) and a
 * status code, created only through the static throw helpers. The class also works as an
 * uncaught-exception handler: an instance keeps the handler that was the default when it was
 * built. Each crash goes to handleException first, and only reaches that earlier handler when
 * handleException returns false.
 */
package com.garreza.app.exception;

import android.content.Context;

import com.garreza.app.context.ActivityStack;

/**
 * 网络及Http异常，同时作为未捕获异常的处理器
 *
 */
public class BaseException extends Exception implements Thread.UncaughtExceptionHandler {

    /** 网络异常 */
    public static final byte TYPE_NETWORK = 1;

    /** Http解析异常 */
    public static final byte TYPE_HTTP = 2;

    /** Http状态码异常 */
    public static final byte TYPE_HTTP_STATUS = 3;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private byte type;

    private int code;

    /**
     * Used by the three static helpers. The code is only set to a real value for TYPE_HTTP_STATUS;
     * the other two types pass 0.
     */
    private BaseException(byte type, int code, Exception e) {
        super(e);

        this.type = type;
        this.code = code;
    }

    /**
     * Captures the current default handler at construction time so uncaughtException can pass
     * crashes on to it; type and code stay 0 for this handler instance.
     */
    private BaseException() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void throwNetworkException(Exception e) throws BaseException {
        throw new BaseException(TYPE_NETWORK, 0, e);
    }

    public static void throwHttpException() throws BaseException {
        throw new BaseException(TYPE_HTTP, 0, null);
    }

    public static void throwHttpStatusException(int code) throws BaseException {
        throw new BaseException(TYPE_HTTP_STATUS, code, null);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegation needs both conditions: the custom handling declined, and a previous handler
        // existed when this instance was built.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义处理异常
     *
     * @param throwable
     * @return true为处理，否则交给系统处理
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        // The result depends only on whether an activity is on top. A non-null throwable with a
        // top activity returns true, so the previous handler is not called.
        Context activity = ActivityStack.top();
        if (activity == null) {
            return false;
        }
        return true;
    }
}
