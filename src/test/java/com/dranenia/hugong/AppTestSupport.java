package com.dranenia.hugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.UserInterface;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Starts the replacement server of stubs/ once, in-process, and clears the app's singletons. */
public abstract class AppTestSupport {
    protected static StubServer server;
    private static final AtomicLong phones = new AtomicLong(System.nanoTime() % 100000000L);

    @Before
    public void startServerAndReset() throws Exception {
        synchronized (AppTestSupport.class) {
            if (server == null) {
                server = new StubServer("stubs/server/data.json");
                server.start(StubServer.DEFAULT_PORT);
            }
        }
        for (String name : new String[]{"com.dranenia.hugong.cache.CacheUtils.instance",
                "com.dranenia.hugong.utils.DialogTip.dialogTip",
                "com.dranenia.hugong.utils.DialogWaiting.dialogTip",
                "com.dranenia.hugong.pay.zhifubaopay.AlipayUtils.instance",
                "com.dranenia.hugong.wxapi.WXPayUtils.payUtils"}) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000L);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Registers a user on the server and caches it as the logged-in user, as RegisterActivity does. */
    protected static LoginResultEntry loggedInUser(String passwd) throws Exception {
        String phone = newPhone();
        UserInterface users = DefaultRetrofit.getInstance().create(UserInterface.class);
        assertEquals(1, users.getvcode(phone, "0").execute().body().getCode());
        LoginResultEntry entry = users.register(phone, passwd, server.codeFor(phone, "0")).execute().body();
        CacheUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveUser(new Gson().toJson(entry));
        return entry;
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
