// Stand-in for the advertising-id SDK's result callback (deviceid.IdCallback, not served).
package deviceid;

public interface IdCallback {

    void onSuccess(String uniqueId);

    void onError(Exception e);
}
