/*
 * AdConfig keeps the builder it was built from and reads every value straight from it. It copies
 * nothing, so changes made to that builder after build() show through the getters.
 */
package com.ads.core;

public class AdConfig {
    public final AdConfigBuilder builder;

    public AdConfig(AdConfigBuilder builder) {
        this.builder = builder;
    }

    public String getId() {
        return builder.id;
    }

    public String getName() {
        return builder.name;
    }

    public int getType() {
        return builder.type;
    }

    public int getWidth() {
        return builder.width;
    }

    public int getHeight() {
        return builder.height;
    }

    public static class AdConfigBuilder {
        public String id;
        public String name = "";
        /**
         * Width and height stay -1 until setSize is called. No setter here changes type, so it
         * stays 0 unless the public field is written directly.
         */
        public int width = -1;
        public int height = -1;
        public int type = 0;

        public AdConfigBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdConfigBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public AdConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
