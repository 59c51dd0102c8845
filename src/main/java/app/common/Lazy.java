package app.common;

/**
 * Creates its value on the first get() and hands the same value to every later caller.
 */
public abstract class Lazy<T> {
    private volatile T value;

    public abstract T create();

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    value = result = create();
                }
            }
        }
        return result;
    }
}
