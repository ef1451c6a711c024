package app.auto.runner.base.ui.highlight;

/**
 * Finds a key in texts, one occurrence after the other; start and end are the last one found
 * (both 0 when none).
 */
public class KeyMatcher {
    private final String key;
    private int start;
    private int end;

    public KeyMatcher(String key) {
        this.key = key;
    }

    /** Whether text holds the key. */
    public boolean match(String text, boolean ignoreCase) {
        return !key.isEmpty() && (ignoreCase ? text.toLowerCase().contains(key.toLowerCase()) : text.contains(key));
    }

    /** Finds the next occurrence of the key in text, if matchText holds the key. */
    public boolean match(String text, String matchText, boolean ignoreCase) {
        int from = end;
        matcherClean();
        if (matchText == null || !match(matchText, ignoreCase)) {
            return false;
        }
        int i = ignoreCase ? text.toLowerCase().indexOf(key.toLowerCase(), from) : text.indexOf(key, from);
        if (i < 0) {
            return false;
        }
        start = i;
        end = i + key.length();
        return true;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void matcherClean() {
        start = 0;
        end = 0;
    }
}
