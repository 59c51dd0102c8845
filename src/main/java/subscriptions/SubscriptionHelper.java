package subscriptions;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

/**
 * Utility methods to validate Subscriptions, terminate them or concatenate their requests.
 * 
 */
public enum SubscriptionHelper implements Subscription
{
    /**
     * Marker for the terminated state.
     */
    CANCELLED;

    /**
     * Ignoring amounts lets callers request from a field holding CANCELLED without a separate
     * check.
     */
    @Override
	public void request(long n) {
		// Do nothing
	}

	/**
	 * A no-op, so cancelling whatever a field holds stays harmless once it holds CANCELLED.
	 */
	@Override
	public void cancel() {
		// Do nothing
	}
    
    /**
     * Sets the Subscription once and requests the amount accumulated so far.
     * @param field the target field holding the current subscription
     * @param pendingRequest the accumulated request amount, reset to zero
     * @param s the new subscription to set
     * @return true if the operation succeeded, false if the field was already set
     */
    public static boolean setOnceAndRequest(AtomicReference<Subscription> field, AtomicLong pendingRequest, Subscription s)
    {
        // The field is set before the pending amount is drained. deferredRequest adds first and
        // then re-reads the field, so one of the two threads always sees the amount.
        if (setOnce(field, s))
        {
        	// getAndSet claims the whole amount at once, so a racing deferredRequest that also
        	// drains cannot request the same units twice.
        	long n = pendingRequest.getAndSet(0L);
        	if (n != 0L)
        	{
        		s.request(n);
        	}
        	return true;
        }
        return false;
    }

    /**
     * Atomically terminates the subscription in the field by
     * swapping in the CANCELLED instance and calling cancel() on
     * the previous content.
     * @param field the target field
     * @return true if the current thread managed to cancel
     */
    public static boolean terminate(AtomicReference<Subscription> field)
    {
        // A plain read first skips the write when the field already holds CANCELLED.
        Subscription a = field.get();
        if (a != CANCELLED)
        {
            // getAndSet lets exactly one of several racing callers see the previous value, so only
            // that caller cancels it and returns true.
            a = field.getAndSet(CANCELLED);
            if (a != CANCELLED)
            {
                // Null when termination came before any subscription. CANCELLED then stays in the
                // field, so a later setOnce cancels the newcomer.
                if (a != null)
                {
                	a.cancel();
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Atomically requests from the Subscription in the field if not null, otherwise accumulates
     * the request amount in missedRequested.
     * @param field the target field that may already contain a Subscription
     * @param missedRequested the current accumulated missed request amount
     * @param n the request amount, validated when no Subscription is set yet
     */
    public static void deferredRequest(
            AtomicReference<Subscription> field, AtomicLong missedRequested, long n)
    {
        Subscription s = field.get();
        if (s != null)
        {
        	// Here n reaches the subscription unvalidated; only the path without a subscription
        	// checks it.
        	s.request(n);
        }
        else
        {
            if (validateRequest(n))
            {
            	// Adds first, then re-reads the field. This covers a setOnceAndRequest that stored
            	// the subscription and drained before this add.
            	BackpressureHelper.add(missedRequested, n);
                s = field.get();
                if (s != null)
                {
                    n = missedRequested.getAndSet(0L);
                    // Zero when the other thread already drained the amount.
                    if (n != 0)
                    {
                    	s.request(n);
                    }
                }
            }
        }
    }
    
    /**
     * Reports that a Subscription was already set.
     */
    public static void reportAlreadySet()
    {
    	RxJavaPlugins.onError(new ProtocolViolationException("Subscription already set!"));
    }

    /**
     * Atomically sets the given Subscription in the field
     * if it is currently null.
     * <p>
     * If the field already contains a subscription, the provided subscription is
     * cancelled and an error reported.
     * <p>
     * If the field contains the SubscriptionHelper instance, the provided subscription is cancelled.
     * @param field the target field that may already contain a Subscription
     * @param s the new Subscription to set, not null (verified)
     * @return true if the operation succeeded, false if the Subscription was not the first in the field
     * @see #reportAlreadySet()
     */
    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s)
    {
    	Objects.requireNonNull(s, "s is null");
        // Succeeds only from null, so a field holding CANCELLED or another subscription rejects s.
        if (!field.compareAndSet(null, s))
        {
            // The rejected subscription is cancelled so it does not stay active unowned.
            s.cancel();
            // Losing to termination is expected and not reported; only a second real subscription
            // is.
            if (field.get() != CANCELLED)
            {
                reportAlreadySet();
            }
            return false;
        }
        return true;
    }
    
    /**
     * Verifies that the request amount is positive, signals an error otherwise.
     * @param n the request amount
     * @return true if valid
     */
    public static boolean validateRequest(long n)
    {
        // Zero is rejected as well as negatives. The error is reported, not thrown.
        if (n <= 0)
        {
        	RxJavaPlugins.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    /**
     * Verifies that the next Subscription is not null (signals a NullPointerException otherwise)
     * and that the current Subscription is null (cancels the next Subscription and reports
     * that a Subscription was already set otherwise).
     * @param current the current subscription, expected to be null
     * @param next the next Subscription, should not be null
     * @return true if all conditions have been met
     */
    public static boolean validate(Subscription current, Subscription next)
    {
        // Checked before current, so next.cancel is never called on null.
        if (next == null)
        {
        	RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null)
        {
            next.cancel();
            reportAlreadySet();
            return false;
        }
        return true;
    }
}
