// Stand-in for the advertising-id SDK's entry point (deviceid.IdSdk, not served). There is nothing
// to set up: IdFetcher reads the id from the context it is given.
package deviceid;

import android.app.Application;

public class IdSdk {

    public static void init(Application application) {
    }
}
