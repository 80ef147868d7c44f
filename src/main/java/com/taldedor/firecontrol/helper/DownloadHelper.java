/*
 * Fetches a URL through the shared Retrofit service and streams the response body into a file
 * under the app's external files directory, then reports the file's absolute path or an error
 * message to a callback. download names the file after the text that follows the last slash in the
 * URL, enqueues the request, and copies the body inside the response callback. Both outcomes are
 * posted through a Handler on the main looper, so calback runs on the main thread. A bad status
 * and any read or write error take the same failure path as a transport error.
 */
package com.taldedor.firecontrol.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldedor.firecontrol.http.Http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a file into the app's external files directory, named after the last part of its URL.
 */
public class DownloadHelper {

    public interface Calback {
        void onSuccess(String path);

        void onFailure(String strMsg);
    }

    public static void download(Context context, String url, final Calback calback) {
        final File file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
        final Handler handler = new Handler(Looper.getMainLooper());
        Http.getHttpService().retrofitDownload(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is thrown, so it reaches the failure callback with the
                        // status code in its message.
                        throw new IOException("下载失败：" + response.code());
                    }
                    // try-with-resources closes both streams even when a read or write fails. An
                    // existing file of the same name is overwritten.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            calback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    // Routes IO errors through the outer onFailure, so they reach
                    // calback.onFailure just as transport errors do.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        calback.onFailure(t.getMessage());
                    }
                });
            }
        });
    }
}
