package com.taldario.net.gzchis.android.callback;

import com.taldario.net.gzchis.android.bean.RecommendDocBean;

import java.util.List;

/**
 * Receives the recommended doctors on the UI thread; null when they could not be loaded.
 */
public interface RecomDocCallback {
    void getjsonrecomdoc(List<RecommendDocBean.BodyBean3> list);
}
