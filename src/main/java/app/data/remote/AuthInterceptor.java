/*
 * Answers an authentication challenge by fetching the signed-in user's ID token and retrying the
 * request with a Bearer Authorization header. It stops after repeated challenges.
 */
package app.data.remote;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;


import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

import timber.log.Timber;

public class AuthInterceptor implements Authenticator {

  @Override public Request authenticate(Route route, Response response) throws IOException {
    int count = 1;

    Response responseToFinalize = response;
    // Counts this response plus its earlier ones. For example, the first challenge gives count 1,
    // the retry's challenge gives 2, and a third gives 3, which returns null so the last response
    // is delivered to the caller as is.
    while ((responseToFinalize = responseToFinalize.priorResponse()) != null) {
      count++;
    }

    if (count >= 3) return null;

    try {
      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
      if (user == null) {
        throw new Exception("Auth: User is not logged in!");
      }

      // The token refresh is forced only when the failed request already carried an Authorization
      // header. Tasks.await blocks the network thread until the token arrives.
      String idToken = Tasks.await(user
          .getIdToken(response.request().header("Authorization") != null)).getToken();

      if (idToken == null) {
        throw new Exception("Auth: idToken is null");
      }

      Timber.i("idToken obtained");
      Request.Builder requestBuilder = response.request().newBuilder();
      requestBuilder.header("Authorization", "Bearer " + idToken);
      return requestBuilder.build();
    } catch (Exception e) {
      // Every failure, including a signed-out user, becomes an IOException, so the call fails with
      // that message.
      throw new IOException(e.getMessage());
    }
  }
}
