/* Stand-in for OkGo (not served by any registry here), carried over OkHttp: only the members this project calls. */
package com.lzy.okgo.model;

/** An HTTP answer (code and body), or, with code -1 and no body, the failure that kept one from coming. */
public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
