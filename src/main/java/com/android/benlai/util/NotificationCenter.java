/*
 * A process-wide notification hub keyed by name. Observers register under a string, and
 * postNotification calls update(null, param) on every observer still alive under that name.
 * Observers are held through weak references, so registering does not keep them from being
 * collected, and cleared references are pruned during delivery.
 */
package com.android.benlai.util;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class NotificationCenter {

	private static NotificationCenter instance = null;
	private HashMap<String, ObserverList> observers;
	
	class ObserverList {
		private List<WeakReference<Observer>> observerRefs = new ArrayList<WeakReference<Observer>>();
		private String name;
		
		ObserverList(String name) {
			this.name = name;
		}
		
		public void addObserver(Observer observer) {
			// The identity check makes registration idempotent: adding the same observer twice
			// leaves one entry.
			for (WeakReference<Observer> ref : observerRefs) {
				if (ref.get() == observer) return;
			}
			observerRefs.add(new WeakReference<Observer>(observer));
		}
		
		public void removeObserver(Observer observer) {
			for (WeakReference<Observer> ref : new ArrayList<WeakReference<Observer>>(observerRefs)) {
				if (ref.get() == observer) {
					observerRefs.remove(ref);
					break;
				}
			}
		}
		
		public void notifyObservers(Object param) {
			// Iterating over a copy lets observers add or remove themselves inside update without
			// breaking the loop, and lets dead references be removed along the way.
			for (WeakReference<Observer> ref : new ArrayList<WeakReference<Observer>>(observerRefs)) {
				Observer observer = ref.get();
				if (observer == null) {
					observerRefs.remove(ref);
					log("WeakReference deleted by GC");
				} else {
					// The Observable argument is always null; the payload arrives as the second
					// argument.
					observer.update(null, param);
				}
			}
		}
		
		public void notifyEmpty() {
			notifyObservers(null);
		}
		
		private void log(String msg) {
			Log.i("NotificationCenter", name + ":" + msg);
		}
	}
	
	public NotificationCenter() {
		observers = new HashMap<String, ObserverList>();
	}
	
	public static NotificationCenter getInstance() {
		if (instance == null) {
			instance = new NotificationCenter();
		}
		return instance;
	}
	
	public void addObserver(String name, Observer observer) {
		ObserverList observerList = observers.get(name);
		if (observerList == null) {
			observerList = new ObserverList(name);
			observers.put(name, observerList);
		}
		observerList.addObserver(observer);
	}

	public void removeObserver(String name, Observer observer) {
		ObserverList observerList = observers.get(name);
		if (observerList != null) {
			observerList.removeObserver(observer);
		}
	}
	
	public void postNotification(String name, Object params) {
		ObserverList observerList = observers.get(name);
		if (observerList != null) {
			// A null payload goes through notifyEmpty, which delivers null the same way; a name
			// with no observers does nothing.
			if (params == null) {
				observerList.notifyEmpty();
			} else {
				observerList.notifyObservers(params);
			}
		}
	}
}
