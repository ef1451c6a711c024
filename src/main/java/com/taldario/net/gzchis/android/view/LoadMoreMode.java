package com.taldario.net.gzchis.android.view;

public enum LoadMoreMode {
    CLICK, SCROLL;

    /**
     * Maps an integer value to a LoadMoreMode.
     *
     * @param modeInt - Int to map a Mode to
     * @return Mode that modeInt maps to, or CLICK by default.
     */
    static LoadMoreMode mapIntToValue(final int modeInt) {
        // Only 1 selects SCROLL; 0 and every other value, negatives included, fall back to CLICK.
        switch (modeInt) {
            case 1:
                return SCROLL;

            case 0:
            default:
                return CLICK;
        }
    }

}
