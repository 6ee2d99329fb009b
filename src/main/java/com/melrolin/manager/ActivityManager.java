package com.melrolin.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Shared stack of the BaseActivity screens, in the order they were created. Like DialogManager it
 * holds no lock, so all calls should come from the main thread.
 */
public class ActivityManager {

	private static Stack<Activity> activityStack;
	private static ActivityManager instance;

	private ActivityManager() {
	}

	/**
	 * Despite the name, always returns the one shared instance, created on first call.
	 */
	public static ActivityManager newInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
}
