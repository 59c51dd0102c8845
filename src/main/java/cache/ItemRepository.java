/*
 * Caches items in memory by id and stores each one's getId text through CacheManager, using a
 * Provider registered per name to build items from JSON text. put, get and load do nothing for
 * names with no provider. put and load turn each relative expire, in seconds with -1 meaning one
 * day, into absolute epoch seconds.
 */
package cache;

import android.text.TextUtils;

import app.common.Lazy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRepository {

	public static final Lazy<ItemRepository> factory = new Lazy<ItemRepository>() {
		@Override
		public ItemRepository create() {
			return new ItemRepository();
		}
	};

	public final static ItemRepository getInstance() {
		return factory.get();
	}

	public final HashMap<String, Provider<? extends Cacheable>> providers;
	public final HashMap<String, Cacheable> items;
	public final CacheManager cacheManager;

	public interface Provider<T extends Cacheable> {
		T loadOne(String json);

		Iterator<T> loadAll(String json);
	}

	public ItemRepository() {
		providers = new HashMap<>();
		items = new HashMap<>();
		cacheManager = CacheManager.getInstance();
	}

	public void registerProvider(final String name, Provider<? extends Cacheable> provider) {
		// The first provider registered for a name wins, and later calls with that name are
		// ignored.
		if (providers.containsKey(name)) {
			return;
		}
		providers.put(name, provider);
	}

	public void put(String json, String id, String name) {
		if (TextUtils.isEmpty(json) || TextUtils.isEmpty(name)) {
			return;
		}

		if (!providers.containsKey(name)) {
			return;
		}

		Provider<? extends Cacheable> provider = providers.get(name);
		if (provider == null) {
			return;
		}

		Cacheable item = provider.loadOne(json);
		if (item == null) {
			return;
		}

		// Example: at 1,700,000,000,000 ms the current time is 1,700,000,000 s, so -1 becomes
		// 1,700,086,400 and 3600 becomes 1,700,003,600.
		long expire = item.getExpire();
		if (expire == -1L) {
			expire = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
					+ TimeUnit.DAYS.toSeconds(1L);
		}
		else {
			expire = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + expire;
		}
		item.setExpire(expire);
		items.put(id, item);

		// The memory and storage key is the caller's id, and the stored value is the item's getId
		// text.
		cacheManager.put(id, item.getId());
	}

	public <T extends Cacheable> T get(String id, String name) {
		if (!providers.containsKey(name)) {
			return null;
		}

		String json = null;
		T item;
		if (items.containsKey(id)) {
			// The cast is unchecked, so if T does not match the stored item, the failure happens
			// at the caller's assignment.
			item = (T) items.get(id);
		}
		else {
			json = CacheManager.getInstance().get(id);
			// On a miss, the item is rebuilt from the stored text and cached, even when it is
			// null, so later calls return that cached value.
			item = (T) providers.get(name).loadOne(json);
			items.put(id, item);
		}
		return item;
	}

	public void load(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		}
		catch (JSONException e) {
			return;
		}

		// Each provider reads the top-level field with its own name, and optString yields an empty
		// string for missing fields, which are skipped.
		for (Map.Entry<String, Provider<? extends Cacheable>> entry : providers.entrySet()) {
			String name = entry.getKey();
			Provider<? extends Cacheable> provider = entry.getValue();

			String arrText = obj.optString(name);
			if (TextUtils.isEmpty(arrText) || provider == null) {
				continue;
			}

			Iterator<? extends Cacheable> itemArr = provider.loadAll(arrText);
			if (itemArr == null) {
				continue;
			}

			long expire;
			while (itemArr.hasNext()) {
				Cacheable item = itemArr.next();
				if (item == null) {
					continue;
				}

				expire = item.getExpire();
				if (expire == -1L) {
					expire = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
							+ TimeUnit.DAYS.toSeconds(1L);
				}
				else {
					expire = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + expire;
				}
				item.setExpire(expire);

				// Unlike put, the key here comes from getKey. Items with an empty key are dropped,
				// even though their expire has already been set.
				final String id = item.getKey();
				if (TextUtils.isEmpty(id)) {
					continue;
				}

				items.put(id, item);

				cacheManager.put(id, item.getId());
			}
		}
	}
}
