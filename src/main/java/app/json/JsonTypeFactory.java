package app.json;

import e.f.a.a.d_2;
import e.j.d.k_2;

/**
 * Holds only the gson instance and the target type, and declares no methods.
 */
public final class JsonTypeFactory<T>  implements d_2.a<T> {

  public final k_2 gson;

  public Class<T> type;

  public JsonTypeFactory(k_2 gson, Class<T> type) {
    this.gson = gson;

    this.type = type;
  }
}
