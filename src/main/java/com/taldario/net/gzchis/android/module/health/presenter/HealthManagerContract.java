/*
 * Pairs a view that opens one of four screens or a purchase screen with a presenter that runs a
 * matching check for a user id.
 */
package com.taldario.net.gzchis.android.module.health.presenter;

import com.taldario.net.gzchis.android.module.BasePresenter;
import com.taldario.net.gzchis.android.module.BaseView;

public interface HealthManagerContract {

    interface View extends BaseView<Presenter> {

        void showTjjd();

        void showBljd();

        void showJkpg();

        void showJkfa();

        void showBuy();

    }

    interface Presenter extends BasePresenter {

        void tjjd(String uid);

        void bljd(String uid);

        void jkpg(String uid);

        void jkfa(String uid);
    }
}
