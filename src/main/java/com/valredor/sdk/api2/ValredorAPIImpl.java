/*
 * Wraps a Retrofit client over the SDK's server and runs its calls in two ways. execute blocks the
 * calling thread and returns the data or null, while enqueue hands the call to a thread pool and
 * posts the result to the main thread through deliver. Every response body is an SCResponseModel
 * whose code 3000 marks success; any other code, an HTTP error or a thrown exception becomes an
 * SCError. The one instance is built lazily and reads SCNetUrl.SCURL_BASIS when built, so the base
 * URL must be set first, or refreshNetUrl called after it changes.
 */
package com.valredor.sdk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Runs the ValredorAPI calls: each on a worker thread, with its answer handed to the callback on
 * the main thread.
 */
public class ValredorAPIImpl {

    /**
     * The body code that counts as success; deliver compares against it to choose onSuccess or
     * onFailure.
     */
    private static final int SUCCESS = 3000;

    /**
     * The code reported when no answer could be read: an exception while sending or parsing, or
     * one thrown by a DataHandler or a local read.
     */
    private static final int REQUEST_FAILED = -1;

    private static ValredorAPIImpl mInstance;

    /**
     * An unbounded pool that reuses idle threads. Each enqueue takes one, so separate calls run in
     * parallel and their callbacks can arrive in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Posts run in the order they were queued, so the local result of one enqueue always reaches
     * the callback before its network result.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaced by refreshNetUrl; Call objects already created keep the client they came from.
     */
    private ValredorAPI mApi;

    /**
     * What a call does with the server's data on the worker thread (store it) and what
     * onSuccess then gets.
     */
    public interface DataHandler<T> {
        /**
         * Runs on the worker thread, so it may write to the database but must not touch views. An
         * exception it throws turns the call into a REQUEST_FAILED failure. data is a fresh copy
         * and never null.
         */
        Object handle(ArrayList<T> data);
    }

    private ValredorAPIImpl() {
        refreshNetUrl();
    }

    public static synchronized ValredorAPIImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ValredorAPIImpl();
        }
        return mInstance;
    }

    /**
     * Builds the client again over SCNetUrl.SCURL_BASIS.
     */
    public void refreshNetUrl() {
        // Builds a new OkHttpClient and Gson converter each time. Retrofit throws here when
        // SCURL_BASIS is null or is not a valid HTTP URL.
        mApi = new Retrofit.Builder().baseUrl(SCNetUrl.SCURL_BASIS).client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ValredorAPI.class);
    }

    public ValredorAPI getApi() {
        return mApi;
    }

    /**
     * Runs the call now on the calling thread; the data as an ArrayList, or null when it failed.
     */
    public <T> ArrayList<T> execute(Call<SCResponseModel<List<T>>> call) {
        // Blocks for the whole round trip, so it must not run on the main thread. A null body or
        // any code but 3000 gives null, while success with no data gives an empty list, so callers
        // can tell an empty answer from a failure.
        try {
            SCResponseModel<List<T>> body = call.execute().body();
            return body != null && body.getCode() == SUCCESS ? toArrayList(body.getData()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The supported device types, each with its models (SCDeviceModel.getDeviceModelList).
     */
    public void getSupportDeviceList(SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(mApi.getSupportDeviceList(), callback, null);
    }

    /**
     * Runs the call on a worker thread. On code 3000 the data (an ArrayList), or what handler
     * makes of it, goes to onSuccess; otherwise onFailure gets the code and the server's reason
     * (none for a failure that never reached the server).
     */
    public <T> void enqueue(Call<SCResponseModel<List<T>>> call, SCResultInterface callback, DataHandler<T> handler) {
        enqueue(null, call, callback, handler);
    }

    /**
     * As enqueue(call, callback, handler), but on the same worker thread what local gives (a read
     * of stored rows) goes to onSuccess first. Either local or call may be null.
     */
    public <T> void enqueue(final Callable<?> local, final Call<SCResponseModel<List<T>>> call,
                            final SCResultInterface callback, final DataHandler<T> handler) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The stored read is delivered before the network call starts. If it fails, the
                // failure is reported but the network call still runs, so the callback may see
                // onFailure and then onSuccess, with onFinish after each.
                if (local != null) {
                    try {
                        deliver(callback, SUCCESS, null, local.call(), null);
                    } catch (Exception e) {
                        deliver(callback, REQUEST_FAILED, null, null, e);
                    }
                }
                // With no call (local-only use), the callback gets one delivery and nothing more.
                if (call == null) {
                    return;
                }
                int code;
                String reason;
                Object result = null;
                Throwable throwable = null;
                try {
                    Response<SCResponseModel<List<T>>> response = call.execute();
                    SCResponseModel<List<T>> body = response.body();
                    // Retrofit gives no body for a non-2xx status, so the HTTP status and its
                    // message are reported instead. A 404 reply reaches onFailure as SCError(404,
                    // "Not Found").
                    code = body == null ? response.code() : body.getCode();
                    reason = body == null ? response.message() : body.getMessage();
                    if (code == SUCCESS) {
                        // Only reached when code is 3000, which comes from a non-null body, so
                        // body is not null here. Missing data becomes an empty list before the
                        // handler sees it.
                        ArrayList<T> data = toArrayList(body.getData());
                        result = handler == null ? data : handler.handle(data);
                    }
                } catch (Exception e) {
                    // I/O failures, parse errors and handler exceptions all land here. reason
                    // stays null and the exception goes to onFailure.
                    code = REQUEST_FAILED;
                    reason = null;
                    throwable = e;
                }
                deliver(callback, code, reason, result, throwable);
            }
        });
    }

    private void deliver(final SCResultInterface callback, final int code, final String reason, final Object result,
                         final Throwable throwable) {
        // Every callback method runs on the main thread, whichever worker produced the result;
        // callback must not be null.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The code is passed on even for failures, so onFailure and onFinish can read the
                // raw value.
                SCSuccess success = new SCSuccess(code);
                SCError error = code == SUCCESS ? null : new SCError(code, reason);
                if (error == null) {
                    callback.onSuccess(result, success, null);
                } else {
                    callback.onFailure(success, error, throwable);
                }
                // Runs after either branch, once per delivery. An enqueue with both a local read
                // and a call therefore gets it twice.
                callback.onFinish(success, error);
            }
        });
    }

    private static <T> ArrayList<T> toArrayList(List<T> data) {
        // Copies into a list that the caller owns; a null list becomes an empty one, never null.
        return data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }
}
