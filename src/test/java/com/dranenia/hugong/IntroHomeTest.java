/*
 * Checks the app's start and its main screens with Robolectric: the launcher intro that shows only
 * on first run, and the home tabs with their per-page toolbar parts and tips. It also covers the
 * city label fed by location, the web page with back navigation, and that every manifest activity
 * builds. Location is steered by shadowing the Geocoder and LocationManager, or by calling
 * HomeActivity's private location listener directly through reflection.
 */
package com.dranenia.hugong;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.dranenia.hugong.cache.CacheUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroHomeTest extends AppTestSupport {

    @Test
    public void launcherIntroOpensHomeOnceOnly() throws Exception {
        // Resolving the launcher intent shows which activity the manifest makes the entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        ImageView last = null;
        // The page is found by the drawable it was made from, not by child position; if none
        // matches, last stays null and performClick throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.sp3) {
                last = page;
            }
        }
        // Clicking the last page opens Home, finishes the intro and records that the first run is
        // over.
        last.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(CacheUtils.getInstance(welcome).isFirst());

        // On a second launch isFirst is false, so the intro starts Home at once and finishes.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeTabsTitlesExtrasTipsAndBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SmartTabLayout tabs = home.findViewById(R.id.home_viewpager_tab);
        String[] titles = {"首页", "护工", "商城", "我的"};
        int[] icons = {R.drawable.home_index_drawable, R.drawable.home_roster_drawable, R.drawable.home_mall_drawable, R.drawable.home_user_drawable};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(tabs.getTabAt(i), R.id.home_custom_tab_title));
            ImageView icon = tabs.getTabAt(i).findViewById(R.id.home_custom_tab_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Only the first tab's icon is selected at start.
            assertEquals(i == 0, icon.isSelected());
        }
        ImageView first = tabs.getTabAt(0).findViewById(R.id.home_custom_tab_icon);
        ImageView second = tabs.getTabAt(1).findViewById(R.id.home_custom_tab_icon);
        // The current drawables of a selected and an unselected icon come from different
        // resources.
        assertNotEquals(shadowOf(first.getDrawable().getCurrent()).getCreatedFromResId(),
                shadowOf(second.getDrawable().getCurrent()).getCreatedFromResId());

        ViewPager pager = home.findViewById(R.id.home_viewpager);
        View city = home.findViewById(R.id.home_top_location_layout);
        View rosterTip = home.findViewById(R.id.home_roster_tip);
        assertEquals(View.VISIBLE, city.getVisibility());
        assertEquals(View.GONE, rosterTip.getVisibility());
        // On page 0 the city row is shown, and tapping it opens a dialog about the cities served.
        city.performClick();
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("目前只开通郑州"));

        pager.setCurrentItem(1);
        idle();
        assertEquals("护工", text(home.getWindow().getDecorView(), R.id.layout_comm_toolbar_title));
        assertEquals(View.GONE, city.getVisibility());
        assertEquals(View.VISIBLE, rosterTip.getVisibility());
        assertTrue(((ImageView) tabs.getTabAt(1).findViewById(R.id.home_custom_tab_icon)).isSelected());
        rosterTip.performClick();
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("护工由公司根据用户需求统一指派"));
        // A second Home's dialog is built with that activity as its context, so the dialog follows
        // the activity that shows it.
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        other.findViewById(R.id.home_top_location_layout).performClick();
        assertSame(other, ((MaterialDialog) ShadowDialog.getLatestDialog()).getBuilder().getContext());

        pager.setCurrentItem(2);
        idle();
        assertEquals("商城", text(home.getWindow().getDecorView(), R.id.layout_comm_toolbar_title));
        assertEquals(View.GONE, city.getVisibility());
        assertEquals(View.GONE, rosterTip.getVisibility());
        // instantiateItem returns the fragment for page 2, whose view is a single TextView.
        assertTrue(((TextView) ((MallFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 2)).getView()).getText().toString().contains("商城"));

        // The first back press is consumed with a toast and does not finish the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void locationShowsCityOrFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With permissions granted and a GPS fix set, the lookup reaches the Geocoder, whose one
        // address has a locality different from its address line.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.75);
        fix.setLongitude(113.62);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "河南省郑州市金水区花园路1号");
        address.setLocality("开封市");
        Geocoder geocoder = geocoderOf((HYApplacation) app);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label takes the locality, not the address line.
                return "开封市".equals(text(home.getWindow().getDecorView(), R.id.home_local_city_name));
            }
        });

        // a fix without an address
        shadowOf(geocoder).setFromLocation(Collections.<Address>emptyList());
        // A fix that yields no address gives the failure toast.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitForToast("定位失败");

        // no fix at all
        ShadowToast.reset();
        // Toasts were reset just before, so the earlier failure toast cannot satisfy the wait;
        // with no fix at all the label stays empty.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HomeActivity noFix = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForToast("定位失败");
        assertEquals("", text(noFix.getWindow().getDecorView(), R.id.home_local_city_name));
    }

    /** The Geocoder that the location stand-in asks. */
    private static Geocoder geocoderOf(HYApplacation app) throws Exception {
        // Reads the private client field of the application's locationService, then that object's
        // geocoder field, so the test shadows the same Geocoder instance the app asks. A renamed
        // field throws NoSuchFieldException.
        Field client = app.locationService.getClass().getDeclaredField("client");
        client.setAccessible(true);
        Object locationClient = client.get(app.locationService);
        Field geocoder = locationClient.getClass().getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        return (Geocoder) geocoder.get(locationClient);
    }

    @Test
    public void locationResultTypesHomeActivityHandles() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Request code 100 with a denied result shows the refusal toast.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("访问被拒绝！", ShadowToast.getTextOfLatestToast());

        // The listener is private, so it is read by reflection and then called directly with each
        // result type.
        Field listenerField = HomeActivity.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        com.baidu.location.BDLocationListener listener = (com.baidu.location.BDLocationListener) listenerField.get(home);
        Field serviceField = HomeActivity.class.getDeclaredField("locationService");
        serviceField.setAccessible(true);
        // The activity is given the application's location service before the listener runs.
        serviceField.set(home, ((HYApplacation) home.getApplication()).locationService);
        TextView city = home.findViewById(R.id.home_local_city_name);

        // a server error leaves the label and shows nothing
        ShadowToast.reset();
        // A server error changes neither the label nor the toasts, and the label keeps its
        // default.
        BDLocation serverError = new BDLocation();
        serverError.setLocType(BDLocation.TypeServerError);
        serverError.setCity("北京市");
        listener.onReceiveLocation(serverError);
        assertEquals("郑州", city.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // GPS, network and offline results all set the label to the city and show no toast; the
        // type goes into the city name so each pass can be told apart.
        for (int type : new int[]{BDLocation.TypeGpsLocation, BDLocation.TypeNetWorkLocation, BDLocation.TypeOffLineLocation}) {
            ShadowToast.reset();
            BDLocation located = new BDLocation();
            located.setLocType(type);
            located.setAddrStr("郑州市二七区");
            located.setCity("郑州市" + type);
            listener.onReceiveLocation(located);
            assertEquals("郑州市" + type, city.getText().toString());
            assertEquals(0, ShadowToast.shownToastCount());
        }
        // Network and criteria exceptions give the failure toast.
        for (int type : new int[]{BDLocation.TypeNetWorkException, BDLocation.TypeCriteriaException}) {
            ShadowToast.reset();
            BDLocation failed = new BDLocation();
            failed.setLocType(type);
            listener.onReceiveLocation(failed);
            assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void webPageShowsTitleAssetAndWalksBack() {
        // An asset page with a title; the shadow WebView records the URL that was loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerDetailsActivity.class)
                .putExtra("title", "用户协议").putExtra("banner_url", "file:///android_asset/dranenia_xieyi.html");
        ActivityController<BannerDetailsActivity> controller = Robolectric.buildActivity(BannerDetailsActivity.class, intent).setup();
        BannerDetailsActivity page = controller.get();
        assertEquals("用户协议", text(page.getWindow().getDecorView(), R.id.layout_comm_toolbar_title));
        WebView web = page.findViewById(R.id.banner_details_webview);
        assertEquals("file:///android_asset/dranenia_xieyi.html", shadowOf(web).getLastLoadedUrl());

        // Back with history goes back once inside the page and keeps the activity; without history
        // it finishes the activity.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyManifestActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Every activity in the manifest is built with one intent carrying the extras that
            // several of the screens take.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("title", "关于我们").putExtra("banner_url", "file:///android_asset/about_dranenia.html")
                    .putExtra("orderid", "1").putExtra("orderCreateAt", "2026-12-15T06:30:00.000Z").putExtra("orderPrice", "90.00元")
                    .putExtra("orderdetails", "{\"orderid\":\"1\",\"orderState\":\"待支付\"}");
            android.app.Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class), intent).setup().get();
            android.view.ViewGroup content = activity.findViewById(android.R.id.content);
            // The expected value is false only for AboutUsActivity, whose content stays empty; the
            // message names the activity that fails.
            assertEquals(info.name, !info.name.endsWith(".AboutUsActivity"), content.getChildCount() > 0);
        }
    }
}
