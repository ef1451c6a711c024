package app.auto.runner.base.task;

import android.view.View;

/**
 * A task run on a view with string parameters.
 */
public abstract class StringFormatTask {
    public abstract Object run(View view, String... param);
}
