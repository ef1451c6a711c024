/*
 * Holds the name and time TextViews of one alarm list row, together with its owning adapter.
 */
package com.elsano.hblib;

import android.widget.TextView;

class AlarmViewHolder {
    final AlarmListAdapter adapter;
    TextView nameText;
    TextView timeText;

    AlarmViewHolder(AlarmListAdapter adapter) {
        this.adapter = adapter;
    }
}
