/* Stand-in for OkGo (not served by any registry here), carried over OkHttp: only the members this project calls. */
package com.lzy.okgo.model;

/** An HTTP answer (code and body), or, with code -1, the failure that kept one from coming. */
public class Response<T> {
    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
