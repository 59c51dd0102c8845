/*
 * Declares one destroy hook that ad holders in the cache implement.
 */
package ads.gmadapter;

public interface AdDestroyable {

    void destroy();

}
