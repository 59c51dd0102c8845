/*
 * Shared string store: one lazily built instance, whose get and put use the same name both to pick
 * the MmkvStore instance and as the key inside it.
 */
package cache;

import app.common.Lazy;

import app.core.MmkvStore;

public class CacheManager {

	public static final Lazy<CacheManager> factory = new Lazy<CacheManager>() {
		@Override
		public CacheManager create() {
			return new CacheManager();
		}
	};

	public final static CacheManager getInstance() {
		return factory.get();
	}

	public String get(String name) {
		return MmkvStore.getInstance(name).getString(name);
	}

	public void put(String name, String value) {
		MmkvStore.getInstance(name).putString(name, value);
	}
}
