package view.neteaseim.uikit.cache;

/**
 * The result of an IM cache request: success, and the data when it succeeded.
 */
public interface SimpleCallback<T> {

    /**
     * The result is only meaningful when success is true.
     */
    void onResult(boolean success, T result);
}
