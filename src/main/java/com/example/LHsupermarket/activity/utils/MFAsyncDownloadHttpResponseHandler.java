/*
 * Handles the result of an asynchronous binary download: on success the received bytes are written
 * to the given folder and file name, then the caller's callback hears either the file name or a
 * failure. Both a failed request and a failed write reach the same fail() path.
 */
package com.example.LHsupermarket.activity.utils;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 异步文件下载
 *
 */
public class MFAsyncDownloadHttpResponseHandler extends BinaryHttpResponseHandler {

    private String fileName;
    private String folder;
    private Context context;

    private MFAsyncDownloadHttpResponseHandlerInterface callback;

    public MFAsyncDownloadHttpResponseHandler(Context context,
                                              String folder,
                                              String fileName,
                                              MFAsyncDownloadHttpResponseHandlerInterface callback) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

        // 写文件
        boolean isSuc = FileUtil.writeFile(binaryData, this.folder, this.fileName);
        if (isSuc){
            // The callback receives the file name that was written, not the downloaded bytes.
            callback.callback(this.fileName);
        }else{
            callback.fail();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // callback is used without a null check, so the constructor must receive a non-null one.
        callback.fail();
    }

    public interface MFAsyncDownloadHttpResponseHandlerInterface {
        /**
         * 文件下载并写入成功后回调
         * @param jsonData 文件名
         */
        void callback(Object jsonData);

        /**
         * 下载或写文件失败时回调
         */
        void fail();
    }
}
