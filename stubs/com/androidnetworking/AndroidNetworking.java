/*
 * Stand-in for Fast Android Networking's AndroidNetworking, which no registry serves here:
 * only the members this app calls. The form-encoded POST is sent with OkHttp, and the
 * answer is handed to the listener on the main thread.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNetworking {

    private static final OkHttpClient client = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static class PostRequest {
        private final Request.Builder request;
        private final FormBody.Builder body = new FormBody.Builder();

        PostRequest(String url) {
            request = new Request.Builder().url(url);
        }

        public PostRequest addBodyParameter(String key, String value) {
            body.add(key, value);
            return this;
        }

        public PostRequest setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        // OkHttp runs calls in the order they come; the priority is taken and not used
        public PostRequest setPriority(Priority priority) {
            return this;
        }

        public PostRequest build() {
            request.post(body.build());
            return this;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(null, new ANError("connectionError"));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        // A status outside 2xx reaches the listener with only this detail, with
                        // none of the status code or body that the library's error carries.
                        deliver(null, new ANError("responseFromServerError"));
                        return;
                    }
                    try {
                        deliver(new JSONObject(text), null);
                    } catch (JSONException e) {
                        deliver(null, new ANError("parseError"));
                    }
                }

                private void deliver(final JSONObject json, final ANError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                listener.onResponse(json);
                            } else {
                                listener.onError(error);
                            }
                        }
                    });
                }
            });
        }
    }
}
