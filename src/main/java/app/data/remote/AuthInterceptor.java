package app.data.remote;

import com.google.firebase.auth.FirebaseAuth;

import d.a0.r0;

import e.j.c.g.f_2;

import i.b;
import i.b0;
import i.f0;
import i.i0;

import java.io.IOException;

import m.a.a;

public class AuthInterceptor implements b {

  /**
   * count starts at 1 for this response and grows by one for each earlier response linked through
   * l. At 3 it returns null and stops retrying.
   */
  @Override public b0 a(i0 route, f0 response) throws IOException {
    int count = 1;

    f0 responseToFinalize = response;
    while ((responseToFinalize = responseToFinalize.l) != null) {
      count++;
    }

    if (count >= 3) return null;

    try {
      f_2 user = FirebaseAuth.getInstance().a();
      if (user == null) {
        throw new Exception("Auth: User is not logged in!");
      }

      String idToken = r0.a(FirebaseAuth.getInstance(user.x())
          .a(user, false)).a;

      if (idToken == null) {
        throw new Exception("Auth: idToken is null");
      }

      a.d.c("idToken obtained");
      b0.a requestBuilder = response.c.c();
      // The token goes on a builder made from the failed response's request, so the retried
      // request carries it.
      requestBuilder.c.c("Authorization", "Bearer " + idToken);
      return requestBuilder.a();
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }
}
