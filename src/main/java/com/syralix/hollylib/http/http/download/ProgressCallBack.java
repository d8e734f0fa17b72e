package com.syralix.hollylib.http.http.download;

/**
 * What DownLoadManager reports for one download, and where it writes the file (destFileDir /
 * destFileName). onStart comes first, then progress as data arrives, then onSuccess with the
 * written File, or onError.
 *
 * @param <T> the type handed to onSuccess; DownLoadManager hands the File
 */
public abstract class ProgressCallBack<T> {

    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public void onStart() {
    }

    /**
     * contentLength is never 0 or less: when the server gives no length, it equals bytesRead.
     */
    public abstract void progress(long bytesRead, long contentLength);

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable e);
}
