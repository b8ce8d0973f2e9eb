/*
 * Robolectric tests that drive the account screens end to end: registration with SMS code and
 * agreement, login, password reset, profile editing, the account tab's two states, the tip-login
 * screen, and the mobile and email rules. Each screen is built with Robolectric, its fields are
 * filled and buttons tapped through the AppTestSupport helpers. Results are checked through the
 * latest toast, the started intents and the user JSON that CacheUtils holds. Network replies
 * arrive later, so checks that depend on the server wait for a toast, a finish or a condition
 * instead of asserting at once.
 */
package com.dranenia.hugong;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.utils.HYUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Parses the cached user string back with Gson, so a test can check what a screen stored after
     * success.
     */
    private static LoginResultEntry cachedUser() {
        return new Gson().fromJson(CacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUser(), LoginResultEntry.class);
    }

    /**
     * Resource id that the image's drawable was inflated from, read through Robolectric's drawable
     * shadow; it tells which radio image is showing.
     */
    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The same for a TextView's left compound drawable, index 0 of getCompoundDrawables, which the
     * sex selector uses.
     */
    private static int leftRes(TextView view) {
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void registerGetsCodeAgreesAndCachesUser() throws Exception {
        // setup runs create, start and resume, so the screen is live; the controller is kept so
        // the test can pause and later destroy it.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        final RegisterActivity register = controller.get();
        final Button submit = register.findViewById(R.id.register_btn_submit);
        final Button getCode = register.findViewById(R.id.register_btn_getvcode);
        // Submit starts disabled; the wait below shows it enabled once a code request succeeds.
        assertFalse(submit.isEnabled());
        tap(getCode);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Eleven digits but with 2 as the second digit, which the mobile rule rejects, so the same
        // toast appears.
        type(register, R.id.register_edt_phone, "12345678901");
        tap(getCode);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(register, R.id.register_edt_phone, phone);
        // With the server answering 500, the code request ends in the failure toast; pointing back
        // at BASE_URL lets the next request succeed.
        serverAnswering(500, "");
        tap(getCode);
        waitForToast("获取验证码失败");
        serverAt(DefaultRetrofit.BASE_URL);
        tap(getCode);
        // A successful request enables submit, disables the code button and shows a countdown
        // ending in s.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.isEnabled() && !getCode.isEnabled() && getCode.getText().toString().endsWith("s");
            }
        });
        // The countdown goes on while the screen is left and comes back.
        final int left = Integer.parseInt(getCode.getText().toString().replace("s", ""));
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText().toString().equals((left - 2) + "s");
            }
        });

        ImageView agree = register.findViewById(R.id.register_xieyi_img);
        // Without agreement, submit is refused before any field is checked.
        tap(register, R.id.register_btn_submit);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // Each tap of the agreement layout flips the image; three taps leave it checked for the
        // submit checks below.
        tap(register, R.id.register_xieyi_layout);
        assertEquals(R.mipmap.radio_checked, imageRes(agree));
        tap(register, R.id.register_xieyi_layout);
        assertEquals(R.mipmap.radio_none_check, imageRes(agree));
        tap(register, R.id.register_xieyi_layout);

        // The agreement link opens BannerDetailsActivity with a bundled asset page passed in
        // banner_url.
        tap(register, R.id.register_xieyi);
        android.content.Intent page = nextStarted();
        assertEquals(BannerDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/dranenia_xieyi.html", page.getStringExtra("banner_url"));

        // the checks, in their order
        tap(register, R.id.register_btn_submit);
        assertEquals("手机号或者验证码或者密码为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_edt_passwd, "secret1");
        type(register, R.id.register_edt_vcode, "123");
        // A 7-digit phone together with a 3-digit code shows that the phone format is checked
        // before the code length.
        type(register, R.id.register_edt_phone, "1381234");
        tap(register, R.id.register_btn_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_edt_phone, phone);
        // With the phone valid, the 3-digit code fails next.
        tap(register, R.id.register_btn_submit);
        assertEquals("请输入正确的4位验证码", ShadowToast.getTextOfLatestToast());
        // codeFor returns the code issued for this phone; the wrong guess is 0000, or 0001 if 0000
        // is the real code, so it always differs.
        String code = server.codeFor(phone, "0");
        type(register, R.id.register_edt_vcode, code.equals("0000") ? "0001" : "0000");
        tap(register, R.id.register_btn_submit);
        waitForToast("验证码错误");

        type(register, R.id.register_edt_vcode, code);
        tap(register, R.id.register_btn_submit);
        // Success finishes the screen and caches the new user, whose phone must match the one
        // typed.
        waitForFinish(register);
        assertEquals("恭喜您注册成功.", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, cachedUser().getResults().getPhoneNum());
        // Destroyed explicitly so the screen does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void loginChecksThenServerAnswers() throws Exception {
        // The helper supplies a user whose password is right1; saving an empty string clears the
        // cache so login starts logged out.
        String phone = loggedInUser("right1").getResults().getPhoneNum();
        CacheUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser("");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_btn_submit);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Replacing the leading 1 with 2 keeps eleven digits but breaks the mobile rule.
        type(login, R.id.login_edt_phone, "2" + phone.substring(1));
        tap(login, R.id.login_btn_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_phone, phone);
        tap(login, R.id.login_btn_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password brings the server's error toast and leaves the cache empty.
        type(login, R.id.login_edt_passwd, "wrong1");
        tap(login, R.id.login_btn_submit);
        waitForToast("密码错误");
        assertEquals("", CacheUtils.getInstance(login).getUser());

        type(login, R.id.login_edt_passwd, "right1");
        tap(login, R.id.login_btn_submit);
        waitForFinish(login);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, cachedUser().getResults().getPhoneNum());

        // On a fresh login screen the register link opens registration and finishes the login
        // screen.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(other, R.id.login_btn_register);
        assertEquals(RegisterActivity.class.getName(), nextStartedClass());
        assertTrue(other.isFinishing());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        // A user with password old111 exists before the reset.
        String phone = loggedInUser("old111").getResults().getPhoneNum();
        ActivityController<FindPassWordActivity> controller = Robolectric.buildActivity(FindPassWordActivity.class).setup();
        final FindPassWordActivity find = controller.get();
        // An unregistered number is refused by the code request.
        type(find, R.id.findpasswd_edt_phone, newPhone());
        tap(find, R.id.findpasswd_btn_getvcode);
        waitForToast("该手机号未注册");

        type(find, R.id.findpasswd_edt_phone, phone);
        // While the server fails, both the code request and the reset report failure.
        serverAnswering(500, "");
        tap(find, R.id.findpasswd_btn_getvcode);
        waitForToast("获取验证码失败");
        type(find, R.id.findpasswd_edt_vcode, "1234");
        type(find, R.id.findpasswd_edt_passwd, "new222");
        tap(find, R.id.findpasswd_btn_submit);
        waitForToast("修改密码失败");
        serverAt(DefaultRetrofit.BASE_URL);
        // Back on the real server, the disabled button shows that the code request succeeded and
        // the countdown began.
        tap(find, R.id.findpasswd_btn_getvcode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !find.findViewById(R.id.findpasswd_btn_getvcode).isEnabled();
            }
        });
        // The issued code for this phone, looked up with "1" where registration used "0".
        type(find, R.id.findpasswd_edt_vcode, server.codeFor(phone, "1"));
        type(find, R.id.findpasswd_edt_passwd, "new222");
        tap(find, R.id.findpasswd_btn_submit);
        waitForToast("修改密码成功.");
        // A successful reset finishes its screen.
        assertTrue(find.isFinishing());
        controller.pause().stop().destroy();

        // After the reset the old password must fail and the new one succeed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_passwd, "old111");
        tap(login, R.id.login_btn_submit);
        waitForToast("密码错误");
        type(login, R.id.login_edt_passwd, "new222");
        tap(login, R.id.login_btn_submit);
        waitForToast("登陆成功");
    }

    @Test
    public void editProfileChecksSavesAndShowsIt() throws Exception {
        // With no user logged in, submit shows the log-in prompt before any field check.
        UserDetailsActivity loggedOut = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        type(loggedOut, R.id.user_name, "李娜");
        tap(loggedOut, R.id.user_center_btn_submit);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        String phone = loggedInUser("pw1234").getResults().getPhoneNum();
        final UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // The sex choice is exclusive: a tap marks that option's left drawable checked and the
        // other's unchecked.
        TextView boy = details.findViewById(R.id.user_sex_boy);
        TextView girl = details.findViewById(R.id.user_sex_girl);
        tap(girl);
        assertEquals(R.drawable.radio_checked, leftRes(girl));
        assertEquals(R.drawable.radio_none_check, leftRes(boy));
        tap(boy);
        assertEquals(R.drawable.radio_checked, leftRes(boy));
        assertEquals(R.drawable.radio_none_check, leftRes(girl));
        tap(girl);

        // Tapping the birthday shows a picker fragment tagged datepicker; onDateSet is then called
        // directly with a zero-based month, so 0 is written as 01.
        tap(details, R.id.user_birthday);
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("datepicker"));
        details.onDateSet(null, 1990, 0, 5);
        assertEquals("1990-01-05", text(details.getWindow().getDecorView(), R.id.user_birthday));

        // The checks run in order: username required, then email format, then network.
        tap(details, R.id.user_center_btn_submit);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(details, R.id.user_name, "李娜");
        type(details, R.id.user_email, "lina@");
        tap(details, R.id.user_center_btn_submit);
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        // With the network off, the error appears in a MaterialDialog rather than a toast.
        setNetwork(false);
        tap(details, R.id.user_center_btn_submit);
        assertEquals("网络不可用", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        setNetwork(true);

        type(details, R.id.user_email, "lina@example.com");
        type(details, R.id.user_address, "郑州市金水区");
        // A valid submit finishes the screen and caches the edited fields with the phone
        // unchanged; the girl option is stored as the text 女.
        tap(details, R.id.user_center_btn_submit);
        waitForFinish(details);
        assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
        LoginResultEntry.ResultsBean cached = cachedUser().getResults();
        assertEquals("李娜", cached.getUsername());
        assertEquals("女", cached.getSex());
        assertEquals("1990-01-05", cached.getBirthday());
        assertEquals(phone, cached.getPhoneNum());

        // A new screen reads the cached user back into the fields and the sex selector.
        UserDetailsActivity again = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        assertEquals("李娜", text(again.getWindow().getDecorView(), R.id.user_name));
        assertEquals("lina@example.com", text(again.getWindow().getDecorView(), R.id.user_email));
        assertEquals(R.drawable.radio_checked, leftRes((TextView) again.findViewById(R.id.user_sex_girl)));
        assertEquals(R.drawable.radio_none_check, leftRes((TextView) again.findViewById(R.id.user_sex_boy)));
    }

    @Test
    public void accountTabFollowsLoginState() throws Exception {
        // Item 3 of the home pager is the account tab; idle lets it settle, and nextStarted takes
        // an already started intent out of the way so later checks see only the taps' intents.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(3, false);
        idle();
        nextStarted();
        // While logged out, the login button shows, the info panel is gone, and profile, orders
        // and login all lead to LoginActivity.
        View loginButton = home.findViewById(R.id.user_btn_login);
        View info = home.findViewById(R.id.user_info_layout);
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        tap(home, R.id.user_userinfo_layout);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        tap(home, R.id.user_order_layout);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        tap(home, R.id.user_btn_login);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        String phone = loggedInUser("pw0000").getResults().getPhoneNum();
        // Pause and resume after logging in so the tab is checked again; it then shows the phone
        // number and opens the real screens.
        controller.pause().resume();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, loginButton.getVisibility());
        assertEquals(phone, text(home.getWindow().getDecorView(), R.id.user_phone_num));
        tap(home, R.id.user_userinfo_layout);
        assertEquals(UserDetailsActivity.class.getName(), nextStartedClass());
        tap(home, R.id.user_order_layout);
        assertEquals(OrderActivity.class.getName(), nextStartedClass());
        // About us opens the same banner page activity with a different asset.
        tap(home, R.id.user_aboutus_layout);
        android.content.Intent about = nextStarted();
        assertEquals(BannerDetailsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("file:///android_asset/about_dranenia.html", about.getStringExtra("banner_url"));
        tap(home, R.id.user_feedback_layout);
        assertEquals(FeedBackActivity.class.getName(), nextStartedClass());
        tap(home, R.id.user_joinus_layout);
        assertEquals(JoinRosterActivity.class.getName(), nextStartedClass());

        // Logout restores the logged-out views and empties the cached user.
        tap(home, R.id.user_btn_logout);
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        assertEquals("", CacheUtils.getInstance(home).getUser());
    }

    @Test
    public void tipLoginOffersRegisterAndLogin() {
        // Each choice starts its screen and finishes the tip; a second instance is built because
        // the first one is already finishing.
        ActivityTipLogin tip = Robolectric.buildActivity(ActivityTipLogin.class).setup().get();
        tap(tip, R.id.goto_register);
        assertEquals(RegisterActivity.class.getName(), nextStartedClass());
        assertTrue(tip.isFinishing());
        ActivityTipLogin other = Robolectric.buildActivity(ActivityTipLogin.class).setup().get();
        tap(other, R.id.goto_login);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        assertTrue(other.isFinishing());
    }

    @Test
    public void mobileAndEmailRules() {
        // Both ends of the allowed second digit, 3 and 9, pass.
        assertTrue(HYUtils.checkMobile("13912345678"));
        assertTrue(HYUtils.checkMobile("19912345678"));
        // Rejects an empty string, a number too short and one too long, a second digit of 2, a
        // leading 2, a letter and a plus prefix.
        for (String bad : new String[]{"", "1391234567", "139123456789", "12912345678", "23912345678", "1391234567a", "+8613912345"}) {
            assertFalse(bad, HYUtils.checkMobile(bad));
        }
        assertTrue(HYUtils.emailValidation("li.na+1@mail.example.cn"));
        // An email needs a local part, an @, a dotted domain and no spaces.
        for (String bad : new String[]{"lina", "lina@", "@example.com", "lina@example", "li na@example.com"}) {
            assertFalse(bad, HYUtils.emailValidation(bad));
        }
    }
}
