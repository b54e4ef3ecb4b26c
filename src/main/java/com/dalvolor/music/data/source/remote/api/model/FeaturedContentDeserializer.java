/*
 * Maps a featured JSON object {type, value} to a FeaturedContentResponse, picking the Java type of
 * value from the type string; context.deserialize hands value back to Gson for the nested mapping.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FeaturedContentDeserializer implements JsonDeserializer<FeaturedContentResponse> {
    @Override
    public FeaturedContentResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        FeaturedContentResponse response = new FeaturedContentResponse();

        JsonObject jsonObject = json.getAsJsonObject();

        // May be null here; it is dereferenced only when value exists, so any object that has
        // value must also carry type.
        JsonPrimitive typeEntry = jsonObject.getAsJsonPrimitive("type");
        JsonElement valEntry = jsonObject.get("value");

        if (valEntry != null) {
            String contentType = typeEntry.getAsString();
            Type type;

            switch (contentType) {
                case "album": type = new TypeToken<BhoodAlbum>() {}.getType();
                              response.setAlbum(context.deserialize(valEntry, type));
                              break;
                // The TypeToken keeps the List element type that erasure would otherwise drop.
                case "playlist": type = new TypeToken<List<BhoodSong>>() {}.getType();
                                 response.setSongs(context.deserialize(valEntry, type));
                                 break;
                case "song": type = new TypeToken<BhoodSong>() {}.getType();
                             response.setSong(context.deserialize(valEntry, type));
                             break;
                // Any other string, such as "artist", fails the whole parse.
                default:
                    throw new JsonParseException("Unrecognized featured content type: " + contentType);
            }

            // Reached only after a matching case, so type is set exactly when one payload field
            // is; without value every field stays null.
            response.setType(contentType);
        }

        return response;
    }
}
