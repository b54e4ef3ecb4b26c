package app.data.remote;

import com.dalvolor.music.data.source.remote.api.model.BhoodSong;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentDeserializer;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentResponse;

import i.l0.c_2;
import i.m0.a;
import i.y;

import java.util.List;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.o;
import l.q;
import l.r.a.g_2;

public class ApiServiceProvider {

  public static volatile o client;

  /**
   * Builds the shared o on the first call under the class lock. volatile on client keeps the
   * double check sound, and later calls reuse it.
   */
  public static o getAllSongs() {
    if (client == null) {
      synchronized (ApiServiceProvider.class) {
        if (client == null) {
          // Built with BODY level but never attached to the client
          a loggingInterceptor = new a();
          a.a_2 level = a.a_2.BODY;
          if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
          }
          loggingInterceptor.c = level;

          y.b builder = new y.b();
          // Timeouts of 10 and 20 seconds, both checked under the name "timeout".
          builder.y_2 = c_2.a("timeout", 10L, TimeUnit.SECONDS);
          builder.z = c_2.a("timeout", 20L, TimeUnit.SECONDS);
          PlatformHostnameVerifier hostnameVerifier = PlatformHostnameVerifier.INSTANCE;
          if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
          }
          builder.o_2 = hostnameVerifier;
          // AuthInterceptor receives the route and response, and returns the request to retry or
          // null.
          builder.r = new AuthInterceptor();

          o.b retrofitBuilder = new o.b();
          retrofitBuilder.a("https://api.musicservice.example");
          y httpClient = new y(builder);
          // The same httpClient is checked twice, under two messages.
          q.a(httpClient, "client == null");
          q.a(httpClient, "factory == null");
          retrofitBuilder.b = httpClient;

          g_2 rxAdapter = new g_2(null, false);
          List<l.c_2.a> callAdapterFactories = retrofitBuilder.e_4;
          q.a(rxAdapter, "factory == null");
          callAdapterFactories.add(rxAdapter);

          e.j.d.l_2 gsonBuilder = new e.j.d.l_2();
          // Dates carry milliseconds and a numeric zone offset such as +0000.
          gsonBuilder.h = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
          // Custom deserializers for album info inside songs and for featured content.
          gsonBuilder.a(BhoodSong.AlbumInfo.class, new BhoodSong.SongAlbumInfoDeserializer());
          gsonBuilder.a(FeaturedContentResponse.class, new FeaturedContentDeserializer());
          e.j.d.k_2 gson = gsonBuilder.a();

          l.s.a.a converterFactory = new l.s.a.a(gson);
          List<e_2.a> converterFactories = retrofitBuilder.d;
          q.a(converterFactory, "factory == null");
          converterFactories.add(converterFactory);

          client = retrofitBuilder.a();
        }
      }
    }
    return client;
  }
}
