/*
 * Shows the account menu and routes each entry to a screen. Whether someone is signed in is
 * decided only by whether the cached login JSON is non-empty. onResume reads it each time the
 * fragment returns to view and shows either the profile block with the phone number or the login
 * button. The profile and order entries go to LoginActivity instead when the cache is empty.
 * Logging out empties that cache and toggles the same two views at once, without waiting for
 * onResume.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.LoginResultEntry;

public class UserFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.user_phone_num)
    TextView userPhoneNum;

    @Bind(R.id.user_info_layout)
    LinearLayout userInfoLayout;

    @Bind(R.id.user_userinfo_layout)
    LinearLayout userUserinfoLayout;

    @Bind(R.id.user_order_layout)
    LinearLayout userOrderLayout;

    @Bind(R.id.user_aboutus_layout)
    LinearLayout userAboutusLayout;

    @Bind(R.id.user_feedback_layout)
    LinearLayout userFeedbackLayout;

    @Bind(R.id.user_joinus_layout)
    LinearLayout userJoinusLayout;

    @Bind(R.id.user_btn_logout)
    Button userBtnLogout;

    @Bind(R.id.user_btn_login)
    Button userBtnLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come before the listener calls, which use the bound fields; userPhoneNum is
        // the only bound view without a listener.
        ButterKnife.bind(this, rootView);
        userAboutusLayout.setOnClickListener(this);
        userFeedbackLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        userJoinusLayout.setOnClickListener(this);
        userOrderLayout.setOnClickListener(this);
        userUserinfoLayout.setOnClickListener(this);
        userBtnLogin.setOnClickListener(this);
        userBtnLogout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields when the view hierarchy is torn down; onCreateView binds them
        // afresh if the fragment is shown again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_btn_logout:
                // Saving "" is what counts as logged out for the emptiness checks elsewhere in
                // this class.
                CacheUtils.getInstance(getContext()).saveUser("");
                userInfoLayout.setVisibility(View.GONE);
                userBtnLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.user_btn_login:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.user_userinfo_layout:
                // An empty cache sends the user to login first, since UserDetailsActivity relies
                // on the cached profile to submit.
                if (CacheUtils.getInstance(getContext()).getUser().equals("")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), UserDetailsActivity.class));
                }
                break;
            case R.id.user_order_layout:
                if (TextUtils.isEmpty(CacheUtils.getInstance(getContext()).getUser())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), OrderActivity.class));
                }
                break;
            case R.id.user_aboutus_layout:
                //关于我们
                String indexUrl = "file:///android_asset/about_dranenia.html";
                String title = "关于我们";
                // The page is passed as the "title" and "banner_url" extras; the URL names an HTML
                // file in the app's assets.
                Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("banner_url", indexUrl);
                startActivity(intent);
                break;
            case R.id.user_feedback_layout:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.user_joinus_layout:
                startActivity(new Intent(getContext(), JoinRosterActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that returning from LoginActivity or UserDetailsActivity
        // shows the current state.
        String json = CacheUtils.getInstance(getContext()).getUser();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            LoginResultEntry entry = gson.fromJson(json, LoginResultEntry.class);
            userInfoLayout.setVisibility(View.VISIBLE);
            userBtnLogin.setVisibility(View.GONE);
            // Concatenating with "" hands setText a String whatever type getPhoneNum returns.
            userPhoneNum.setText(entry.getResults().getPhoneNum() + "");
        } else {
            userInfoLayout.setVisibility(View.GONE);
            userBtnLogin.setVisibility(View.VISIBLE);
        }
    }
}
