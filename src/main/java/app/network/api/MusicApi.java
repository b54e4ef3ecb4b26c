/*
 * Retrofit interface for the music back end, covering subscription packages and payments, featured
 * content, albums, artists, search, and the subscriber's profile and device. Each annotation gives
 * the HTTP verb and path. @Query arguments become URL query parameters, @Path arguments fill the
 * braces, and @Body objects are serialized as the request body. Calls return RxJava Observable or
 * Flowable streams.
 */
package app.network.api;

import com.dalvolor.music.data.source.remote.api.model.AlbumsWrapper;
import com.dalvolor.music.data.source.remote.api.model.ArtistsWrapper;
import com.dalvolor.music.data.source.remote.api.model.BhoodAlbum;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;
import com.dalvolor.music.data.source.remote.api.model.FeaturedWrapper;
import com.dalvolor.music.data.source.remote.api.model.SearchResultsWrapper;
import com.dalvolor.music.subscription.models.CardTopUpResponse;
import com.dalvolor.music.subscription.models.Device;
import com.dalvolor.music.subscription.models.SubscriptionResultResponse;
import com.dalvolor.music.subscription.models.SubscriptionType;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.Voucher;
import com.dalvolor.music.subscription.models.VoucherTopUpResponse;
import com.dalvolor.music.subscription.models.subreponse.SubscriberInformationResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MusicApi {
    //For Subscription
    @GET("/subscription-package")
    Observable<List<SubscriptionType>> fetchSubscriptionPackages();

    @POST("/subscription")
    Observable<SubscriptionResultResponse> subscribe(@Query("package") String packageString);

    /**
     * Paging uses limit and offset; for example, limit 20 and offset 40 asks for the third page of
     * 20.
     */
    @GET("/featured-content")
    Observable<FeaturedWrapper> fetchFeaturedContent(@Query("limit") int limit, @Query("offset") int offset);

    @GET("/featured-content/{featured_id}")
    Observable<FeaturedAlbumDetail> fetchFeaturedAlbum(@Path("featured_id") String featuredId);

    @POST("/voucher-top-up")
    Observable<VoucherTopUpResponse> redeemVoucher(@Body Voucher voucher);

    /**
     * The fixed isPublished=true in the path is sent along with the genre, limit and offset
     * parameters.
     */
    @GET("/album?isPublished=true")
    Flowable<AlbumsWrapper> getAlbums(@Query("genre") String genre, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/album/{album_id}")
    Observable<BhoodAlbum> fetchAlbum(@Path("album_id") String albumId);

    @GET("/artist?isActive=true")
    Flowable<ArtistsWrapper> fetchArtists(@Query("limit") int limit, @Query("offset") int offset);

    @GET("/search")
    Observable<SearchResultsWrapper> searchAlbums(@Query("search") String query, @Query("limit") int limit, @Query("offset") int offset);

    @POST("/card-top-up/start")
    Observable<CardTopUpResponse> startTopUp(@Query("amount") int amount);

    @POST("/subscriber")
    Observable<SubscriberInformationResponse> updateSubscriber(
            @Body User user
    );

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * that start with a slash replace that path instead.
     */
    @GET("subscriber/profile")
    Observable<SubscriberInformationResponse> getSubscriberProfile();

    @PUT("/subscriber/device")
    Observable<SubscriberInformationResponse> updateSubscriberDevice(@Body Device device);

    /**
     * Uses the same relative-path rule as getSubscriberProfile, while the PUT to the same resource
     * above uses an absolute path.
     */
    @POST("subscriber/device")
    Observable<SubscriberInformationResponse> refreshDevice(@Body Device device);
}
