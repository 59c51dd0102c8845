/*
 * Base for ad platform sources, each of which is also an AdProvider; subclasses supply a name and
 * may report bidding support, which defaults to false. The nested AdPlatform enum lists the known
 * SDK platforms with short codes and a lookup from code to constant.
 */
package com.ads.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告资源
 */
public abstract class AdSource<T> implements AdProvider {
    public enum AdPlatform {
        GroMore("gm"),//聚合平台，基于gm SDK
        CSJ("csj"),//穿山甲SDK
        KS("ks"),//快手SDK
        BAIDU("baidu"),//百度SDK
        GDT("gdt");//广点通
        public static final Map<String, AdPlatform> PLATFORM_BY_NAME;

        static {
            Map<String, AdPlatform> map = new HashMap<>();
            for (AdPlatform platform : values()) {
                map.put(platform.getName(), platform);
            }
            PLATFORM_BY_NAME = Collections.unmodifiableMap(map);
        }

        public final String name;

        AdPlatform(String name) {
            this.name = name;
        }

        /**
         * Returns null for an unknown code, and for null, since the map is a HashMap.
         */
        public static AdPlatform fromName(String name) {
            return PLATFORM_BY_NAME.get(name);
        }

        public String getName() {
            return name;
        }
    }


    public abstract String getName();

    public boolean supportsBidding() {
        return false;
    }
}
