package com.taldario.net.gzchis.android.fragment;

import android.support.v4.app.Fragment;

/**
 * A page the main screen declares a field for but never shows.
 */
public class FindFragment extends Fragment {
}
