package io.github.qualedor.jywjl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.storage.AppSettings;
import app.storage.AppState;
import gopher.Gopher;
import io.github.qualedor.jywjl.stubs.CloudService;

import java.util.function.BooleanSupplier;

/**
 * Shared test steps: Robolectric keeps static state (the settings, the app state, the Go core
 * stand-in) between tests, so each test starts from reset().
 */
final class TestSupport {
    private TestSupport() {}

    static void reset() {
        CloudService.reset();
        Gopher.stopServer();
        Gopher.ficListClear();
        AppSettings.instance.setToken("");
        AppState.instance.shutdownRequested.setValue(Boolean.FALSE);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; worker threads post to it. */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
