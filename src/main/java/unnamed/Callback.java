/*
 * Generic result listener whose subclasses must implement both outcomes: a typed result, or a
 * failure code with a message.
 */
package unnamed;

public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String msg);
}
