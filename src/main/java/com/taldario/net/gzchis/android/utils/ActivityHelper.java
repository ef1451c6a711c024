/*
 * Starts an activity, with or without a result, passing scene transition options built from the
 * calling activity, and builds Slide and Explode transitions that a screen can use as its enter
 * transition.
 */
package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.transition.Explode;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

/**
 * Starts activities with a scene transition and builds the enter transitions of AnimationActivity.
 */
public class ActivityHelper {

    public static void startBySceneTransitionAnimation(Activity activity, Intent intent) {
        // With no shared elements, the animation comes only from the window transitions that the
        // two activities set.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    public static void startBySceneTransitionAnimationForResult(Activity activity, Intent intent, int requestCode) {
        // The result comes back to the calling activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    /**
     * The context is not used; each call returns a new Slide that enters from the left edge.
     */
    public static Transition buildSlideLeftEnterTransition(Context context) {
        return new Slide(Gravity.LEFT);
    }

    public static Transition buildSlideRightEnterTransition(Context context) {
        return new Slide(Gravity.RIGHT);
    }

    public static Transition buildExplodeEnterTransition(Context context) {
        return new Explode();
    }
}
