package com.taldario.net.gzchis.android.module;

/**
 * Runs use cases on the scheduler and hands their results back through it, so the callbacks
 * arrive where the scheduler delivers them.
 */
public class UseCaseHandler {

    private final UseCaseScheduler useCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        this.useCaseScheduler = useCaseScheduler;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, final UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                useCaseScheduler.notifyResponse(response, callback);
            }

            @Override
            public void onError() {
                useCaseScheduler.onError(callback);
            }
        });
        useCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }
}
