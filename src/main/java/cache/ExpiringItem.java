/*
 * Base for cached items: toJson writes only the expire field, and that JSON text is the getId
 * value that gets stored. Parser does the reverse, copying expire from JSON text back into an item
 * the caller supplies.
 */
package cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExpiringItem extends ItemRegistry implements Cacheable {

	public long expire;

	@Override
	public void setExpire(long value) {
		expire = value;
	}

	@Override
	public long getExpire() {
		return expire;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("expire", getExpire());
		}
		catch (JSONException ignored) {
		}
		return json;
	}

	public String toJsonString() {
		return toJson().toString();
	}

	/**
	 * The stored form of the item: ItemRepository keeps this text and hands it back to loadOne.
	 */
	@Override
	public String getId() {
		return toJsonString();
	}

	public static abstract class Parser {
		public <T extends ExpiringItem> T parseInto(T item, String json) {
			// Returns null for a null item, for null or empty text, or for text that is not a JSON
			// object. A missing expire becomes 0 through optLong, while "{\"expire\":3600}" sets
			// 3600.
			if (item == null || TextUtils.isEmpty(json)) {
				return null;
			}

			JSONObject obj = null;
			try {
				obj = new JSONObject(json);
			}
			catch (JSONException ignored) {
			}

			if (obj == null) {
				return null;
			}

			item.setExpire(obj.optLong("expire"));
			return item;
		}
	};

}
