/*
 * Base for loaders that work over a list of ad units filtered once, in the constructor, from the
 * request's platform config. Units come either from the config's own list, filtered by ad type and
 * allowed platform, or, when that list is null, from the cached app config, copied and tagged
 * GroMore. Subclasses implement loading and showing against that list.
 */
package com.ads.core;

import android.app.Activity;

import com.de.ads.AdReportType;

import app.ads.model.AdUnit;
import app.ads.model.SourcedAdUnit;

import cache.ItemRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import config.AppConfig;

/**
 * 广告加载
 */
public abstract class BaseAdLoader {
    public final AdRequest request;
    public final List<SourcedAdUnit> adList;

    /**
     * request is assigned before buildAdList runs, because buildAdList reads the field; swapping
     * the two lines would always yield an empty list.
     */
    public BaseAdLoader(AdRequest request) {
        this.request = request;
        this.adList = this.buildAdList();
    }

    /**
     * Returns an empty list when the request is null, the platform config is missing or disabled,
     * or it names no target ad types.
     */
    public final List<SourcedAdUnit> buildAdList() {
        List<SourcedAdUnit> adUnits = new ArrayList<>();
        if (request == null) return adUnits;

        PlatformConfig platform = request.getAdPlatform();
        if (platform == null || !platform.isEnabled()) {
            request.getConfig().getId();
            // A disabled config is reset before the empty list is returned; a missing one is
            // simply skipped.
            if (platform != null) {
                platform.reset();
            }
            return adUnits;
        }

        List<AdReportType> targetAdTypes = platform.getAdTypes();
        if (targetAdTypes == null || targetAdTypes.isEmpty()) return adUnits;

        List<AdSource.AdPlatform> sources = platform.getPlatforms();
        // A missing or empty platform list allows every AdPlatform value, all five of them.
        if (sources == null || sources.isEmpty())
            sources = Arrays.asList(AdSource.AdPlatform.values());
        List<SourcedAdUnit> units = platform.getUnits();
        // Only a null unit list falls back to the cached app config; an empty list yields no
        // units.
        if (units == null) {
            AdConfigCache cache = ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey());
            // Expiry is in epoch seconds; the cache counts as fresh up to and including that
            // second, and an expired cache gives an empty list.
            if (cache != null && TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) <= cache.getExpire()) {
                AppConfig entry = cache.getEntry();
                if (entry != null && entry.isEnabled()) {
                    List<AdUnit> list = entry.getUnits();
                    if (list != null && !list.isEmpty()) {
                        for (AdUnit unit : list) {
                            // Cached units are filtered by ad type only; the allowed platform list
                            // is not applied in this branch.
                            if (targetAdTypes.contains(unit.getAdType())) {
                                SourcedAdUnit copy = new SourcedAdUnit();
                                // Units from the cache are always tagged GroMore and take their id
                                // from getId.
                                copy.setAdSource(AdSource.AdPlatform.GroMore);
                                copy.setAdType(unit.getAdType());
                                copy.setAdUnitName(unit.getAdUnitName());
                                copy.setId(unit.getId());
                                copy.setPriority(unit.getPriority());
                                adUnits.add(copy);
                            }
                        }
                    }
                }
            }
        } else {
            // Null units and units whose type or platform is not targeted are skipped; the rest
            // are added as the same objects, not copies.
            for (SourcedAdUnit unit : units) {
                if (unit == null) continue;
                if (!targetAdTypes.contains(unit.getAdType())) {
                    continue;
                }
                if (!sources.contains(unit.getAdSource())) {
                    continue;
                }
                adUnits.add(unit);
            }
        }
        return adUnits;
    }

    public List<SourcedAdUnit> getAdList() {
        return adList;
    }

    public abstract void loadAdWithListener(AdListener listener);

    public abstract void showAd(Activity activity, AdView container, AdListener listener);
}
