/*
 * Checks, for a user id, whether each of four repository queries returns a usable response, then
 * opens either the matching screen or the purchase screen. Each presenter method calls the
 * repository with a listener and posts the decision through a Handler, so the view is touched on
 * the thread that built the presenter. A non-null response whose code is not 1 opens the feature
 * screen. A null response or code 1 opens showBuy, and an error shows nothing.
 */
package com.taldario.net.gzchis.android.module.health.presenter;

import android.os.Handler;
import android.util.Log;

import com.taldario.net.gzchis.android.module.health.repository.PhysicalExaminationRepository;
import com.taldario.net.gzchis.android.module.health.repository.impl.PhysicalExaminationRepositoryImpl;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

public class HealthManagerPressenter implements HealthManagerContract.Presenter {
    String tag = "HealthManagerPressenter";
    HealthManagerContract.View view;
    Handler handler;
    PhysicalExaminationRepository physicalExaminationRepository;

    public HealthManagerPressenter(HealthManagerContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // new Handler() binds to the Looper of the constructing thread, so the presenter must be
        // built on a thread that has one, normally the main thread. The runnables below run there.
        this.handler = new Handler();
        this.physicalExaminationRepository = new PhysicalExaminationRepositoryImpl();
    }

    @Override
    public void start() {
        // Nothing is loaded on start; each check runs only when the view calls it.
        Log.d(tag, "start");
    }

    @Override
    public void tjjd(String uid) {
        physicalExaminationRepository.getTJJD(uid, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Errors are only printed, so the view gets no call and neither screen opens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(final BaseResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, code 0 calls showTjjd, while code 1 or a null response
                        // calls showBuy.
                        if ((null != response) && (response.code != 1)) {
                            view.showTjjd();
                        } else {
                            view.showBuy();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void bljd(String uid) {
        // Same flow and code rule as tjjd, using getBLJD and opening showBljd.
        physicalExaminationRepository.getBLJD(uid, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final BaseResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((null != response) && (response.code != 1)) {
                            view.showBljd();
                        } else {
                            view.showBuy();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void jkpg(String uid) {
        // Same as tjjd with getJKPG, opening showJkpg when the code is not 1.
        physicalExaminationRepository.getJKPG(uid, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final BaseResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((null != response) && (response.code != 1)) {
                            view.showJkpg();
                        } else {
                            view.showBuy();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void jkfa(String uid) {
        // Same as tjjd with getJKFA, opening showJkfa when the code is not 1.
        physicalExaminationRepository.getJKFA(uid, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final BaseResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((null != response) && (response.code != 1)) {
                            view.showJkfa();
                        } else {
                            view.showBuy();
                        }
                    }
                });
            }
        });
    }
}
