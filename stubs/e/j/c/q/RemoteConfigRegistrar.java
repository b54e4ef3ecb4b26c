/*
 * Registers the Remote Config stand-in (e.j.c.q.j_2) with FirebaseApp's components, as
 * firebase-config's own registrar does; the manifest names it under ComponentDiscoveryService.
 */
package e.j.c.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

public class RemoteConfigRegistrar implements ComponentRegistrar {
  @Override
  public List<Component<?>> getComponents() {
    return Collections.singletonList(Component.builder(j_2.class)
        .add(Dependency.required(Context.class))
        .factory(container -> new j_2(container.get(Context.class)))
        .build());
  }
}
