package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.eldarix.voice.ui.viewmodel.LoginViewModel;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in, the main looper, started screens and their texts. */
public final class TestUtil {

    /** Starts the backend stand-in on the port of voice.baseUrl (set by the pom). */
    public static void backend() {
        BackendServer.start(java.net.URI.create(System.getProperty("voice.baseUrl")).getPort());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a new phone through LoginViewModel.registered and returns it. */
    public static String register(String password) {
        String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        vm.registered(phone, password);
        TestUtil.waitFor(() -> vm.registeredLiveData.getValue() != null);
        assertEquals(0, vm.registeredLiveData.getValue().getCode());
        return phone;
    }

    /** The next screen the app started (JumpUtils starts them from the application). */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app asked for, which must be of the given class. */
    public static Intent nextIntent(Class<? extends Activity> cls) {
        Intent intent = nextIntent();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen the app asked for, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    /** The texts of the shown TextViews under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
