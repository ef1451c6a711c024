package com.taldario.net.gzchis.android.module;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases on a thread pool and posts their callbacks to the main looper, where they may
 * touch views.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable task) {
        threadPool.execute(task);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError();
            }
        });
    }
}
