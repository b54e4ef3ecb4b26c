package app.data.remote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Stateless singleton hostname verifier that sends each check to the platform's default
 * HttpsURLConnection verifier and returns its answer.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
  public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

  private PlatformHostnameVerifier() {}

  @Override
  public final boolean verify(String s, SSLSession sslSession) {
    // Delegate to the platform's standard hostname check
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
  }
}
