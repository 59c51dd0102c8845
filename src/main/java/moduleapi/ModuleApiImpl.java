package moduleapi;

import app.core.AppUtils;

public class ModuleApiImpl implements ModuleApi {

    /**
     * The placement id is the one the manifest's meta-data holds.
     */
    @Override
    public String getPlacementId() {
        return AppUtils.getAppMetaData(AppUtils.getApplication());
    }
}
