/*
 * Immutable value holding a build number and whether its notice was shown. Equality and hashing
 * cover both fields.
 */
package app.data.favorites;

import app.util.TextHelper;

public final class UpdateNotice {
  public final int buildNumber;

  public final boolean shown;

  public UpdateNotice(int buildNumber, boolean shown) {
    this.buildNumber = buildNumber;
    this.shown = shown;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof UpdateNotice) {
      UpdateNotice other = (UpdateNotice) o;
      return this.buildNumber == other.buildNumber && this.shown == other.shown;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the standard 31 multiplier. For example, buildNumber 5 with shown true gives 31 * 5 + 1
    // = 156.
    int result = buildNumber;
    result = 31 * result + (shown ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return TextHelper.newStringBuilder("UpdateNotice(buildNumber=")
        .append(buildNumber)
        .append(", shown=")
        .append(shown)
        .append(")")
        .toString();
  }
}
