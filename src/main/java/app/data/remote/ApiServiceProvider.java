/*
 * Lazily builds one Retrofit instance shared by the whole process and returns it from getAllSongs.
 * The instance uses OkHttp with fixed timeouts, the platform hostname check, an authenticator that
 * retries with a fresh token, an RxJava 2 call adapter, and a Gson converter with a date pattern
 * and two custom deserializers. Every later call returns the same cached instance.
 */
package app.data.remote;

import com.dalvolor.music.data.source.remote.api.model.BhoodSong;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentDeserializer;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceProvider {

  /** System property naming the backend's base URL; without it the code's own host is used. */
  public static final String BASE_URL_PROPERTY = "music.api.url";

  /**
   * volatile makes a fully built instance visible to other threads under the double-checked lock
   * below.
   */
  public static volatile Retrofit client;

  public static Retrofit getAllSongs() {
    if (client == null) {
      synchronized (ApiServiceProvider.class) {
        // The second check inside the lock stops two racing first callers from both building a
        // client.
        if (client == null) {
          // Built with BODY level but never attached to the client
          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
          HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
          if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
          }
          loggingInterceptor.setLevel(level);

          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          // A connection that takes longer than 10 seconds, or a read gap longer than 20 seconds,
          // fails the call with a timeout IOException.
          builder.connectTimeout(10L, TimeUnit.SECONDS);
          builder.readTimeout(20L, TimeUnit.SECONDS);
          PlatformHostnameVerifier hostnameVerifier = PlatformHostnameVerifier.INSTANCE;
          if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
          }
          builder.hostnameVerifier(hostnameVerifier);
          // OkHttp calls the authenticator when a response asks for authentication, and the
          // request it returns is sent as the retry.
          builder.authenticator(new AuthInterceptor());

          Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
          // The property is read only once, on the first build. Changing it afterwards has no
          // effect because the built client is cached.
          retrofitBuilder.baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.musicservice.example"));
          OkHttpClient httpClient = builder.build();
          Objects.requireNonNull(httpClient, "client == null");
          Objects.requireNonNull(httpClient, "factory == null");
          retrofitBuilder.client(httpClient);

          RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();
          List<CallAdapter.Factory> callAdapterFactories = retrofitBuilder.callAdapterFactories();
          Objects.requireNonNull(rxAdapter, "factory == null");
          callAdapterFactories.add(rxAdapter);

          GsonBuilder gsonBuilder = new GsonBuilder();
          // Dates are parsed with millisecond precision and a numeric zone offset.
          gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          gsonBuilder.registerTypeAdapter(BhoodSong.AlbumInfo.class, new BhoodSong.SongAlbumInfoDeserializer());
          gsonBuilder.registerTypeAdapter(FeaturedContentResponse.class, new FeaturedContentDeserializer());
          Gson gson = gsonBuilder.create();

          GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
          List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
          Objects.requireNonNull(converterFactory, "factory == null");
          converterFactories.add(converterFactory);

          // The field is assigned only after every factory has been added, so no other thread sees
          // a half-configured client.
          client = retrofitBuilder.build();
        }
      }
    }
    return client;
  }
}
