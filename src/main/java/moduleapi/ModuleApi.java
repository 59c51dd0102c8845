package moduleapi;

/**
 * The module that AdManager.onPackageChanged registers.
 */
public interface ModuleApi extends PlacementModule {
}
