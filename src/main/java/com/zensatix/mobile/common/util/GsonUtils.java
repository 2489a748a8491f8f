/*
 * Keeps one Gson with a LocalDateTime adapter and wraps it in helpers. The helpers serialise
 * objects, parse JSON into a class or a list of that class, and check JSON syntax. Network hands
 * the same Gson to Retrofit, so replies and local parsing read times the same way. Any other time
 * format fails to parse.
 */
package com.zensatix.mobile.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * JSON helpers over one shared Gson, which writes and reads times as "yyyy-MM-dd HH:mm:ss" like the server.
 */
public class GsonUtils {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The serialiser and deserialiser for the same type are registered separately, and Gson uses
     * each one in its own direction.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, (JsonSerializer<LocalDateTime>) (time, type, context) -> new JsonPrimitive(TIME.format(time)))
            .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, type, context) -> LocalDateTime.parse(json.getAsString(), TIME))
            .create();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * True when the whole text is one well-formed JSON value (strict syntax).
     */
    public static boolean isGoodJson(String json) {
        if (Strings.isNullOrEmpty(json)) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            // Reads exactly one value; the peek below then rejects any trailing text. For example,
            // {"a":1} returns true, but {"a":1} 2 returns false because the reader is not lenient.
            gson.getAdapter(JsonElement.class).read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return false;
        }
    }

    public static <T> T loadAs(String json, Class<T> cls) {
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // JSON.
        return gson.fromJson(json, cls);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> loadAsList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at runtime, so elements become cls rather than the
        // maps Gson gives for a raw List. The cast is unchecked because that type is only known at
        // runtime.
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
