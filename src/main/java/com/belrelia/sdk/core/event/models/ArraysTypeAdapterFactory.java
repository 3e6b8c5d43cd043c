/*
 * Gson factory that lets MediaInfo.Media and ExternalPartnerInfo.ExternalPartner be read from JSON
 * that arrives either as an array of items or as an object keyed by numeric id. For any other
 * type, create returns null, so Gson falls back to its other adapters. Each adapter reads the
 * value as a JsonElement tree and builds each item with Gson's delegate adapter for the item
 * class. For the keyed form, it also stores the key as the item's id. Writing passes the wrapper
 * straight to its delegate adapter.
 */
package com.belrelia.sdk.core.event.models;

import com.belrelia.sdk.core.performers.models.ExternalPartnerInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class ArraysTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // isAssignableFrom also matches subclasses of the two wrapper types. nullSafe makes a JSON
        // null read back as null without calling read.
        if (MediaInfo.Media.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new MediaTypeAdapter(this, gson).nullSafe();
        }
        if(ExternalPartnerInfo.ExternalPartner.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new PartnerTypeAdapter(this, gson).nullSafe();
        }
        return null;
    }

    private static class PartnerTypeAdapter extends TypeAdapter<ExternalPartnerInfo.ExternalPartner> {
        private final TypeAdapter<ExternalPartnerInfo.ExternalPartner> adapter;
        private final TypeAdapter<ExternalPartnerInfo> infoAdapter;
        private final TypeAdapter<JsonElement> elementAdapter;

        PartnerTypeAdapter(TypeAdapterFactory factory, Gson gson) {
            // getDelegateAdapter skips this factory, so writing through this adapter does not loop
            // back into PartnerTypeAdapter.
            adapter = gson.getDelegateAdapter(factory, TypeToken.get(ExternalPartnerInfo.ExternalPartner.class));
            infoAdapter = gson.getDelegateAdapter(factory, TypeToken.get(ExternalPartnerInfo.class));
            elementAdapter = gson.getAdapter(JsonElement.class);
        }

        @Override
        public void write(JsonWriter out, ExternalPartnerInfo.ExternalPartner value) throws IOException {
            adapter.write(out, value);
        }

        @Override
        public ExternalPartnerInfo.ExternalPartner read(JsonReader in) throws IOException {
            // Reading the whole value as a tree first lets its shape be checked before deciding
            // how to build the items.
            JsonElement tree = elementAdapter.read(in);
            ExternalPartnerInfo.ExternalPartner externalPartner = new ExternalPartnerInfo.ExternalPartner();
            // The list is created before any parsing, so an empty object or array gives an empty,
            // non-null partners list.
            externalPartner.partners = new ArrayList<>();
            // Object form: each key is a partner id, so {"12": {...}} becomes one
            // ExternalPartnerInfo with partnerId 12. Keys must be decimal integers, because
            // Integer.parseInt throws NumberFormatException otherwise.
            if (tree.isJsonObject()) {
                JsonObject jsonObject = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> partnersEntry : jsonObject.entrySet()) {
                    ExternalPartnerInfo externalPartnerInfo = infoAdapter.fromJsonTree(partnersEntry.getValue());
                    externalPartnerInfo.partnerId = Integer.parseInt(partnersEntry.getKey());
                    externalPartner.partners.add(externalPartnerInfo);

                }

            } else {
                // Any tree that is not an object is treated as an array, and a primitive here
                // makes getAsJsonArray throw IllegalStateException. In this form, items keep
                // whatever partnerId their own JSON produced.
                JsonArray jsonArray = tree.getAsJsonArray();
                for (JsonElement array : jsonArray) {
                    externalPartner.partners.add(infoAdapter.fromJsonTree(array));
                }
            }

            return externalPartner;
        }
    }

    /**
     * Mirrors PartnerTypeAdapter for media, except that object keys become each MediaInfo's
     * categoryId.
     */
    private static class MediaTypeAdapter extends TypeAdapter<MediaInfo.Media> {
        private final TypeAdapter<MediaInfo.Media> adapter;
        private final TypeAdapter<MediaInfo> mediaAdapter;
        private final TypeAdapter<JsonElement> elementAdapter;

        MediaTypeAdapter(TypeAdapterFactory factory, Gson gson) {
            adapter = gson.getDelegateAdapter(factory, TypeToken.get(MediaInfo.Media.class));
            mediaAdapter = gson.getDelegateAdapter(factory, TypeToken.get(MediaInfo.class));
            elementAdapter = gson.getAdapter(JsonElement.class);
        }

        @Override
        public void write(JsonWriter out, MediaInfo.Media value) throws IOException {
            adapter.write(out, value);
        }

        @Override
        public MediaInfo.Media read(JsonReader in) throws IOException {
            JsonElement tree = elementAdapter.read(in);

            MediaInfo.Media media = new MediaInfo.Media();
            media.media = new ArrayList<>();
            if (tree.isJsonObject()) {
                JsonObject jsonObject = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> mediaEntry : jsonObject.entrySet()) {
                    MediaInfo info = mediaAdapter.fromJsonTree(mediaEntry.getValue());
                    // For example, {"17": {...}} gives one MediaInfo with categoryId 17; a
                    // non-numeric key makes parseInt throw.
                    info.categoryId = Integer.parseInt(mediaEntry.getKey());
                    media.media.add(info);
                }

            } else {
                JsonArray jsonArray = tree.getAsJsonArray();
                for (JsonElement array : jsonArray) {
                    media.media.add(mediaAdapter.fromJsonTree(array));
                }
            }

            return media;
        }
    }
}
