package app.auto.runner.base.ui.highlight;

import android.text.SpannableStringBuilder;

/**
 * Decorates a text with spans.
 */
public abstract class Decorator {
    public abstract SpannableStringBuilder getDecorated(Object key, String matchText, String sortkey);
}
