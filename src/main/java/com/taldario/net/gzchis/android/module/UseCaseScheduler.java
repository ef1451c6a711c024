/*
 * Runs use-case work and reports outcomes: execute takes a task, notifyResponse hands a response
 * to its callback, and onError signals a failure to it.
 */
package com.taldario.net.gzchis.android.module;

public interface UseCaseScheduler {
    void execute(Runnable task);

    <V extends UseCase.ResponseValue> void notifyResponse(
            final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback);

}
