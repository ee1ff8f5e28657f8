/*
 * Keeps one shared list of live activities in the order they were pushed, so the top is the last
 * element. BaseActivity pushes itself in onCreate and removes itself in onDestroy. clear() drops
 * the list entirely, and the next getInstance call then builds a new instance whose constructor
 * creates a fresh empty list.
 */
package com.lorletia.zzm.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack{
    private static ActivityStack instance = new ActivityStack();
    private static List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.clear();
    }

    public static ActivityStack getInstance() {
        // A null list means clear() was called, so a new instance is built and its constructor
        // recreates and empties the list.
        if (instance == null || activities == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activities != null && activities.size() > 0) {
            activities.remove(activity);
        }
    }

    public Activity top() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    public int size() {
        return activities.size();
    }

    /** Finishes every listed activity and empties the list. */
    public void finishAll() {
        // Loops over a copy so the live list can change while each activity is finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void clear() {
        if(activities != null) {
            activities.clear();
        }
        activities = null;
    }
}
