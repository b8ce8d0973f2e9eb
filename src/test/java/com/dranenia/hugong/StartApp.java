package com.dranenia.hugong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the launcher activity that the manifest names, against
 * the server that DefaultRetrofit points at (start it first, see README). Prints what each screen
 * shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        for (int screen = 0; screen < 2 && activity != null; screen++) {
            System.out.println("== " + activity.getClass().getSimpleName());
            if (activity instanceof WelcomeActivity) {
                System.out.println("(intro: tapping through to the last image)");
                ViewPager pager = activity.findViewById(R.id.welcome_viewpager);
                pager.setCurrentItem(2, false);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    ImageView page = (ImageView) pager.getChildAt(i);
                    if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.sp3) {
                        page.performClick();
                    }
                }
            } else {
                for (int i = 0; i < 100; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(30);
                }
                print(activity.getWindow().getDecorView(), "");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
