/*
 * Static list of activities that finishAll closes at once. An activity that is added must remove
 * itself when destroyed, or the static list keeps a reference to it.
 */
package com.dranenia.hugong.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付相关页面的集合, 支付成功后一起关闭
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Walks a copy, so a removeActivity call made while an activity finishes cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
