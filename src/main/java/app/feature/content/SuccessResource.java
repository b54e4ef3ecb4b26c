package app.feature.content;

/** A loaded resource: its data, no error and no loading. */
public final class SuccessResource<T> extends Resource<T> {
  public final T data;

  public SuccessResource(T data) {
    this.data = data;
  }

  @Override
  public final boolean hasError() {
    return false;
  }

  @Override
  public final boolean isLoading() {
    return false;
  }

  @Override
  public final T getData() {
    return data;
  }

  @Override
  public final Throwable getError() {
    return null;
  }
}
