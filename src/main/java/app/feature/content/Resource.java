/*
 * Base of the loading, error and success states that view models publish through LiveData.
 * Subclasses answer the four state queries, and equals and toString are worked out only from those
 * answers.
 */
package app.feature.content;

import app.util.TextHelper;

/**
 * A generic class that describes data with a status
 */
public abstract class Resource<T> { //Data type

  public abstract boolean hasError();

  public abstract Throwable getError();

  public abstract boolean isLoading();

  public abstract T getData();

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Resource<?> resource = (Resource<?>) o;
    // Objects are equal only if they share a class; two loading states are then equal, and
    // otherwise equal errors or equal non-null data match, e.g. two success states holding equal
    // data.
    if (resource.isLoading() && this.isLoading()) return true;
    return resource.hasError()
        && this.hasError()
        && resource.getError().equals(this.getError())
        || resource.getData() != null && resource.getData().equals(this.getData());
  }

  @Override
  public String toString() {
    if (isLoading()) {
      return TextHelper.concat("", "is Loading");
    }
    if (hasError()) {
      return TextHelper.concat("", "has error");
    }
    // Reached only when the state is neither loading nor an error, so the text is just the data's
    // own toString.
    return TextHelper.newStringBuilder("")
        .append(getData().toString())
        .toString();
  }
}
