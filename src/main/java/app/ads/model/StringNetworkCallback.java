/*
 * A ResultCallback for String results that adds no members.
 */
package app.ads.model;

import com.de.ads.network.ResultCallback;

public class StringNetworkCallback implements ResultCallback<String> {
}
