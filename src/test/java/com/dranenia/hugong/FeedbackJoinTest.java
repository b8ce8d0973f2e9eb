/*
 * Checks the feedback and join forms, each refusing input in a fixed order before the stub server
 * records what was sent, plus the 18-character ID card rules of HYUtils.
 */
package com.dranenia.hugong;

import com.dranenia.hugong.utils.HYUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJoinTest extends AppTestSupport {

    /**
     * Gives count copies of c, used for strings just at and just past a length limit.
     */
    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    @Test
    public void feedbackChecksAndReachesTheServer() throws Exception {
        // The phone field starts with the cached user's phone.
        String phone = loggedInUser("fb1234").getResults().getPhoneNum();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(phone, text(feedback.getWindow().getDecorView(), R.id.edt_feedback_phone));

        setNetwork(false);
        tap(feedback, R.id.feed_back_btn_submit);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        setNetwork(true);
        tap(feedback, R.id.feed_back_btn_submit);
        assertEquals("您还没填写呢", ShadowToast.getTextOfLatestToast());
        // 201 characters are refused and 200 pass, so the limit of 200 is inclusive.
        type(feedback, R.id.edt_feedback, repeat('好', 201));
        tap(feedback, R.id.feed_back_btn_submit);
        assertEquals("您填写的多于200字", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edt_feedback, repeat('好', 200));
        type(feedback, R.id.edt_feedback_phone, "1234");
        tap(feedback, R.id.feed_back_btn_submit);
        assertEquals("检查电话号码是否正确", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.edt_feedback, "护工很专业,希望增加夜间服务");
        type(feedback, R.id.edt_feedback_phone, phone);
        tap(feedback, R.id.feed_back_btn_submit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The server keeps feedback from every test in this JVM, so the last entry is this test's.
        Map<String, String> stored = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals("护工很专业,希望增加夜间服务", stored.get("msg"));
        assertEquals(phone, stored.get("phone"));
    }

    @Test
    public void joinChecksInOrderAndReachesTheServer() throws Exception {
        JoinRosterActivity join = Robolectric.buildActivity(JoinRosterActivity.class).setup().get();
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("用户名、手机号、身份证号必须填写", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        type(join, R.id.join_us_name, "刘玉梅");
        // Ten digits fail the phone rule, and this ID card has a wrong check digit for the next
        // step.
        type(join, R.id.join_us_phone, "0371123456");
        type(join, R.id.join_us_pid, "410102199003071231");
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("手机号填写可能有误", ShadowToast.getTextOfLatestToast());
        type(join, R.id.join_us_phone, phone);
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("身份证填写可能有误", ShadowToast.getTextOfLatestToast());
        // The form accepts a lowercase x as the check character.
        type(join, R.id.join_us_pid, "41010519851122105x");
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("请填写您的性别", ShadowToast.getTextOfLatestToast());
        // A trailing space is refused, so the sex field is compared without trimming.
        type(join, R.id.join_us_sex, "女 ");
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("您的性别有误,请填写男或女", ShadowToast.getTextOfLatestToast());
        type(join, R.id.join_us_sex, "女");
        tap(join, R.id.join_us_center_btn_submit);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        type(join, R.id.join_us_address, "郑州市管城区");
        tap(join, R.id.join_us_center_btn_submit);
        waitForToast("提交成功");
        assertTrue(join.isFinishing());
        // As with feedback, the last join entry is this test's.
        Map<String, String> stored = server.joins().get(server.joins().size() - 1);
        assertEquals(phone, stored.get("phone"));
        assertEquals("刘玉梅", stored.get("username"));
        assertEquals("41010519851122105x", stored.get("pid"));
    }

    @Test
    public void idCardRules() {
        // A valid card needs 18 characters, a real birth date and a matching check character,
        // which may be X.
        assertTrue(HYUtils.is18ByteIdCardComplex("410102199003071230"));
        assertTrue(HYUtils.is18ByteIdCardComplex("41010519851122105X"));
        assertFalse(HYUtils.is18ByteIdCardComplex("410102199003071231")); // check digit
        assertFalse(HYUtils.is18ByteIdCardComplex("410102199002301233")); // 30 February
        assertFalse(HYUtils.is18ByteIdCardComplex("41010219900307123")); // 17 characters
        assertFalse(HYUtils.is18ByteIdCardComplex("4101021990030712300"));
        assertFalse(HYUtils.is18ByteIdCardComplex("41010219900307123A"));
    }
}
