/*
 * Tests SubscriptionHelper's rules for a subscription held in an AtomicReference: set once,
 * terminate to the CANCELLED marker, request before a subscription arrives, and the checks on
 * request amounts and repeated subscriptions. Sub records request amounts and counts cancels.
 * Every error the helper reports goes through RxJavaPlugins into reported, so a test can tell a
 * silent cancel from a reported one.
 */
package subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class SubscriptionHelperTest {

    private final List<Throwable> reported = new ArrayList<>();

    /**
     * Records each request amount in order and counts cancels; the fusion and queue methods do
     * nothing, and the one-argument offer is left to the base class.
     */
    static class Sub extends AbstractNoOfferQueue<Object> {
        final List<Long> requests = new ArrayList<>();
        int cancels;

        @Override public void request(long n) { requests.add(n); }
        @Override public void cancel() { cancels++; }
        @Override public int requestFusion(int mode) { return NONE; }
        @Override public boolean offer(Object v1, Object v2) { return false; }
        @Override public Object poll() { return null; }
        @Override public boolean isEmpty() { return true; }
        @Override public void clear() { }
    }

    @Before
    public void catchReports() {
        RxJavaPlugins.setErrorHandler(reported::add);
    }

    @After
    public void resetPlugins() {
        // Removes the collecting error handler so it does not outlive this test.
        RxJavaPlugins.reset();
    }

    @Test
    public void setOnceKeepsTheFirstAndCancelsLaterOnes() {
        AtomicReference<Subscription> field = new AtomicReference<>();
        Sub first = new Sub();
        Sub second = new Sub();
        assertTrue(SubscriptionHelper.setOnce(field, first));
        // The second subscription is refused, cancelled and reported as a
        // ProtocolViolationException, while the first stays in place uncancelled.
        assertFalse(SubscriptionHelper.setOnce(field, second));
        assertSame(first, field.get());
        assertEquals(0, first.cancels);
        assertEquals(1, second.cancels);
        assertEquals(1, reported.size());
        assertTrue(reported.get(0) instanceof ProtocolViolationException);
    }

    @Test
    public void terminateCancelsOnceAndLateComersAreCancelledSilently() {
        AtomicReference<Subscription> field = new AtomicReference<>();
        Sub current = new Sub();
        field.set(current);
        assertTrue(SubscriptionHelper.terminate(field));
        // The field already holds CANCELLED, so there is nothing left to cancel.
        assertFalse(SubscriptionHelper.terminate(field));
        assertSame(SubscriptionHelper.CANCELLED, field.get());
        assertEquals(1, current.cancels);

        Sub late = new Sub();
        // A subscription arriving after termination is cancelled, but unlike a double setOnce
        // nothing is reported.
        assertFalse(SubscriptionHelper.setOnce(field, late));
        assertEquals(1, late.cancels);
        assertTrue(reported.isEmpty());

        AtomicReference<Subscription> empty = new AtomicReference<>();
        assertTrue(SubscriptionHelper.terminate(empty));
        assertSame(SubscriptionHelper.CANCELLED, empty.get());
    }

    @Test
    public void deferredRequestsAddUpAndAreHandedOverOnce() {
        AtomicReference<Subscription> field = new AtomicReference<>();
        AtomicLong missed = new AtomicLong();
        SubscriptionHelper.deferredRequest(field, missed, 3);
        SubscriptionHelper.deferredRequest(field, missed, 4);
        // With no subscription yet, the amounts add up in missed: 3 + 4 = 7.
        assertEquals(7, missed.get());

        Sub sub = new Sub();
        assertTrue(SubscriptionHelper.setOnceAndRequest(field, missed, sub));
        SubscriptionHelper.deferredRequest(field, missed, 2);
        // setOnceAndRequest hands over the pending 7 in one call, and the later 2 goes straight to
        // the subscription, leaving missed at 0.
        assertEquals(List.of(7L, 2L), sub.requests);
        assertEquals(0, missed.get());
    }

    @Test
    public void invalidRequestsAndSubscriptionsAreReported() {
        assertTrue(SubscriptionHelper.validateRequest(1));
        assertFalse(SubscriptionHelper.validateRequest(0));
        assertFalse(SubscriptionHelper.validateRequest(-1));
        AtomicLong missed = new AtomicLong();
        SubscriptionHelper.deferredRequest(new AtomicReference<>(), missed, 0);
        // A refused amount is not added to missed.
        assertEquals(0, missed.get());
        // The reports come in call order: 0, then -1, then the deferred 0.
        assertEquals(3, reported.size());
        assertEquals("n > 0 required but it was -1", reported.get(1).getMessage());
        assertTrue(reported.get(2) instanceof IllegalArgumentException);

        reported.clear();
        Sub next = new Sub();
        assertTrue(SubscriptionHelper.validate(null, next));
        assertFalse(SubscriptionHelper.validate(null, null));
        // With a subscription already present, the new one is refused, cancelled and reported.
        assertFalse(SubscriptionHelper.validate(new Sub(), next));
        assertEquals(1, next.cancels);
        assertTrue(reported.get(0) instanceof NullPointerException);
        assertTrue(reported.get(1) instanceof ProtocolViolationException);
    }

    @Test
    public void offerIsRefused() {
        // Sub overrides only the two-argument offer.
        assertThrows(UnsupportedOperationException.class, () -> new Sub().offer("value"));
    }
}
