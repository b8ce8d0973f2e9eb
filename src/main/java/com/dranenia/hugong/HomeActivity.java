/*
 * Main screen: a ViewPager shows four fragment pages behind a tab strip, and the toolbar title
 * follows the selected page. Two header views appear only on certain pages. On each start it
 * checks the location permissions, then either starts the application's shared location service or
 * requests them. The listener writes the reported city into the header and stops the service after
 * one handled fix. A click on either header view opens an info dialog. Back must be pressed twice
 * within 2000 ms to exit, and onDestroy unregisters the listener.
 */
package com.dranenia.hugong;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dranenia.hugong.baidu.service.LocationService;
import com.dranenia.hugong.utils.DialogTip;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 首页
 */
public class HomeActivity extends AppCompatActivity {

    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.home_local_city_name)
    TextView homeLocalCityName;
    @Bind(R.id.home_viewpager_tab)
    SmartTabLayout homeViewpagerTab;
    @Bind(R.id.home_viewpager)
    ViewPager homeViewpager;
    @Bind(R.id.home_location_icon)
    ImageView homeLocationIcon;
    @Bind(R.id.home_top_location_layout)
    LinearLayout homeTopLocationLayout;
    @Bind(R.id.home_roster_tip)
    TextView homeRosterTip;
    /**
     * titles, resid and fragments are parallel arrays indexed by page position. onCreate loops
     * over titles.length and resid.length, and onPageSelected indexes titles by position, so all
     * three must keep the same length and order.
     */
    private String[] titles = {"首页", "护工", "商城", "我的"};
    private int[] resid = {R.drawable.home_index_drawable, R.drawable.home_roster_drawable, R.drawable.home_mall_drawable, R.drawable.home_user_drawable};

    private Class[] fragments = {HomeFragment.class, RosterFragment.class, MallFragment.class, UserFragment.class};

    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long mExitTime = 0;
    /**
     * Null until startLocation runs, which only happens once permission is granted.
     */
    private LocationService locationService;
    private String locationAddr;
    private BDLocationListener mListener = new BDLocationListener() {

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a server-error type is skipped entirely, and the service keeps
            // running until a usable result arrives.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) { // GPS定位结果

                    locationAddr = location.getAddrStr();
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
                    locationAddr = location.getAddrStr();

                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) { // 离线定位结果

                    locationAddr = location.getAddrStr();

                } else if (location.getLocType() == BDLocation.TypeServerError) {

                    locationAddr = "";
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                    locationAddr = "";
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                    locationAddr = "";
                }
                // The city label is set for the listed error types too, so it shows whatever
                // getCity returns for them.
                homeLocalCityName.setText(location.getCity());
                // For a type not matched above, locationAddr keeps the value from the previous fix
                // (null before the first one), so this check decides on that older value.
                if (locationAddr == null || locationAddr.equals("")) {
                    Toast.makeText(getBaseContext(), "定位失败", Toast.LENGTH_SHORT).show();
                }

                Log.e("TAG", "定位成功:" + locationAddr);
                // Stopping here yields one handled fix per start. onStart starts the service again
                // each time the activity returns to the foreground.
                locationService.stop();
            }
        }
    };
    /**
     * Matched in onRequestPermissionsResult; the single request covers both the coarse and the
     * fine permission.
     */
    private final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        if (layoutCommToolbar != null) {//初始化ToolBar
            setSupportActionBar(layoutCommToolbar);
            // The built-in title is blanked so the separate title TextView carries the page name.
            getSupportActionBar().setTitle("");
        }
        layoutCommToolbarTitle.setText("首页");
        //初始化ViewPager
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Pairs each title with its fragment class by index; the adapter creates each fragment
        // from its class.
        for (int i = 0; i < titles.length; i++) {
            pages.add(FragmentPagerItem.of(titles[i], fragments[i]));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        homeViewpager.setAdapter(adapter);
        // setViewPager builds the tab views from the adapter's pages, so it must come after
        // setAdapter and before the icon loop reads getTabAt.
        homeViewpagerTab.setViewPager(homeViewpager);

        //重新设置SmartTabLayout的View
        for (int i = 0; i < resid.length; i++) {
            // Relies on each tab view containing a home_custom_tab_icon. Indices 0 to 3 exist
            // because four pages were added.
            ImageView tab_icon = homeViewpagerTab.getTabAt(i).findViewById(R.id.home_custom_tab_icon);
            tab_icon.setImageResource(resid[i]);
        }
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                layoutCommToolbarTitle.setText(titles[position]);//设置ToolBar的名
                // Both header views are hidden first and at most one is shown again: position 0
                // shows the location header, position 1 the roster tip, and positions 2 and 3 show
                // neither.
                homeRosterTip.setVisibility(View.GONE);
                homeTopLocationLayout.setVisibility(View.GONE);
                if (position == 0) {
                    homeTopLocationLayout.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    homeRosterTip.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Initial city text, shown until the location listener replaces it with getCity.
        homeLocalCityName.setText("郑州");//设定位信息

    }

    /**
     * The binder wires both ids here through debounced listeners. Each case opens a DialogTip with
     * a fixed title and message.
     */
    @OnClick({R.id.home_top_location_layout, R.id.home_roster_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_top_location_layout:
                DialogTip.getInstance(this, "温馨提示", "目前只开通郑州城市,其他城市马上上线").show();
                break;
            case R.id.home_roster_tip:
                DialogTip.getInstance(this, "温馨提示", "为规范管理,以便为用户提供更好的服务,该页面仅作为公司员工展示,护工由公司根据用户需求统一指派,如果有特殊要求可以致电或增加备注说明").show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        // The first Back press, or one more than 2000 ms after the last hint, shows the hint and
        // records the time; a press within 2000 ms ends the process. Example: presses at 0 s and
        // 1.5 s exit, while presses at 0 s and 3 s show the hint twice. Returning true consumes
        // Back, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when permission was never granted, because startLocation never ran.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both permissions must be granted to start. Otherwise both are requested together, and
        // the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            startLocation();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_COARSE_LOCATION_REQUEST_CODE);
        }
    }

    private void startLocation() {
        // Takes the service instance held by the application object. The listener is registered
        // before start so the first fix is delivered to it.
        locationService = ((HYApplacation) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACCESS_COARSE_LOCATION_REQUEST_CODE) {
            // Only the first entry is checked, which is the coarse permission given the request
            // order. An empty array means the request was cancelled and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startLocation();

            } else {
                Toast.makeText(this, "访问被拒绝！", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
