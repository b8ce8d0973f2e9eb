/*
 * Gives every Robolectric test class one in-process StubServer, loaded from a JSON data file and
 * started once per JVM on its default port. Before each test it also nulls six static singleton
 * fields by reflection, so each test rebuilds them and any earlier Retrofit redirect is dropped.
 * The stub server, the test's own HttpServer with its answer, and the phone counter all outlive
 * single tests, so data on the server builds up across tests. The helpers redirect requests, run
 * the main looper until a condition holds, and act as a user would.
 */
package com.dranenia.hugong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.CreateOrderEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.UserInterface;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Starts the replacement server of stubs/ once, in-process, and clears the app's singletons. */
public abstract class AppTestSupport {
    /**
     * Never stopped here; tests read what it recorded through feedbacks(), joins() and codeFor().
     */
    protected static StubServer server;
    private static HttpServer own;
    /**
     * Volatile because the handler reads these on the HttpServer's thread for each request while
     * the test thread writes them, so a later serverAnswering call changes the answers of the
     * server already running.
     */
    private static volatile int ownStatus;
    private static volatile String ownBody;
    /**
     * Seeded from nanoTime modulo 10^8 so each JVM run begins at its own eight-digit suffix;
     * atomic because every test shares it.
     */
    private static final AtomicLong phones = new AtomicLong(System.nanoTime() % 100000000L);

