/*
 * Empty interface that declares no methods for its implementers.
 */
package app.data.favorites;

public interface UserStore {
}
