/*
 * Carries a placement id built through a small fluent builder; the holder keeps the builder
 * itself, so later setPlacementId calls on that builder change what getPlacementId returns.
 */
package com.de.ads;

public class AdRequestHolder {
    public final Builder builder;

    public AdRequestHolder(Builder builder) {
        this.builder = builder;
    }

    public String getPlacementId() {
        return builder == null ? null : builder.placementId;
    }

    public static class Builder {
        public String placementId;

        public AdRequestHolder build() {
            return new AdRequestHolder(this);
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }
    }
}
