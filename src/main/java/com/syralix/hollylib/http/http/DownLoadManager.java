package com.syralix.hollylib.http.http;

import androidx.annotation.NonNull;

import com.syralix.hollylib.http.http.download.ProgressCallBack;
import com.syralix.hollylib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file with OkHttp, off the calling thread. The callback's methods other
 * than onStart run on OkHttp's thread.
 */
public class DownLoadManager {

    private static final DownLoadManager INSTANCE = new DownLoadManager();

    private final OkHttpClient client = new OkHttpClient();
    private Call currentCall;

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onStart, then fetches url with GET into callBack's folder (created when missing) and
     * file name, replacing the file. Any failure, an HTTP status of 400 or more included, ends in
     * onError; a cancelled download reports nothing more.
     */
    public void load(String url, final ProgressCallBack<? super File> callBack) {
        callBack.onStart();
        Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            // An unparsable URL
            callBack.onError(e);
            return;
        }
        synchronized (this) {
            currentCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    callBack.onError(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    File file = writeFile(body, callBack);
                    callBack.onSuccess(file);
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        callBack.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Stops the download started last; its callback hears nothing more.
     */
    public synchronized void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    /**
     * Reports progress whenever the whole percentage changes, and once more with the final count.
     */
    private File writeFile(ResponseBody body, ProgressCallBack<?> callBack) throws IOException {
        if (!FileUtils.createOrExistsDir(callBack.getDestFileDir())) {
            throw new IOException("Cannot create " + callBack.getDestFileDir());
        }
        File file = new File(callBack.getDestFileDir(), callBack.getDestFileName());
        long contentLength = body.contentLength();
        long bytesRead = 0;
        long reported = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytesRead += read;
                long total = contentLength > 0 ? contentLength : bytesRead;
                int percent = (int) (bytesRead * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    reported = bytesRead;
                    callBack.progress(bytesRead, total);
                }
            }
        }
        if (bytesRead > 0 && reported != bytesRead) {
            callBack.progress(bytesRead, contentLength > 0 ? contentLength : bytesRead);
        }
        return file;
    }
}
