// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.uimanager;

/**
 * Stand-in for React Native (no JavaScript runs here): a native view type that JavaScript would
 * name by getName(). No views are made from script here.
 */
public abstract class ViewManager {

    public abstract String getName();
}
