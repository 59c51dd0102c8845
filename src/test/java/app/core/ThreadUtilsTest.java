/*
 * Checks ThreadUtils' scheduling. runOnMain runs inline on the main thread, while postToMainAlways
 * queues its work behind the current message. runOnBackground runs its tasks one at a time, in
 * order, on a single thread other than the main one.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.AppTest;

public class ThreadUtilsTest extends AppTest {

    @Test
    public void runOnMainRunsAtOnceAndPostToMainAlwaysAfterTheCurrentMessage() {
        List<String> order = new ArrayList<>();
        // Queued even though the caller is already on the main thread.
        ThreadUtils.postToMainAlways(() -> order.add("posted"));
        ThreadUtils.runOnMain(() -> order.add("direct"), false);
        order.add("caller");
        assertEquals(Arrays.asList("direct", "caller"), order);

        // Drains the main looper, which lets the queued task run.
        idle(0);
        assertEquals(Arrays.asList("direct", "caller", "posted"), order);
    }

    @Test
    public void runOnBackgroundRunsInOrderOnOneThread() throws Exception {
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        Set<Thread> threads = Collections.synchronizedSet(new HashSet<>());
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.runOnBackground(() -> {
            threads.add(Thread.currentThread());
            order.add("1");
            // The expected order puts nested right after 1 and ahead of 2, so a call made on the
            // background thread is expected to run in place.
            ThreadUtils.runOnBackground(() -> order.add("nested"));
        });
        ThreadUtils.runOnBackground(() -> {
            threads.add(Thread.currentThread());
            order.add("2");
        });
        ThreadUtils.runOnBackground(() -> {
            threads.add(Thread.currentThread());
            order.add("3");
            done.countDown();
        });
        // The last task releases the latch, with five seconds allowed.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("1", "nested", "2", "3"), order);
        // All three tasks ran on the same thread.
        assertEquals(1, threads.size());
        assertNotSame(Looper.getMainLooper().getThread(), threads.iterator().next());
    }
}
