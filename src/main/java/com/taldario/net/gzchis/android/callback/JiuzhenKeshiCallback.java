package com.taldario.net.gzchis.android.callback;

import com.taldario.net.gzchis.android.bean.JiuzhenKeshiBean;

import java.util.List;

/**
 * Receives the hot departments on the UI thread; null when they could not be loaded.
 */
public interface JiuzhenKeshiCallback {
    void jiuzhenkeshi(List<JiuzhenKeshiBean.DataBean2> keshi);
}
