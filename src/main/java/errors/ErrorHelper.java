package errors;

public final class ErrorHelper
{
	/**
	 * Passes output and e to ErrorDispatcher.dispatch unchanged.
	 */
	public final static void reportError(Receiver<?> output, Throwable e)
	{
		ErrorDispatcher.dispatch(output, e);
	}
}
