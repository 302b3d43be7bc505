/* Stand-in for OkGo (not served by any registry here), carried over OkHttp: only the members this project calls. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final OkHttpClient client;

    protected Request(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    protected abstract okhttp3.Request buildRequest();

    /** Sends the request; an HTTP answer of any code is a success. */
    @SuppressWarnings("unchecked")
    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart((Request<String, ? extends Request>) this);
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            main.post(() -> finish(callback, null));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Response<String> answer;
                try (okhttp3.Response r = response) {
                    answer = new Response<>(r.code(), r.body() == null ? "" : r.body().string());
                }
                main.post(() -> finish(callback, answer));
            }
        });
    }

    private static void finish(StringCallback callback, Response<String> answer) {
        if (answer != null)
            callback.onSuccess(answer);
        else
            callback.onError(new Response<>(-1, null));
        callback.onFinish();
    }
}
