package com.eldarix.voice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eldarix.voice.ui.activity.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README: mvn test -Dtest=AppStart): a fresh install launched from StartActivity through
 * App, with the backend stand-in on this machine, agrees to the terms and reaches MainActivity,
 * printing each screen it reaches and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestUtil.backend();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start);
        start.findViewById(R.id.tv_tongyi).performClick();
        TestUtil.idle();
        MainActivity main = TestUtil.next(MainActivity.class);
        TestUtil.waitFor(() -> TestUtil.texts(main.getWindow().getDecorView()).contains("打招呼"));
        print(main);
        assertTrue(start.isFinishing());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(TestUtil.texts(activity.getWindow().getDecorView()));
    }
}
