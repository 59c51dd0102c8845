/*
 * Holds the pop-up ad settings as an expiring cached item and converts them to and from JSON.
 * toJson starts from the base class's object and adds five keys: expire, enable, interval, times
 * and delayTime. Parser.fillFromJson reads the same five keys back into a given instance, so the
 * key names on both sides must stay in step. getKey always returns the same fixed config key, so
 * every instance reports the same key.
 */
package app.config;

import android.text.TextUtils;

import cache.ExpiringItem;
import cache.ExpiringItemBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插页广告配置
 */
public class PopAdConfig extends ExpiringItemBase {

    public static final String TAG = "oO00o00O";
    public int times;
    public boolean enable;// 总开关
    public long interval;
    public int delayTime;

    public static String getTag() {
        return TAG;
    }

    public long getInterval() {
        return interval;
    }

    public int getTimes() {
        return times;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        try {
            // expire is written here next to whatever super.toJson adds, so that the parser can
            // restore it with setExpire.
            obj.put("expire", getExpire());
            obj.put("enable", isEnable()); // 开关
            obj.put("interval", getInterval());
            obj.put("times", getTimes());
            obj.put("delayTime", getDelayTime());
        } catch (JSONException je) {
            // ignored, the object is returned as filled so far
        }
        return obj;
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }

    public static String getConfigKey() {
        return "outerAdConfig";
    }

    @Override
    public String getKey() {
        return getConfigKey();
    }

    public static class Parser extends ExpiringItem.Parser {

        public PopAdConfig parse(String json) {
            return fillFromJson(new PopAdConfig(), json);
        }

        public <T extends PopAdConfig> T fillFromJson(T t, String json) {
            // Returns null instead of t when t is null, when json is null or empty, or when json
            // does not parse as a JSON object, so callers must null-check the result.
            if (t == null || TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(json);
            } catch (JSONException je) {
                // obj stays null
            }
            if (obj == null) {
                return null;
            }
            // Missing keys take the optX defaults: 0 for numbers and false for enable, so an
            // absent enable reads as disabled. For example, {"times":3} gives times 3, enable
            // false, interval 0 and delayTime 0.
            t.setExpire(obj.optLong("expire"));
            t.setEnable(obj.optBoolean("enable"));
            t.setInterval(obj.optLong("interval"));
            t.setTimes(obj.optInt("times"));
            t.setDelayTime(obj.optInt("delayTime"));
            return t;
        }
    }

}
