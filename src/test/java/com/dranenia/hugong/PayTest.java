/*
 * Robolectric tests drive the order pay screen end to end: each test makes a logged-in user with
 * one order, opens ActivityOrderPay with that order's extras, then taps views and checks toasts,
 * dialogs, images and whether the screen finishes. Alipay is checked through the screen and also
 * by sending result strings straight to the handler that AlipayUtils holds. WeChat is checked by
 * catching the intent the submit starts and building WXPayEntryActivity from it. A paid outcome is
 * chosen by calling setPaidForTest(true) before the screen opens, and tests that don't call it
 * expect the unpaid path.
 */
package com.dranenia.hugong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.dranenia.hugong.entry.GetOrderEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.pay.zhifubaopay.AlipayUtils;
import com.dranenia.hugong.pay.zhifubaopay.PayResult;
import com.dranenia.hugong.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestSupport {

    /** A new order of a new user, and the pay screen opened for it as the order list opens it. */
    private static ActivityOrderPay openPay() throws Exception {
        // The user must exist before orders are created, and createOrders needs that user.
        loggedInUser("pay123");
        createOrders(1);
        // Reads page "1" of this customer's orders back from the server so the extras hold the
        // values the server stored, not values made up here.
        GetOrderEntry.ResultsBean order = DefaultRetrofit.getInstance().create(OrderInterface.class)
                .getOrders(customerId(), "1").execute().body().getResults().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderPay.class)
                .putExtra("orderid", order.getOrderid())
                .putExtra("orderCreateAt", order.getOrderCreateAt())
                .putExtra("orderPrice", order.getOrderPrice());
        // setup() runs the create, start and resume steps, so the returned screen already shows
        // the order and can take taps.
        return Robolectric.buildActivity(ActivityOrderPay.class, intent).setup().get();
    }

    /**
     * Returns the resource id the ImageView's drawable was made from, so a radio's checked state
     * can be compared with R.mipmap ids.
     */
    private static int imageRes(ActivityOrderPay pay, int id) {
        return shadowOf(((ImageView) pay.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Casts without a check, so the newest dialog must be a MaterialDialog or the call throws.
     */
    private static String latestDialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void payScreenShowsOrderMarksChoiceAndAsksBeforeLeaving() throws Exception {
        ActivityOrderPay pay = openPay();
        View root = pay.getWindow().getDecorView();
        // Only the format is checked, because the id and creation time are set by the server.
        assertTrue(text(root, R.id.order_pay_orderid).matches("订单编号:\\d+"));
        assertTrue(text(root, R.id.order_pay_createtime).matches("创建时间:\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("价格:684.00元", text(root, R.id.order_pay_totalprice));
        // The success view stays hidden until a pay succeeds.
        assertEquals(View.GONE, pay.findViewById(R.id.order_pay_success_view).getVisibility());

        // Submitting before either method is chosen only shows a toast and starts no payment.
        tap(pay, R.id.order_pay_submit);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Choosing one method checks its radio and unchecks the other, so at most one method is
        // ever marked.
        tap(pay, R.id.order_pay_zhifubao);
        assertEquals(R.mipmap.radio_checked, imageRes(pay, R.id.order_pay_alipayselect_img));
        assertEquals(R.mipmap.radio_none_check, imageRes(pay, R.id.order_pay_weixinselect_img));
        tap(pay, R.id.order_pay_weixin);
        assertEquals(R.mipmap.radio_checked, imageRes(pay, R.id.order_pay_weixinselect_img));
        assertEquals(R.mipmap.radio_none_check, imageRes(pay, R.id.order_pay_alipayselect_img));

        // The toolbar's up button and the back key show different confirmation texts, so both are
        // checked.
        pay.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("还没支付，是否返回", latestDialogText());
        // onKeyDown returns true because the back press only opens the dialog and does not close
        // the screen.
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("还未支付,确定是否返回", latestDialogText());
        assertFalse(pay.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the queued main-looper work so that the positive button's finish() has taken effect
        // before the check.
        idle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayUnpaidFailsAndThenLeavesWithoutAsking() throws Exception {
        final ActivityOrderPay pay = openPay();
        tap(pay, R.id.order_pay_zhifubao);
        tap(pay, R.id.order_pay_submit);
        // After a failed pay there is both a toast and a dialog with the reason.
        waitForToast("支付失败");
        assertEquals("用户取消或者其他错误", latestDialogText());
        assertEquals(View.GONE, pay.findViewById(R.id.order_pay_success_view).getVisibility());
        // Once a pay has failed, back closes the screen at once without the confirmation dialog
        // seen in the first test.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayAgainFromANewPayScreenWaitsOnThatScreen() throws Exception {
        ActivityOrderPay first = openPay();
        tap(first, R.id.order_pay_zhifubao);
        tap(first, R.id.order_pay_submit);
        waitForToast("支付失败");
        first.finish();
        // Reuses the first screen's intent, so the second screen opens the same order.
        ActivityOrderPay second = Robolectric.buildActivity(ActivityOrderPay.class, first.getIntent()).setup().get();
        ShadowToast.reset();
        tap(second, R.id.order_pay_zhifubao);
        tap(second, R.id.order_pay_submit);
        List<MaterialDialog> waiting = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && "正在进行支付".equals(((MaterialDialog) dialog).getContentView().getText().toString())) {
                waiting.add((MaterialDialog) dialog);
            }
        }
        // Two waiting dialogs were shown, one per screen; the second must be built on the second
        // screen and not on the finished first one.
        assertEquals(2, waiting.size());
        assertSame(second, waiting.get(1).getBuilder().getContext());
        waitForToast("支付失败");
        assertEquals("用户取消或者其他错误", latestDialogText());
    }

    @Test
    public void alipayPaidShowsSuccess() throws Exception {
        // Set before the screen opens so that the Alipay call reports the order as paid.
        PayTask.setPaidForTest(true);
        final ActivityOrderPay pay = openPay();
        tap(pay, R.id.order_pay_zhifubao);
        tap(pay, R.id.order_pay_submit);
        waitForToast("支付成功");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.order_pay_success_view).getVisibility());
    }

    @Test
    public void alipayResultStatuses() throws Exception {
        // Fields are read from the braces after each key, so in the example below memo coming
        // first still gives "6001".
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"1\"&success=\"true\"", paid.getResult());
        assertEquals("6001", new PayResult("memo={取消};resultStatus={6001};result={}").getResultStatus());

        ActivityOrderPay pay = Robolectric.buildActivity(ActivityOrderPay.class).setup().get();
        // Index 0 counts sucess() calls and index 1 counts error() calls; an array lets the
        // anonymous callback change them.
        final int[] calls = new int[2];
        AlipayUtils alipay = AlipayUtils.getInstance(pay);
        alipay.setPayCallBack(new AlipayUtils.AliPayCallBack() {
            @Override
            public void error(String error) {
                calls[1]++;
            }

            @Override
            public void unInstallAliPayClient() {
            }

            @Override
            public void sucess() {
                calls[0]++;
            }
        });
        // The handler is private, so reflection gets it and messages are handled at once instead
        // of through the looper.
        Field field = AlipayUtils.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(alipay);
        // Message what 1 carries the raw result string; status 8000 only shows a toast and calls
        // neither callback.
        handler.handleMessage(Message.obtain(handler, 1, "resultStatus={8000};memo={};result={}"));
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls[0] + calls[1]);
        // Status 4000 shows the failure toast and calls error() once.
        handler.handleMessage(Message.obtain(handler, 1, "resultStatus={4000};memo={};result={}"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls[1]);
        // Status 9000 shows the success toast and calls sucess() once.
        handler.handleMessage(Message.obtain(handler, 1, "resultStatus={9000};memo={};result={}"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls[0]);
    }

    /** Pays the pay screen's order with WeChat and opens the screen that WeChat answers on. */
    private static ActivityController<WXPayEntryActivity> payWithWeChat(ActivityOrderPay pay) throws Exception {
        tap(pay, R.id.order_pay_weixin);
        // Called between choosing WeChat and submitting, so the intent awaited next comes from the
        // submit.
        nextStarted();
        tap(pay, R.id.order_pay_submit);
        Intent answer = waitForStarted();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Robolectric records a started intent without starting its activity, so the answer screen
        // is built here from the caught intent.
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @Test
    public void wechatUnpaidShowsFailureAndKeepsThePayScreen() throws Exception {
        ActivityOrderPay pay = openPay();
        ActivityController<WXPayEntryActivity> result = payWithWeChat(pay);
        View root = result.get().getWindow().getDecorView();
        assertEquals("支付失败:用户取消支付", text(root, R.id.weixin_pay_result_tiptext));
        assertEquals(R.mipmap.payerror, shadowOf(((ImageView) root.findViewById(R.id.weixin_pay_result_img)).getDrawable()).getCreatedFromResId());
        // Pausing the unpaid result screen leaves the pay screen open so the user can try again.
        result.pause();
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatPaidShowsSuccessAndClosesThePayScreens() throws Exception {
        WXAPIFactory.setPaidForTest(true);
        ActivityOrderPay pay = openPay();
        ActivityController<WXPayEntryActivity> result = payWithWeChat(pay);
        View root = result.get().getWindow().getDecorView();
        assertEquals("支付成功", text(root, R.id.weixin_pay_result_tiptext));
        assertEquals(R.mipmap.paysuccess, shadowOf(((ImageView) root.findViewById(R.id.weixin_pay_result_img)).getDrawable()).getCreatedFromResId());
        assertFalse(pay.isFinishing());
        // Only when the paid result screen pauses does the pay screen start finishing, as the
        // check before this shows.
        result.pause();
        assertTrue(pay.isFinishing());
    }
}
