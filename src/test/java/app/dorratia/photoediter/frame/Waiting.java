package app.dorratia.photoediter.frame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (HTTP, image loads) posts its results to it. */
public final class Waiting {
    private Waiting() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline is 10 seconds, and fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            pause(20);
        }
    }

    /**
     * Lets the main looper run for a while, moving the clock on as well, so that delayed messages
     * (the image loader batches its results) come due.
     */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // idleFor moves the looper clock on by 10 ms and runs what comes due. The sleep gives
            // background threads real time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
