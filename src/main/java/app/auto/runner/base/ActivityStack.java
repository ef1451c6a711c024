package app.auto.runner.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's activities, newest on top.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }
}
