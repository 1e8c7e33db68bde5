/*
 * Runs the app from its launcher screen and follows each screen it opens with AppDriver.next. It
 * prints every screen before MainActivity, then lets about two seconds of looper time pass and
 * prints each text that MainActivity shows.
 */
package com.solmedex.ec;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stand-in backend, then the launcher screen under Robolectric;
 * when the splash has run out, prints the screen that the app lands on and the texts it shows.
 * Not a test: `mvn test` leaves it out; `mvn test -Dtest=LaunchApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in backend at " + AppDriver.start().url);
        Robolectric.buildActivity(StartActivity.class).setup();
        Activity screen = AppDriver.next(10000);
        // the launch ad counts down, then the main screen
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getName() + " " + AppDriver.texts(screen.getWindow().getDecorView()));
            screen = AppDriver.next(10000);
        }
        // the home tab's requests and images come in over the network
        for (int i = 0; i < 40; i++) {
            // The condition holds at once, so each call makes one 50 ms looper step and returns
            // before sleeping: 40 calls move the clock 2000 ms in little real time.
            AppDriver.waitFor(() -> true, 50);
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
