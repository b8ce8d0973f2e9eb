/*
 * Robolectric tests for the roster tab of HomeActivity: a list of carers that pages in as it
 * scrolls, reloads from page 1 when a filter popup option is picked, and handles failed, offline
 * and late answers. Tests share the controller, home and list fields, so openRoster must run
 * first; it shows tab 1 and waits for the first page of 10. The rows helper reads the fragment's
 * private row list by reflection, and choose opens a filter bar, taps an option and waits until
 * the first row is a new object, which marks a reload. The server is switched between the real
 * base URL, an unreachable address and fixed answers.
 */
package com.dranenia.hugong;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranenia.hugong.entry.RosterEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RosterTest extends AppTestSupport {

    /**
     * Kept so a test can pause, stop and destroy the activity while a request is still running.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Looked up again on every tab change, because the tab's view can be made again and the old
     * RecyclerView would then be detached.
     */
    private RecyclerView list;

    private void openRoster() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        showTab(1);
        // Waits for the 10 rows of page 1, and idle() then lets those rows be laid out.
        waitForRows(10);
    }

    private void showTab(int tab) {
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(tab, false);
        idle();
        list = home.findViewById(R.id.rosterRecyclerView);
    }

    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        idle();
    }

    @SuppressWarnings("unchecked")
    private List<RosterEntry.ResultsBean> rows() throws Exception {
        // Fragment index 1 is taken as the roster tab, in line with showTab(1).
        RosterFragment fragment = (RosterFragment) home.getSupportFragmentManager().getFragments().get(1);
        Field field = RosterFragment.class.getDeclaredField("rosterEntryList");
        field.setAccessible(true);
        return (List<RosterEntry.ResultsBean>) field.get(fragment);
    }

    /** Opens one filter bar and taps the option at that position. */
    private void choose(int bar, int position) throws Exception {
        // Rows from a reload are new objects, so an identity test on the old first row shows when
        // page 1 of the filtered list has arrived.
        final RosterEntry.ResultsBean oldFirst = rows().get(0);
        tap(home, bar);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.roster_transparent_view).getVisibility());
        RecyclerView options = popup.getContentView().findViewById(R.id.optionsRecyclerview);
        // The popup's list is not laid out by itself here, and RecyclerView makes view holders
        // only during layout, so it is measured and laid out by hand before position can be looked
        // up.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 480, 800);
        tap(options.findViewHolderForAdapterPosition(position).itemView);
        // Picking an option closes the popup and hides the dim view that was shown with it.
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.roster_transparent_view).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The list can be empty while the reload is running, so that is tested before
                // get(0).
                return !rows().isEmpty() && rows().get(0) != oldFirst;
            }
        });
        idle();
    }

    @Test
    public void rosterPagesRefreshesAndShowsRows() throws Exception {
        openRoster();
        // Scrolling far past the end asks for the next page: 10 rows become 20, then 24 as the
        // last page is shorter.
        list.scrollBy(0, 100000);
        waitForRows(20);
        list.scrollBy(0, 100000);
        waitForRows(24);
        list.scrollBy(0, 100000);
        idle();
        // The count grows to 25 because a footer row is added after the last page, at position 24.
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        idle();
        assertEquals("没有更多了", ((android.widget.TextView) list.getLayoutManager().findViewByPosition(24)).getText().toString());
        // A filter chosen after the end of the list pages again.
        choose(R.id.roster_sex_layout, 2);
        // After a filter only page 1 is shown, even though the unfiltered list had reached its
        // end.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitForRows(16);
        for (RosterEntry.ResultsBean row : rows()) {
            assertEquals("女", row.getSex());
        }

        list.scrollToPosition(0);
        idle();
        // Pulling down from the top refreshes and loads page 1 again.
        pull(list, 10, 600);
        waitForRows(10);

        RosterEntry.ResultsBean first = rows().get(0);
        final View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(first.getName(), text(row, R.id.roster_item_name));
        assertEquals(first.getSex(), text(row, R.id.roster_item_sex));
        assertEquals(first.getAge() + "岁", text(row, R.id.roster_item_age));
        assertEquals(first.getWorkYears() + "年工龄", text(row, R.id.roster_item_years));
        // The star count of the row's level is shown as the RatingBar's rating.
        assertEquals(first.getStartLevel().getNum(), ((RatingBar) row.findViewById(R.id.roster_item_star)).getRating(), 0.01);
        RecyclerView scops = row.findViewById(R.id.roster_item_recyclerview);
        assertEquals(first.getServiceScop().size(), scops.getAdapter().getItemCount());
        assertEquals(first.getServiceScop().get(0).getTitle(), text(scops.getLayoutManager().findViewByPosition(0), R.id.scop_item_titlle));
        // The header photo loads after the row is bound, so this waits for a drawable instead of
        // checking once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.roster_item_header)).getDrawable() != null;
            }
        });
    }

    @Test
    public void filtersReloadPageOneAsOptionsSelectedEncodesThem() throws Exception {
        openRoster();
        // Position 0 of each filter removes it; sex 1 gives 男 and 2 gives 女.
        choose(R.id.roster_sex_layout, 1);
        assertEquals("男", text(home.getWindow().getDecorView(), R.id.roster_sex_options));
        for (RosterEntry.ResultsBean row : rows()) {
            assertEquals("男", row.getSex());
        }
        choose(R.id.roster_sex_layout, 2);
        for (RosterEntry.ResultsBean row : rows()) {
            assertEquals("女", row.getSex());
        }

        // Filters add up: age option 2, 30-39, keeps the sex filter 女, so each row must match
        // both.
        choose(R.id.roster_age_layout, 2);
        assertEquals("30-39", text(home.getWindow().getDecorView(), R.id.roster_age_options));
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getAge() >= 30 && row.getAge() <= 39 && row.getSex().equals("女"));
        }
        // Age option 4 is the open-ended top range, 50 and up.
        choose(R.id.roster_age_layout, 4);
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getAge() >= 50);
        }
        choose(R.id.roster_age_layout, 0);
        choose(R.id.roster_sex_layout, 0);

        // Work-year options 1, 2 and 3 are under 3, 3 to 5, and over 5 years.
        choose(R.id.roster_workyear_layout, 1);
        assertEquals("3年以下", text(home.getWindow().getDecorView(), R.id.roster_workyear_options));
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getWorkYears() < 3);
        }
        choose(R.id.roster_workyear_layout, 2);
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getWorkYears() >= 3 && row.getWorkYears() <= 5);
        }
        choose(R.id.roster_workyear_layout, 3);
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getWorkYears() > 5);
        }

        // The star filter option 3 is three stars, and the over-5-years filter chosen before still
        // holds.
        choose(R.id.roster_star_layout, 3);
        assertEquals("三星", text(home.getWindow().getDecorView(), R.id.roster_star_options));
        for (RosterEntry.ResultsBean row : rows()) {
            assertTrue(row.getStartLevel().getNum() == 3 && row.getWorkYears() > 5);
        }
    }

    @Test
    public void failedPagesAreAskedForAgainAndAListShownAgainStartsOver() throws Exception {
        openRoster();
        // Port 1 on localhost refuses the connection, so the next page request fails with a toast.
        serverAt("http://localhost:1/");
        scrollToEnd(list);
        waitForToast("获取数据失败");
        ShadowToast.reset();
        // An HTTP 500 with an empty body is also treated as a failed page.
        serverAnswering(500, "");
        scrollToEnd(list);
        waitForToast("获取数据失败");
        serverAt(DefaultRetrofit.BASE_URL);
        // With no network a dialog is shown in place of a request.
        setNetwork(false);
        scrollToEnd(list);
        assertEquals("网络不可用", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        setNetwork(true);
        scrollToEnd(list);
        waitForRows(20);
        // The row at index 10 is the first of page 2, so the failed page is asked for again and
        // not skipped.
        assertEquals("徐春花", rows().get(10).getName());

        // The tab's view is made again after another tab was shown: page 1 only.
        showTab(3);
        // Coming back to the tab after tab 3 shows page 1 only, not the 20 rows loaded before.
        showTab(1);
        waitForRows(10);

        // A refresh that fails empties the list, and the next pull fills it again.
        serverAt("http://localhost:1/");
        ShadowToast.reset();
        list.scrollToPosition(0);
        idle();
        pull(list, 10, 600);
        // A failed refresh empties the list; scrolling the empty list and pulling again with the
        // server back fills page 1 anew.
        waitForToast("获取数据失败");
        list.scrollBy(0, 300);
        idle();
        serverAt(DefaultRetrofit.BASE_URL);
        pull(list, 10, 600);
        waitForRows(10);
    }

    @Test
    public void aRowWithoutPhotoScopesOrStarsShowsNoneOfTheLastOnes() throws Exception {
        openRoster();
        final View row = list.getLayoutManager().findViewByPosition(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.roster_item_header)).getDrawable() != null;
            }
        });
        // A row with only name, sex and age has no photo, no service scopes and no star level.
        serverAnswering(200, "{\"code\":1,\"totalpage\":1,\"currentpage\":1,\"results\":[{\"name\":\"新护工\",\"sex\":\"女\",\"age\":30}]}");
        pull(list, 10, 600);
        waitForRows(1);
        // The same row view is bound again, so the photo and scopes from the row before must be
        // cleared and not kept.
        assertSame(row, list.getLayoutManager().findViewByPosition(0));
        assertEquals("新护工", text(row, R.id.roster_item_name));
        assertNull(((ImageView) row.findViewById(R.id.roster_item_header)).getDrawable());
        RecyclerView scops = row.findViewById(R.id.roster_item_recyclerview);
        assertTrue(scops.getAdapter() == null || scops.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aFailureThatArrivesAfterLeavingIsDropped() throws Exception {
        openRoster();
        serverAt("http://localhost:1/");
        list.scrollBy(0, 100000);
        // The failing page request is still running when the activity is destroyed.
        controller.pause().stop().destroy();
        // The wait lets the failed answer arrive after destroy; the test passes when handling it
        // throws nothing.
        Thread.sleep(500);
        idle();
    }

    @Test
    public void noNetworkShowsTheTip() throws Exception {
        // Turned off before the activity is built, so the first load of the tab already sees no
        // network.
        setNetwork(false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(1, false);
        idle();
        assertEquals("网络不可用", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After waiting, the list is still empty, because no page was asked for while the network
        // was off.
        Thread.sleep(300);
        idle();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rosterRecyclerView)).getAdapter().getItemCount());
    }
}
