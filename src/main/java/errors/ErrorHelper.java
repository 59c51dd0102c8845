package errors;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ErrorHelper
{
	/**
	 * Cancels the channel with e as its cause.
	 */
	public final static void cancelConsumed(ReceiveChannel<?> output, Throwable e)
	{
		ChannelsKt.cancelConsumed(output, e);
	}
}
