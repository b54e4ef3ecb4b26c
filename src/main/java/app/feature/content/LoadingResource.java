/*
 * Resource in the in-progress state: it always reports loading and carries neither data nor an
 * error.
 */
package app.feature.content;

public final class LoadingResource<T> extends Resource<T> {
  @Override
  public final boolean hasError() {
    return false;
  }

  @Override
  public final boolean isLoading() {
    return true;
  }

  @Override
  public final T getData() {
    return null;
  }

  @Override
  public final Throwable getError() {
    return null;
  }
}
