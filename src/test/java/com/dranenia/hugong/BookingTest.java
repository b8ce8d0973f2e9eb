/*
 * Drives the booking screen, the order list and the order details through Robolectric against the
 * stub server. It checks option labels and the price they give, past-date refusals, and the submit
 * checks in their order. It also covers creating an order that opens the pay screen, paging with a
 * failing page, pull-to-refresh, and opening details and pay. Tests that need a failure call
 * serverAnswering, and the base class's @Before undoes it for the next test. ISO8601 parsing is
 * checked on its own under a fixed time zone.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.CreateOrderEntry;
import com.dranenia.hugong.entry.GetOrderEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.utils.ISO8601;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each test builds its activities with Robolectric and waits on the main looper for network
 * answers, using the helpers of AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTestSupport {

    /** Chooses an item of the list dialog that is showing. */
    private static void pick(String item) {
        // Expects the latest dialog to be a MaterialDialog with a list. Items match on toString,
        // the row view is built fresh through getView, and position and id are both i. A missing
        // item fails the test.
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Runs what the choice posted, so the labels checked next are current.
                idle();
                return;
            }
        }
        fail("no item " + item);
    }

    private static String label(ActivityCreateOrder order, int id) {
        return text(order.getWindow().getDecorView(), id);
    }

    private static ActivityCreateOrder openBooking() throws Exception {
        // Waits until the price label ends in 元, taken here as the sign that options arrived and a
        // price was computed; tests that read prices open the screen through this.
        final ActivityCreateOrder order = Robolectric.buildActivity(ActivityCreateOrder.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return label(order, R.id.create_order_services_price).endsWith("元");
            }
        });
        return order;
    }

    @Test
    public void homeTabOpensBooking() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        // Drops any intent started during setup, so the next check sees only the tap's intent.
        nextStarted();
        tap(home, R.id.home_btn_create_order);
        assertEquals(ActivityCreateOrder.class.getName(), nextStartedClass());
    }

    @Test
    public void bookingOptionsPriceAndPickers() throws Exception {
        // Logged in first so the booking screen has a cached user.
        loggedInUser("pw1111");
        ActivityCreateOrder order = openBooking();
        assertEquals("全天24小时", label(order, R.id.create_order_services_type));
        assertEquals("生活照料", label(order, R.id.create_order_services_scop));
        assertEquals("一星", label(order, R.id.create_order_services_star));
        assertEquals("180.00元", label(order, R.id.create_order_services_price)); // (100 + 20) * 1 * 1.5

        // The price scales with days: one more day turns 180.00 into 2 × 180 = 360.00.
        tap(order, R.id.create_order_services_daysadd);
        assertEquals("2", label(order, R.id.create_order_services_days));
        assertEquals("360.00元", label(order, R.id.create_order_services_price));
        // Two taps down from 2 stop at 1, so the day count has a floor of 1 and the price returns
        // to 180.00.
        tap(order, R.id.create_order_services_daysreduce);
        tap(order, R.id.create_order_services_daysreduce);
        assertEquals("1", label(order, R.id.create_order_services_days));
        assertEquals("180.00元", label(order, R.id.create_order_services_price));

        tap(order, R.id.create_order_services_scop);
        pick("康复护理");
        assertEquals("康复护理", label(order, R.id.create_order_services_scop));
        assertEquals("255.00元", label(order, R.id.create_order_services_price)); // (150 + 20) * 1.5
        tap(order, R.id.create_order_services_star);
        pick("三星");
        assertEquals("315.00元", label(order, R.id.create_order_services_price)); // (150 + 60) * 1.5
        // Changing only the type from 24 to 12 hours divides by 1.5: 315 / 1.5 = 210.
        tap(order, R.id.create_order_services_type);
        pick("白天12小时");
        assertEquals("210.00元", label(order, R.id.create_order_services_price)); // (150 + 60) * 1.0
        // Age and sex change only their own labels here; the price is not checked after them.
        tap(order, R.id.create_order_services_age);
        pick("30-39");
        assertEquals("30-39", label(order, R.id.create_order_services_age));
        tap(order, R.id.create_order_services_sex);
        pick("女");
        assertEquals("女", label(order, R.id.create_order_services_sex));
    }

    @Test
    public void datePickerRefusesPastDays() {
        // Built without waiting for options, since only the date rules matter in this test.
        ActivityCreateOrder order = Robolectric.buildActivity(ActivityCreateOrder.class).setup().get();
        tap(order, R.id.create_order_services_start_days);
        // Tapping the start date shows the picker as a fragment tagged datepicker.
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("datepicker"));
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        String shown = label(order, R.id.create_order_services_start_days);

        // onDateSet is called directly with a null picker and Calendar's 0-based month; each
        // refused date leaves a toast and no new label.
        order.onDateSet(null, year - 1, 11, 31);
        assertEquals("不能选择小于当前的年份", ShadowToast.getTextOfLatestToast());
        // A month before this one exists only after January, and a day before today only after the
        // 1st; day 28 is used because every month has it.
        if (month > 0) {
            order.onDateSet(null, year, month - 1, 28);
            assertEquals("不能选择小于当前的月份", ShadowToast.getTextOfLatestToast());
        }
        if (day > 1) {
            order.onDateSet(null, year, month, day - 1);
            assertEquals("不能小于今天的日期", ShadowToast.getTextOfLatestToast());
        }
        // Refused dates change neither the label nor the picker, which stays attached after the
        // looper runs.
        assertEquals(shown, label(order, R.id.create_order_services_start_days));
        idle();
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("datepicker"));

        order.onDateSet(null, year, month, day);
        // Months are 0-based, so month + 1 is shown: month index 2 and day 5 give -03-05.
        assertEquals(String.format("%d-%02d-%02d", year, month + 1, day), label(order, R.id.create_order_services_start_days));
        // January of next year passes even though its month index is lower, so the year is
        // compared before the month.
        order.onDateSet(null, year + 1, 0, 2);
        assertEquals((year + 1) + "-01-02", label(order, R.id.create_order_services_start_days));
    }

    @Test
    public void pickersWaitWhileTheOptionsAreRefused() throws Exception {
        // The test's own server answers code 0 to every request, and the activity is built after
        // this, so its option request goes there.
        serverAnswering(200, "{\"code\":0,\"msg\":\"暂无服务选项\"}");
        ActivityCreateOrder order = Robolectric.buildActivity(ActivityCreateOrder.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure is detected through a log line under tag TAG.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
                    if (item.msg.equals("获取时间段服务范围星级失败")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // With no options loaded, tapping a picker gives a wait toast.
        tap(order, R.id.create_order_services_scop);
        assertEquals("正在获取相关选择条件,请稍等", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitLoggedOutAsksToLogIn() throws Exception {
        // No user is cached in this test, so submit sends the user to the login tip screen.
        ActivityCreateOrder order = openBooking();
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityTipLogin.class.getName(), nextStartedClass());
    }

    @Test
    public void submitChecksThenCreatesOrderAndOpensPay() throws Exception {
        // The phone field starts with the cached user's phone.
        String phone = loggedInUser("pw2222").getResults().getPhoneNum();
        ActivityCreateOrder order = openBooking();
        assertEquals(phone, label(order, R.id.create_order_services_phone));
        // The checks run in a fixed order, and each tap stops at the first one that fails:
        // network, empty phone, 11-digit phone, contact, then address. The note is optional.
        setNetwork(false);
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        setNetwork(true);

        type(order, R.id.create_order_services_phone, "");
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        // Six digits fail the 11-digit rule.
        type(order, R.id.create_order_services_phone, "139123");
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("请填写11位的正确电话号码", ShadowToast.getTextOfLatestToast());
        type(order, R.id.create_order_services_phone, phone);
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        type(order, R.id.create_order_services_name, "张先生");
        tap(order, R.id.create_order_services_btn_submit);
        assertEquals("服务地址不能为空", ShadowToast.getTextOfLatestToast());
        type(order, R.id.create_order_services_address, "郑州市中原区建设路2号");
        type(order, R.id.create_order_services_note, "需要会做饭");
        // Two days make the price 360.00, which the pay screen receives.
        tap(order, R.id.create_order_services_daysadd);
        tap(order, R.id.create_order_services_btn_submit);

        // The order is created on the server first; then the pay screen opens with its id,
        // creation time and price.
        Intent pay = waitForStarted();
        assertEquals(ActivityOrderPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("360.00元", pay.getStringExtra("orderPrice"));
        // Page 1 of the user's orders lists the newest first, so get(0) is the order just made.
        GetOrderEntry.ResultsBean stored = DefaultRetrofit.getInstance().create(OrderInterface.class)
                .getOrders(customerId(), "1").execute().body().getResults().get(0);
        assertEquals(stored.getOrderid(), pay.getStringExtra("orderid"));
        assertEquals(stored.getOrderCreateAt(), pay.getStringExtra("orderCreateAt"));
        assertEquals("待支付", stored.getOrderState());
        assertEquals("张先生", stored.getServiceContact());
        assertEquals("2", stored.getServiceDays());
        assertEquals("需要会做饭", stored.getNote());

        // Submitting again with the note box emptied sends an empty note.
        type(order, R.id.create_order_services_note, "");
        // Nothing stops a second submit: it makes a second order and opens the pay screen again,
        // and the list puts the new order before the first.
        tap(order, R.id.create_order_services_btn_submit);
        waitForStarted();
        List<GetOrderEntry.ResultsBean> both = DefaultRetrofit.getInstance().create(OrderInterface.class)
                .getOrders(customerId(), "1").execute().body().getResults();
        assertEquals("", both.get(0).getNote());
        assertEquals("需要会做饭", both.get(1).getNote());
    }

    @Test
    public void myOrdersPageRefreshAndOpen() throws Exception {
        loggedInUser("pw3333");
        // Twelve orders with pages of ten leave two orders for the second page.
        createOrders(12);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.orderRecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        // A page that fails is asked for again by the next load-more.
        serverAnswering(500, "");
        // Reaching the end asks for page 2 from a server answering 500 with an empty body, which
        // shows the failure toast.
        list.scrollBy(0, 100000);
        waitForToast("获取订单失败");
        // Back on the stub server, scrolling up and down again asks for the same page once more
        // and adds the last two rows.
        serverAt(DefaultRetrofit.BASE_URL);
        scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        idle();
        // A further load-more finds nothing, and a thirteenth row, the footer with its end text,
        // appears at position 12.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        idle();
        assertEquals("没有更多了", ((TextView) list.getLayoutManager().findViewByPosition(12)).getText().toString());

        list.scrollToPosition(0);
        idle();
        // A pull from the top reloads page 1, so the list goes back to ten rows instead of adding
        // to them.
        pull(list, 10, 600);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });

        // Row 0 holds an order from createOrders, so its fields are the ones sent there.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(text(row, R.id.order_item_orderid).startsWith("订单编号:"));
        assertEquals("订单价格:684.00元", text(row, R.id.order_item_totalprice)); // (150 + 40) * 3 * 1.2
        Button pay = row.findViewById(R.id.order_item_btn_pay);
        assertEquals("待支付", pay.getText().toString());
        tap(pay);
        Intent payIntent = nextStarted();
        assertEquals(ActivityOrderPay.class.getName(), payIntent.getComponent().getClassName());
        // The row shows the creation time as ISO8601.toTime renders the time that the pay intent
        // carried.
        assertEquals("创建时间:" + ISO8601.toTime(payIntent.getStringExtra("orderCreateAt"), "yyyy-MM-dd HH:mm:ss"),
                text(row, R.id.order_item_createtime));
        // Tapping the row outside the pay button opens the details screen instead.
        tap(row);
        Intent detailsIntent = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        // The details screen is built from the very intent the row started, so its fields come
        // from the list's order data.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, detailsIntent).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals(payIntent.getStringExtra("orderid"), text(root, R.id.order_details_orderid));
        assertTrue(text(root, R.id.order_details_createAt).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("王女士", text(root, R.id.order_details_order_contactname));
        assertEquals("13900000000", text(root, R.id.order_details_contact_phone));
        assertTrue(text(root, R.id.order_details_services_start_days).matches("2027-01-0\\d"));
        assertEquals("3", text(root, R.id.order_details_services_days));
        assertTrue(text(root, R.id.order_details_service_address).startsWith("郑州市"));
        assertEquals("女", text(root, R.id.order_details_sex));
        assertEquals("不限", text(root, R.id.order_details_age));
        assertEquals("康复护理", text(root, R.id.order_details_scop));
        assertEquals("二星", text(root, R.id.order_details_star));
        assertEquals("夜间12小时", text(root, R.id.order_details_type));
        assertTrue(text(root, R.id.order_details_note).startsWith("备注"));
        // The details price is the same string the pay intent carried.
        assertEquals(payIntent.getStringExtra("orderPrice"), text(root, R.id.order_details_price));
        tap(details, R.id.order_details_btn_pay);
        Intent fromDetails = nextStarted();
        assertEquals(ActivityOrderPay.class.getName(), fromDetails.getComponent().getClassName());
        assertEquals(payIntent.getStringExtra("orderid"), fromDetails.getStringExtra("orderid"));
    }

    @Test
    public void detailsOfAPaidOrderOrOfNoneHaveNoPayButton() throws Exception {
        // Without an orderdetails extra there is no order, and the pay button is disabled.
        OrderDetailsActivity none = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        assertFalse(none.findViewById(R.id.order_details_btn_pay).isEnabled());

        // A paid order given as JSON in the extra: the button shows the state and stays disabled.
        String json = "{\"orderid\":\"x1\",\"orderCreateAt\":\"2026-12-31T02:03:04.000Z\",\"orderPrice\":\"90.00元\","
                + "\"orderState\":\"已支付\",\"serviceStartDate\":\"2026-12-02\",\"serviceDays\":\"1\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderdetails", json);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Button pay = details.findViewById(R.id.order_details_btn_pay);
        assertFalse(pay.isEnabled());
        assertEquals("已支付", pay.getText().toString());
        // The start date is shown as given, while the creation time goes through ISO8601.toTime.
        assertEquals("2026-12-02", text(details.getWindow().getDecorView(), R.id.order_details_services_start_days));
        assertEquals(ISO8601.toTime("2026-12-31T02:03:04.000Z", "yyyy-MM-dd HH:mm:ss"), text(details.getWindow().getDecorView(), R.id.order_details_createAt));
    }

    @Test
    public void isoTimesReadAsLocalDates() throws Exception {
        // The default zone is changed for the whole JVM, so it is restored in finally for the
        // other tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // UTC 06:30:05.123 plus 8 hours is 14:30:05, and the pattern drops the milliseconds.
            assertEquals("2026-12-15 14:30:05", ISO8601.toTime("2026-12-15T06:30:05.123Z", "yyyy-MM-dd HH:mm:ss"));
            // 16:10 UTC plus 8 hours crosses midnight into the next day.
            assertEquals("2026-12-16 00:10:00", ISO8601.toTime("2026-12-15T16:10:00Z", "yyyy-MM-dd HH:mm:ss"));
            // An explicit +08:00 offset already matches the zone, so the clock time stays the
            // same.
            assertEquals("2026-12-15 06:30:05", ISO8601.toTime("2026-12-15T06:30:05+08:00", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("2026-12-20", ISO8601.toTime("2026-12-20", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(saved);
        }
        // Words, slashes and null must all throw ParseException. fail throws an AssertionError,
        // which this catch does not take, so a parse that succeeds fails the test.
        for (String bad : new String[]{"yesterday", "2026/12/15 06:30", null}) {
            try {
                ISO8601.toTime(bad, "yyyy-MM-dd");
                fail(bad);
            } catch (ParseException expected) {
                // refused
            }
        }
    }
}
