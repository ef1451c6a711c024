/*
 * Base activity that opens the "USERINFO" preferences store and, on API 21 and above, installs a
 * window enter transition chosen by the subclass through getAnimation. Subclasses return one of
 * the four int codes. The switch runs right after the base onCreate, so the transition is set
 * before the subclass sets up its own content. finishAnim pairs with these transitions by
 * reversing them on exit where the platform supports it.
 */
package com.taldario.net.gzchis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.taldario.net.gzchis.android.activity.ActivityBaseCompat;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

public abstract class AnimationActivity extends ActivityBaseCompat {

    public SharedPreferences sharedPreferences;
    protected final int DEFAULT = 0;
    protected final int SLIDE_LEFT = 1;
    protected final int SLIDE_RIGHT = 2;
    protected final int EXPLODE = 3;
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_APPEND);

        // A code outside 0–3 matches no case and, like DEFAULT, leaves the window's enter
        // transition unchanged.
        switch (getAnimation()) {
            case DEFAULT:
                break;
            case SLIDE_LEFT:
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setEnterTransition(ActivityHelper.buildSlideLeftEnterTransition(this));
                }
                break;
            case SLIDE_RIGHT:
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setEnterTransition(ActivityHelper.buildSlideRightEnterTransition(this));
                }
                break;
            case EXPLODE:
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setEnterTransition(ActivityHelper.buildExplodeEnterTransition(this));
                }
                break;
        }
    }

    /**
     * Called during onCreate before the subclass's own onCreate body runs, so it must not depend
     * on state set up there.
     */
    protected abstract int getAnimation();

    public void finishAnim() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }else{
            finish();
        }
    }
}
