/*
 * Turns android-async-http callbacks into a two-method interface. onSuccess converts the body to a
 * string, logs it, parses it into the class given at construction and passes the object to
 * callback(). An empty or null body, a parse exception or an HTTP failure goes to fail() instead.
 */
package com.example.LHsupermarket.widget;

import android.content.Context;
import android.util.Log;

import com.example.LHsupermarket.activity.utils.JsonUtil;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MFAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private Context context;
    private Class cls;

    private MFAsyncHttpResponseHandlerInterface callback;

    public MFAsyncHttpResponseHandler(Context context, Class cls, MFAsyncHttpResponseHandlerInterface callback) {
        this.context = context;
        this.cls = cls;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = StringUtils.byteToString(responseBody);
        Log.e("response", "" + response);

        // A null or empty body counts as a failure even when the status is a success.
        if (response != null && !response.equals("")) {
            try {
                // The try also covers callback.callback() below, so an exception thrown by the
                // caller's code is caught here and fail() runs after callback() has started.
                Object obj = JsonUtil.getObject(response, cls);

                if (callback != null) {
                    // If parsing returns null, neither callback() nor fail() is called.
                    if (obj != null) {
                        callback.callback(obj);
                    }
                }
            } catch (Exception e1) {
                if (callback != null) {
                    callback.fail();
                }
            }
        } else {
            if (callback != null) {
                callback.fail();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String response = StringUtils.byteToString(responseBody);
        Log.e("onFailure", "statusCode:" + statusCode + " response:" + response);

        // Every HTTP error status and network failure ends here, whatever the body holds.
        if (callback != null) {
            callback.fail();
        }
    }

    public interface MFAsyncHttpResponseHandlerInterface {
        void callback(Object obj);

        void fail();
    }
}
