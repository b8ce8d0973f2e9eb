/*
 * Home tab fragment that inflates the home layout and makes its create-order button open
 * ActivityCreateOrder.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页: 预约护工入口
 */
public class HomeFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rootView.findViewById(R.id.home_btn_create_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh ActivityCreateOrder with no extras, so that screen
                // begins empty.
                startActivity(new Intent(getContext(), ActivityCreateOrder.class));
            }
        });
        return rootView;
    }
}
