/*
 * Resource in the failed state: it holds the given throwable, always reports an error, is never
 * loading and carries no data.
 */
package app.feature.content;

public final class ErrorResource<T> extends Resource<T> {
  public final Throwable error;

  public ErrorResource(Throwable th) {
    error = th;
  }

  @Override
  public final boolean hasError() {
    return true;
  }

  @Override
  public final boolean isLoading() {
    return false;
  }

  @Override
  public final T getData() {
    return null;
  }

  @Override
  public final Throwable getError() {
    return error;
  }
}
