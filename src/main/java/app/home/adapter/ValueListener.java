/*
 * Receives a pushed value; the adapters use it to take new lists.
 */
package app.home.adapter;

public interface ValueListener<T> {
    void accept(T t);
}
