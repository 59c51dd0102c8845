/*
 * Abstract ExpiringItem with an explicit empty no-argument constructor, adding nothing else.
 */
package cache;

public abstract class ExpiringItemBase extends ExpiringItem {

	public ExpiringItemBase() {
	}

}
