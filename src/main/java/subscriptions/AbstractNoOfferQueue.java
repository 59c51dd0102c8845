package subscriptions;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.operators.QueueSubscription;

/**
 * Base class for subscriptions whose queue side rejects {@code offer}.
 *
 * @param <T> the value type
 */
public abstract class AbstractNoOfferQueue<T> extends AtomicInteger
implements QueueSubscription<T>
{
    /**
     * Declared final so subclasses cannot re-enable offer; every call throws, so values must
     * arrive through the Subscriber side.
     */
    @Override
	public final boolean offer(Object value)
    {
    	throw new UnsupportedOperationException("Should not be called!");
    }
}