    @Before
    public void startServerAndReset() throws Exception {
        // The lock makes the null check and the start one step, so only one stub server binds the
        // port even if tests run on several threads.
        synchronized (AppTestSupport.class) {
            if (server == null) {
                server = new StubServer("stubs/server/data.json");
                server.start(StubServer.DEFAULT_PORT);
            }
        }
        // Each entry is a class name and a static field joined by a dot; a renamed field throws
        // NoSuchFieldException here and fails every test.
        for (String name : new String[]{"com.dranenia.hugong.cache.CacheUtils.instance",
                "com.dranenia.hugong.utils.DialogTip.dialogTip",
                "com.dranenia.hugong.utils.DialogWaiting.dialogWaiting",
                "com.dranenia.hugong.pay.zhifubaopay.AlipayUtils.instance",
                "com.dranenia.hugong.wxapi.WXPayUtils.payUtils",
                "com.dranenia.hugong.net.interf.DefaultRetrofit.retrofit"}) {
            // Splitting at the last dot turns "com.dranenia.hugong.cache.CacheUtils.instance" into
            // class com.dranenia.hugong.cache.CacheUtils and field instance.
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            // The null receiver works only for static fields; nulling DefaultRetrofit.retrofit
            // drops any instance that serverAt or serverAnswering installed in an earlier test.
            field.set(null, null);
        }
        // Resets the paid flags of both pay SDK classes so a value set by an earlier test does not
        // carry over.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /** Points the app's requests at another server, through DefaultRetrofit's own set-up. */
    protected static void serverAt(String url) throws Exception {
        Field field = DefaultRetrofit.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        // newBuilder copies the current instance's set-up and only the base URL changes; the
        // result goes into the static field that @Before clears again. Retrofit needs the URL to
        // end in "/".
        field.set(null, DefaultRetrofit.getInstance().newBuilder().baseUrl(url).build());
    }

    /** Points the app at a server of the test's own that answers every request with this status and body. */
    protected static void serverAnswering(int status, String body) throws Exception {
        // Set before the server exists, so the very first request already sees them.
        ownStatus = status;
        ownBody = body;
        synchronized (AppTestSupport.class) {
            if (own == null) {
                // Port 0 lets the system pick a free port on the loopback address; the server is
                // made once and kept for the JVM.
                own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                own.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange ex) throws IOException {
                        byte[] bytes = ownBody.getBytes(StandardCharsets.UTF_8);
                        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                        // A length of 0 makes HttpExchange send a chunked body, so an empty body
                        // string still gives a well-formed empty response.
                        ex.sendResponseHeaders(ownStatus, bytes.length);
                        ex.getResponseBody().write(bytes);
                        // Closing ends the exchange; without it the client would wait for the rest
                        // of the chunked body.
                        ex.close();
                    }
                });
                own.start();
            }
        }
        // The port is read back from the bound address because port 0 was asked for.
        serverAt("http://localhost:" + own.getAddress().getPort() + "/");
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        // The suffix wraps at 10^8 and is zero-padded. A counter of 42 gives 13900000042, and one
        // of 100000000 gives 13900000000, so the result always has 11 digits.
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000L);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall-clock time. Each round runs the tasks posted to the
        // main looper and checks the condition, then sleeps 20 ms so network threads can post
        // more. On timeout, fail throws an AssertionError.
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

    protected static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a matching toast followed by another one is
                // missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Registers a user on the server and caches it as the logged-in user, as RegisterActivity does. */
    protected static LoginResultEntry loggedInUser(String passwd) throws Exception {
        // Asks for a code of type "0", reads that code from the stub server, and registers with
        // it. The synchronous execute calls need DefaultRetrofit to point at the stub server, so
        // call this before any redirect in the test.
        String phone = newPhone();
        UserInterface users = DefaultRetrofit.getInstance().create(UserInterface.class);
        assertEquals(1, users.getvcode(phone, "0").execute().body().getCode());
        LoginResultEntry entry = users.register(phone, passwd, server.codeFor(phone, "0")).execute().body();
        CacheUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(new Gson().toJson(entry));
        return entry;
    }

    /** The next activity that anything in the app started, or null. */
    protected static Intent nextStarted() {
        // Robolectric hands out each started intent once, so this also removes it; tests call it
        // just to drop intents left over from setup.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the app starts an activity, and gives its intent. */
    protected static Intent waitForStarted() throws Exception {
        // A one-element array carries the intent out of the anonymous Callable, whose captured
        // locals must be final.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** A user's pull on the list, from one height down to another. */
    protected static void pull(View list, float from, float to) {
        // Down at now, move 50 ms later and up at 100 ms, all at x = 50; a pull from 10 to 600
        // drags the list 590 px down.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, to, 0));
        idle();
    }

    /** Scrolls back a little, then to the end, as a user does to load more again. */
    protected static void scrollToEnd(View list) {
        list.scrollBy(0, -300);
        // RecyclerView clamps scrollBy, so 100000 just means as far as the list goes.
        list.scrollBy(0, 100000);
        idle();
    }

    protected static String nextStartedClass() {
        Intent intent = nextStarted();
        // Like nextStarted, this consumes the intent; it gives null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A user's tap: only on an enabled view, then the looper runs (ButterKnife debounces taps). */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void tap(View view) {
        // performClick runs the listener even on a disabled view, so this assertion keeps the
        // helper to what a user could really tap.
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void setNetwork(boolean available) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; otherwise a connected
        // Wi-Fi network is set.
        Shadows.shadowOf(manager).setActiveNetworkInfo(available ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        // Runs only what is queued on the main looper now; answers still on network threads need
        // waitFor.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String customerId() {
        // Reads the cached user back, so loggedInUser must have run first in the test.
        return new Gson().fromJson(CacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUser(),
                LoginResultEntry.class).getResults().get_id();
    }

    /** Creates orders for the logged-in user straight on the server, as the booking screen does. */
    protected static void createOrders(int count) throws Exception {
        OrderInterface orders = DefaultRetrofit.getInstance().create(OrderInterface.class);
        // Each order must answer code 1. The expression 1 + i % 9 keeps the day digit between 1
        // and 9, so i = 10 gives day 2. customerId is read again from the cache in every round.
        for (int i = 0; i < count; i++) {
            CreateOrderEntry entry = orders.createOrder("王女士", "13900000000", "郑州市" + i, "2027-01-0" + (1 + i % 9), "3",
                    "t3", "夜间12小时", "s2", "康复护理", "r2", "二星", "不限", "女", customerId(), "备注" + i).execute().body();
            assertEquals(1, entry.getCode());
        }
    }
}
