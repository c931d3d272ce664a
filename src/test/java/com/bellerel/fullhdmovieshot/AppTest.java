package com.bellerel.fullhdmovieshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Base of the app's tests: the stand-in server runs, and the main looper is driven by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public abstract class AppTest {

    protected StandInServer server;
    private static FileChannel portLock;

    @Before
    public void startServer() throws IOException {
        // One test JVM on this machine at a time owns the server's port; the lock ends with the JVM.
        if (portLock == null) {
            portLock = FileChannel.open(Paths.get("/tmp/standin-8089.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            try {
                portLock.lock();
            } catch (OverlappingFileLockException held) {
                // another test class loader of this JVM holds it already
            }
        }
        server = StandInServer.start(8089, Paths.get("stubs/server/data.json"));
        server.clearRecords();
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, started for real. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type, Intent started) {
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + started);
        }
        return Robolectric.buildActivity(type, started).setup();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
