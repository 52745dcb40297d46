package com.android.benlai.basic;

import android.app.Activity;

import com.android.benlai.activity.BindPhoneActivity;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.RegisterEmailActivity;
import com.android.benlai.activity.RegisterPhoneActivity;
import com.android.benlai.activity.RegisterPhonePwdActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.baosteellogin.BaoSteelLoginActivity;
import com.android.benlai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one app-wide stack of open activities, in the order they were pushed.
 */
public class ActivityStackManager {
	/**
	 * Static and created lazily by push, so every other method expects push to have been called at
	 * least once.
	 */
	private static Stack<Activity> activityStack;
	private static ActivityStackManager instance;
	private ActivityStackManager() {}; 
	
	/**
	 * The instance is created lazily without synchronization, so this should be called from the
	 * main thread.
	 */
	public static ActivityStackManager getInstance() {
		if(instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	/**
	 * Duplicates are not checked, so pushing the same activity twice stores it twice.
	 */
	public void push(Activity activity) {
		if(activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
	
	/**
	 * Null is ignored. Only the first stored reference to the activity is removed before it is
	 * asked to finish.
	 */
	public void finishActivity(Activity activity) {
		if(activity != null) {			
			activityStack.remove(activity);
			activity.finish();
		}
	}
	
	/**
	 * Every non-null entry is finished and then the whole stack is emptied, including null
	 * entries.
	 */
	public void finishAllActivities() {
		// The size is read once before the loop. The loop itself does not change the stack,
		// because clearing happens only after it.
		for(int i=0,size=activityStack.size();i<size;i++) {
			if(activityStack.get(i) != null) {			
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * Any exception from finishAllActivities is swallowed, such as when push was never called and
	 * the stack does not exist yet. The stack may then be left partly finished and not cleared.
	 */
	public void finishAllActivitiesSafely(){
		try {
			finishAllActivities();
		} catch (Exception e) {
			//ignore
		}
	}

	/**
	 * Login and registration activities to finish; WebViewActivity is included when requested.
	 */
	private List<Class<?>> getFinishClassList(boolean getParentActivity) {
		// The list is built fresh on every call and is never null.
		List<Class<?>> classNames = new ArrayList<Class<?>>();
		classNames.add(LoginActivity.class);
		classNames.add(RegisterPhoneActivity.class);
		classNames.add(RegisterPhonePwdActivity.class);
		classNames.add(RegisterEmailActivity.class);
		classNames.add(BindPhoneActivity.class);
		classNames.add(BaoSteelLoginActivity.class);
		// WebViewActivity is added only when the caller asks for parent activities to be closed as
		// well.
		if(getParentActivity){
			classNames.add(WebViewActivity.class);
		}
		if(classNames==null){
			 return null;
		};
		return classNames;
	}

	/**
	 * Finishes every stacked activity whose exact class is in the finish list. Subclasses do not
	 * match, because getClass().equals is used.
	 */
	public void finishActivitiesOfClasses(boolean getParentActivity){
		List<Class<?>> finishActivityList = getFinishClassList(getParentActivity);
		// Matches are collected here and removed after each pass. Removing them while iterating
		// over activityStack would throw a ConcurrentModificationException.
		List<Activity> tempActivityStack = new Stack<Activity>();
		LogUtil.warn("finishList","before...:"+activityStack.size()+" activityStack..."+activityStack.toString());
		if(finishActivityList != null){
			int fsize = finishActivityList.size();
			for(int j=0;j<fsize;j++){
				for(Activity tmpActivity:activityStack){
					if(tmpActivity.getClass().equals(finishActivityList.get(j))){
						// Activities that are already finishing are not collected, so they stay in
						// the stack.
						if(tmpActivity != null && !tmpActivity.isFinishing()){
							tempActivityStack.add(tmpActivity);
							tmpActivity.finish();
						}
					}
				}
				// Removal uses equals on the activities, so every stored copy of a matched
				// activity is dropped.
				activityStack.removeAll(tempActivityStack);
			}
		}
		LogUtil.warn("finishList","after...:"+activityStack.size()+" activityStack..."+activityStack.toString());
	}

	
}
