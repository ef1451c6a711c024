/*
 * Caches the four TextViews of one list row; it is stored as the row's tag so getView skips
 * findViewById on recycled rows.
 */
package com.elsano.hblib;

import android.widget.TextView;

class FileViewHolder {
    final FileListAdapter adapter;
    TextView timeView;
    TextView nameView;
    TextView optionsView;
    TextView infoView;

    FileViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
