/*
 * Cached item contract: settable expiry, lookup key, and IdSupplier's id.
 */
package cache;

import app.core.IdSupplier;

public interface Cacheable extends IdSupplier {
	public abstract void setExpire(long value);

	public abstract long getExpire();

	public abstract String getKey();
}
