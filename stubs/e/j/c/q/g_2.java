/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings under the name its caller
 * uses (e.j.c.q.g_2), with its Builder as b (a for setMinimumFetchIntervalInSeconds). The caller
 * builds it through the private constructor (builder, null), as Builder.build() does.
 */
package e.j.c.q;

public class g_2 {

  public final long minimumFetchIntervalInSeconds;

  public g_2(b builder, Object unused) {
    this.minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
  }

  public long getMinimumFetchIntervalInSeconds() {
    return minimumFetchIntervalInSeconds;
  }

  public static class b {
    long minimumFetchInterval = 43200L;

    public b setMinimumFetchIntervalInSeconds(long seconds) {
      minimumFetchInterval = seconds;
      return this;
    }

    /** setMinimumFetchIntervalInSeconds, under the name its caller uses. */
    public b a(long seconds) {
      return setMinimumFetchIntervalInSeconds(seconds);
    }

    public g_2 build() {
      return new g_2(this, null);
    }
  }
}
