/*
 * Declares the app's HTTP API as Retrofit method signatures and holds one shared Retrofit instance
 * that has a base URL and a Gson converter. Each method maps to one relative endpoint.
 * Form-encoded POSTs send string fields, multipart POSTs send RequestBody parts with an optional
 * file part, and GETs put an id into the path. Each method returns a Call. Nothing is sent until
 * that Call is executed or enqueued, and then its JSON reply is decoded into the named model type.
 */
package com.example.asd.tejedaevento;

import com.example.asd.tejedaevento.ModelClass.AssignEvent.AssignEvents;
import com.example.asd.tejedaevento.ModelClass.AssignToUsers.AssignUsers;
import com.example.asd.tejedaevento.ModelClass.Comments.Comment;
import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.ModelClass.CreateEvent.CreateEvents;
import com.example.asd.tejedaevento.ModelClass.Delete.DeleteEvent;
import com.example.asd.tejedaevento.ModelClass.Delete.DeleteUser;
import com.example.asd.tejedaevento.ModelClass.Delete.UpdateEvent;
import com.example.asd.tejedaevento.ModelClass.Delete.UpdateUser;
import com.example.asd.tejedaevento.ModelClass.EventUser;
import com.example.asd.tejedaevento.ModelClass.Events.EventList;
import com.example.asd.tejedaevento.ModelClass.LoginModel.LoginModel;
import com.example.asd.tejedaevento.ModelClass.PostComment.PostComment;
import com.example.asd.tejedaevento.ModelClass.UserEvents.UserEvents;
import com.example.asd.tejedaevento.ModelClass.Zone;
import com.example.asd.tejedaevento.Modules.AddUser.AddUser;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiInterface {


    /**
     * As an interface field this is implicitly public, static and final, so it is built once and
     * shared. The base URL comes from the system property agenda.api.url, or the built-in default
     * if the property is unset. Retrofit rejects a base URL without a trailing slash. Endpoint
     * paths have no leading slash, so they are appended after index.php/ instead of replacing the
     * path.
     */
    Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("agenda.api.url", "https://server.example/agendamanager/index.php/")).addConverterFactory(GsonConverterFactory.create()).build();


    /**
     * Each field is URL-encoded into the body under its key, and a null argument leaves its key
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginModel> getLogin(@Field("email") String email,
                              @Field("password") String password,
                              @Field("device_token") String device_token,
                              @Field("platform") String platform,
                              @Field("version") String version);

    @FormUrlEncoded
    @POST("api/logout")
    Call<LoginModel> logout(@Field("user_id") String user_id);

    @GET("api/councilors/0")
    Call<List<Councilor>> getcouncilors();

    @GET("api/zones/")
    Call<Zone> getzones();

    @FormUrlEncoded
    @POST("api/addzone/")
    Call<CreateEvents> addZone(@Field("title") String title,
                               @Field("latitude") String latitude,
                               @Field("longitude") String longitude);


    /**
     * Date, time and coordinates all travel as strings, so the caller does any formatting before
     * the call.
     */
    @FormUrlEncoded
    @POST("api/addeventuser/")
    Call<CreateEvents> createEvent(@Field("title") String title,
                                   @Field("description") String description,
                                   @Field("event_place") String event_place,
                                   @Field("event_date") String event_date,
                                   @Field("event_time") String event_time,
                                   @Field("latitude") String latitude,
                                   @Field("longitude") String longitude,
                                   @Field("user_id") String user_id,
                                   @Field("record") String record);

    /**
     * Takes the same fields as createEvent except record.
     */
    @FormUrlEncoded
    @POST("api/updateevent/")
    Call<UpdateEvent> updateEvent(@Field("title") String title,
                                  @Field("description") String description,
                                  @Field("event_place") String event_place,
                                  @Field("event_date") String event_date,
                                  @Field("event_time") String event_time,
                                  @Field("latitude") String latitude,
                                  @Field("longitude") String longitude,
                                  @Field("user_id") String user_id);


    /**
     * The unnamed image part carries its own name and filename, set when the caller builds the
     * MultipartBody.Part. The other parts are named by their annotations.
     */
    @Multipart
    @POST("api/addcomment")
    Call<PostComment> sendComment_withImage(@Part MultipartBody.Part image,
                                            @Part("user_id") RequestBody user_id,
                                            @Part("event_id") RequestBody event_id,
                                            @Part("comment") RequestBody comment);


    /**
     * Same endpoint as sendComment_withImage; the request simply has no file part.
     */
    @Multipart
    @POST("api/addcomment")
    Call<PostComment> sendComment_withoutImage(@Part("user_id") RequestBody user_id,
                                               @Part("event_id") RequestBody event_id,
                                               @Part("comment") RequestBody comment);


    /**
     * AddUsers1 and AddUsers post to the same endpoint and differ only in whether a file part
     * comes first.
     */
    @Multipart
    @POST("api/adduser/")
    Call<AddUser> AddUsers1(@Part("name") RequestBody name,
                            @Part("phone") RequestBody phone,
                            @Part("area") RequestBody area,
                            @Part("email") RequestBody email,
                            @Part("password") RequestBody password);


    @Multipart
    @POST("api/adduser/")
    Call<AddUser> AddUsers(@Part MultipartBody.Part image,
                           @Part("name") RequestBody name,
                           @Part("phone") RequestBody phone,
                           @Part("area") RequestBody area,
                           @Part("email") RequestBody email,
                           @Part("password") RequestBody password);



    /**
     * Here the variant ending in 1 is the one with the image, the reverse of AddUsers1 and
     * AddUsers.
     */
    @Multipart
    @POST("api/updateuser/")
    Call<UpdateUser> updateUsers1(@Part MultipartBody.Part image,
                                  @Part("name") RequestBody name,
                                  @Part("phone") RequestBody phone,
                                  @Part("area") RequestBody area,
                                  @Part("email") RequestBody email,
                                  @Part("password") RequestBody password,
                                  @Part("user_id") RequestBody user_id
                           );


    @Multipart
    @POST("api/updateuser/")
    Call<UpdateUser> updateUsers(@Part("name") RequestBody name,
                                 @Part("phone") RequestBody phone,
                                 @Part("area") RequestBody area,
                                 @Part("email") RequestBody email,
                                 @Part("password") RequestBody password,
                                 @Part("user_id") RequestBody user_id);


    @Multipart
    @POST("api/uploadattachment/")
    Call<AddUser> uploadPhoto(@Part MultipartBody.Part url);


    /**
     * The id string is substituted into {id} in the path.
     */
    @GET("api/userevents/{id}")
    Call<UserEvents> getUserEvent(@Path("id") String id);

    @GET("api/assignedevents/{id}")
    Call<AssignEvents> getAssignEvent(@Path("id") String id);

    /**
     * Comments and event users, like councilors, expect a top-level JSON array, while the other
     * GETs decode into a single model object.
     */
    @GET("api/comments/{id}")
    Call<List<Comment>> getComments(@Path("id") String id);

    @GET("api/eventsusers/{id}")
    Call<List<EventUser>> getEventUsers(@Path("id") String id);


    @GET("api/events/{id}")
    Call<EventList> getEvents(@Path("id") String id);

    @FormUrlEncoded
    @POST("api/eventsdelete/")
    Call<DeleteEvent> DeleteEvent(@Field("event_id") String event_id);

    /**
     * The Java parameter is user_id, but the form key sent is id.
     */
    @FormUrlEncoded
    @POST("api/councilorsdelete/")
    Call<DeleteUser> DeleteUsers(@Field("id") String user_id);

    /**
     * Mirrors createEvent's fields, except that the value passed as user_id is sent under the form
     * key users.
     */
    @FormUrlEncoded
    @POST("api/assignevent/")
    Call<AssignUsers> assignToUser(@Field("title") String title,
                                   @Field("description") String description,
                                   @Field("event_place") String event_place,
                                   @Field("event_date") String event_date,
                                   @Field("event_time") String event_time,
                                   @Field("latitude") String latitude,
                                   @Field("longitude") String longitude,
                                   @Field("users") String user_id,
                                   @Field("record") String record);

}
