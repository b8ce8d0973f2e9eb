/*
 * Mall tab fragment with no behaviour of its own: it only inflates the mall layout, without
 * attaching it to the container, because the fragment manager does that.
 */
package com.dranenia.hugong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商城
 */
public class MallFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall, container, false);
    }
}
