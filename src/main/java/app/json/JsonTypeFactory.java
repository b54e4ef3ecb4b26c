package app.json;

import com.f2prateek.rx.preferences2.Preference;
import com.google.gson.Gson;

/**
 * Stores an object of the given type in a preference as its JSON text.
 */
public final class JsonTypeFactory<T>  implements Preference.Converter<T> {

  public final Gson gson;

  public Class<T> type;

  public JsonTypeFactory(Gson gson, Class<T> type) {
    this.gson = gson;

    this.type = type;
  }

  @Override
  public T deserialize(String serialized) {
    return gson.fromJson(serialized, type);
  }

  @Override
  public String serialize(T value) {
    return gson.toJson(value);
  }
}
