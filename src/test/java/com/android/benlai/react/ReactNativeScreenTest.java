/*
 * Opens the React Native screen the way the app does. It checks that the screen reuses the
 * preloaded root view with the right launch options, that a reopened screen keeps its React
 * instance, and that a downloaded bundle is stored and then dropped when it cannot be decoded. Its
 * static helpers are shared with ReactModulesTest. startMainWithReactOn must run first, since it
 * logs in, turns the React switch on and lets MainActivity preload; route then opens the screen,
 * and callJs calls module methods on the app's ReactInstanceManager. resetReact in tearDown undoes
 * the static switch and cache.
 */
package com.android.benlai.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.data.AppConfig;
import com.android.benlai.react.update.BundleUpdater;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.PageRouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The React Native screen as the app reaches it: the config switch on, MainActivity preloads the
 * view and asks for a bundle update, PageRouter opens ReactNativeMainActivity with its launch
 * options.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeScreenTest {

    @Before
    public void setUp() throws Exception {
        clearViewCache();
    }

    @After
    public void tearDown() throws Exception {
        resetReact();
    }

    @Test
    public void routeOpensPreloadedScreenWithLaunchOptions() throws Exception {
        ActivityController<MainActivity> main = startMainWithReactOn();
        // Route 114 with detail SO123 and no extra extras.
        ReactNativeMainActivity screen = route(main.get(), 114, "SO123", null).get();

        ReactRootView rootView = rootViewOf(screen);
        // The view on screen is the very object the cache holds under COMPONENT_NAME, so the
        // preloaded view was reused.
        assertSame(rootView, com.android.benlai.react.loader.ReactViewCache.getView(ReactNativeMainActivity.COMPONENT_NAME));
        // Launch options are read from ReactRootView's private fields: the router puts the detail
        // under orderInfo and the route code under componentNumber.
        assertEquals("PridadorLife", field(rootView, "mJSModuleName"));
        Bundle options = (Bundle) field(rootView, "mLaunchOptions");
        assertEquals("SO123", options.getString("orderInfo"));
        assertEquals(114, options.getInt("componentNumber"));
    }

    @Test
    public void reopenedScreenStillRunsItsReactApplication() throws Exception {
        ActivityController<MainActivity> main = startMainWithReactOn();
        // The first screen goes through pause, stop and destroy so its teardown runs on the cached
        // view before the second route reuses it.
        route(main.get(), 111, "", null).pause().stop().destroy();

        ReactNativeMainActivity again = route(main.get(), 112, "", null).get();
        ReactRootView rootView = rootViewOf(again);
        // Destroying a screen must leave the cached view attached to its instance manager, and
        // route 112's options replace the old ones.
        assertNotNull("the cached view was unmounted", field(rootView, "mReactInstanceManager"));
        assertEquals(112, ((Bundle) field(rootView, "mLaunchOptions")).getInt("componentNumber"));
    }

    @Test
    public void bundleUpdateIsStoredAndUndecodableBundleFallsBack() throws Exception {
        startMainWithReactOn();
        // MainActivity asks for the update in the background and writes it under the app's files
        // dir, so the test waits for the file to appear.
        final File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rn/bundle.encrypted");
        Harness.waitUntil("the bundle update", new Harness.Condition() {
            public boolean holds() {
                return stored.exists();
            }
        });
        String content = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8);
        // The stored text is exactly the content the server sent.
        assertEquals(Harness.server().getState().getSection("rRnHotfix").getString("content"), content);

        // The stored bundle cannot be decrypted here: the host runs its built-in bundle and the
        // stored update is dropped.
        assertNull(BundleUpdater.getLocalBundle());
        assertFalse(stored.exists());
    }

    // ----------------------------------------------------------------
    // Helpers shared with ReactModulesTest
    // ----------------------------------------------------------------

    /**
     * The view cache is static and outlives the application of an earlier test; the app keeps one
     * per process.
     */
    static void clearViewCache() throws Exception {
        // getDeclaredField reaches the static viewCache; get(null) reads it without an instance,
        // and the map is emptied in place.
        Field cache = com.android.benlai.react.loader.ReactViewCache.class.getDeclaredField("viewCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Switches React Native off again and empties the view cache: the config and the cache are
     * static and would reach the tests that run next in this process.
     */
    static void resetReact() throws Exception {
        // Setting rnModuleOn to 0 undoes the switch startMainWithReactOn turned on.
        AppConfig.getInstance().getSwitches().setRnModuleOn(0);
        clearViewCache();
    }

    /**
     * A signed-in user, the config with React Native switched on as the server sends it, and
     * MainActivity started with its preload run.
     */
    static ActivityController<MainActivity> startMainWithReactOn() {
        // The server's config section is edited before applyConfig so the app reads the switch as
        // the server sends it; the edit stays in the server state for the rest of the test.
        Harness.login("13800000001", "abc12345");
        JSONObject config = Harness.server().getState().getSection("config");
        config.getJSONObject("switches").put("rnModuleOn", 1);
        AppConfig.getInstance().applyConfig(config.toJSONString());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs the work MainActivity posted, the preload among it, before
        // the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Routes from the activity and starts the React Native screen it opens, with extra extras.
     */
    static ActivityController<ReactNativeMainActivity> route(android.app.Activity from, int code, String detail,
                                                             Bundle extras) {
        // Only code and detail vary; the started intent is taken off the activity's queue, so each
        // call needs its own route.
        PageRouter.route(from, code, detail, "", "", null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(ReactNativeMainActivity.class.getName(), intent.getComponent().getClassName());
        // Extras are added before the activity is built, so onCreate sees both sets; a null bundle
        // adds nothing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup runs create, start and resume, and the idle lets posted work finish before the
        // screen is returned.
        ActivityController<ReactNativeMainActivity> screen = Robolectric.buildActivity(ReactNativeMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static ReactRootView rootViewOf(ReactNativeMainActivity screen) {
        // Searched depth-first from the decor view; the assertion fails the test when the screen
        // holds no ReactRootView.
        ReactRootView view = findRoot(screen.getWindow().getDecorView());
        assertNotNull("no ReactRootView on screen", view);
        return view;
    }

    private static ReactRootView findRoot(android.view.View view) {
        // Children are visited in index order, the first ReactRootView found wins, and null means
        // none in the subtree.
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = findRoot(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is not declared there.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Calls a native module's @ReactMethod by the names JavaScript uses, through the app's own
     * ReactNativeHost.
     */
    static void callJs(String module, String method, Object... args) throws Exception {
        // The application must be a ReactApplication; its host's instance manager looks the module
        // up by its JavaScript name.
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        NativeModule nativeModule = manager.getNativeModule(module);
        assertNotNull("no module " + module, nativeModule);
        // The first public method with this name and @ReactMethod is invoked, so overloads are not
        // told apart, and the arguments must match its parameters in count and type or reflection
        // throws.
        for (Method m : nativeModule.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                m.invoke(nativeModule, args);
                // Idling after the call runs what the method posted to the main thread, such as
                // showing a dialog, before the test looks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no @ReactMethod " + module + "." + method);
    }

    /**
     * A JavaScript function that keeps the arguments of its last call.
     */
    static class JsCallback implements Callback {
        /**
         * Null until the first call; each later call overwrites it.
         */
        Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }

        /**
         * A call with no arguments still counts, because varargs then give an empty array, not
         * null.
         */
        boolean called() {
            return args != null;
        }
    }

    static void assertCalled(String what, final JsCallback callback) {
        // The assertion after the wait fails the test if the wait ended without a call.
        Harness.waitUntil(what, new Harness.Condition() {
            public boolean holds() {
                return callback.called();
            }
        });
        assertTrue(callback.called());
    }
}
