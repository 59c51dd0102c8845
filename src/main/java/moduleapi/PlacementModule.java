package moduleapi;

/**
 * Supplies the ad placement id that starts the ad platform when no config is cached.
 */
public interface PlacementModule {
    String getPlacementId();
}
