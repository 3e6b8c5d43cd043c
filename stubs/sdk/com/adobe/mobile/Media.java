// Stand-in for the Adobe Mobile SDK's Media (not served by the registries here), called members
// only: video tracking calls are accepted and dropped.
package com.adobe.mobile;

import java.util.Map;

public final class Media {

    private Media() {
    }

    public interface MediaCallback<T> {
        void call(T item);
    }

    public static MediaSettings settingsWith(String name, double length, String playerName, String playerID) {
        MediaSettings settings = new MediaSettings();
        settings.name = name;
        settings.length = length;
        settings.playerName = playerName;
        settings.playerID = playerID;
        return settings;
    }

    public static void open(MediaSettings settings, MediaCallback<Map<String, Object>> callback) {
    }

    public static void close(String name) {
    }

    public static void play(String name, double offset) {
    }

    public static void stop(String name, double offset) {
    }
}
