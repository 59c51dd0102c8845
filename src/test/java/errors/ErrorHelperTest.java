/*
 * Checks ErrorHelper.cancelConsumed on a Kotlin channel. After the call the channel is closed for
 * receive. A receive then throws CancellationException, and the given error must appear by
 * identity somewhere in its cause chain.
 */
package errors;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public class ErrorHelperTest {

    @Test
    public void cancelConsumedCancelsTheChannelWithThatCause() {
        // Unlimited capacity, with no handler for undelivered elements.
        Channel<String> channel = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
        IllegalStateException error = new IllegalStateException("boom");
        ErrorHelper.cancelConsumed(channel, error);

        assertTrue(channel.isClosedForReceive());
        Throwable thrown = assertThrows(CancellationException.class, () ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> channel.receive(c)));
        Throwable cause = thrown;
        // Walks the cause chain, because the error may be wrapped at any depth. If it is missing,
        // the walk ends at null and assertSame fails.
        while (cause != null && cause != error) {
            cause = cause.getCause();
        }
        assertSame(error, cause);
    }
}
