// Test-side helper for the Robolectric host (stands in for no library): HTTP answers arrive on okhttp's threads and
// are posted to the main looper, which under Robolectric runs only when idled; this waits for them.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

public final class Idle {
    private Idle() {
    }

    /** Idles the main looper, then sleeps 20 ms and idles again until cond holds or about maxMs passed; returns cond. */
    public static boolean until(BooleanSupplier cond, long maxMs) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long waited = 0; !cond.getAsBoolean() && waited < maxMs; waited += 20) { // counted, not clocked
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cond.getAsBoolean();
    }
}
