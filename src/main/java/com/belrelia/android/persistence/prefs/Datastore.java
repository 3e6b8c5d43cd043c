/*
 * Each value is written as Gson JSON under its own key and read back by the same key and class,
 * and a missing key reads as null. Writing null removes the key, so a setter given null clears
 * that value. Because isUserLoggedIn reads both the user and the token, setting either one to null
 * makes it false. Browse tag check states are stored as separate booleans. getVersionName reads
 * the package manager, not the preferences.
 */
package com.belrelia.android.persistence.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CheckedTextView;

import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.models.Category;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.api.responses.AccessTokenBundle;
import com.belrelia.android.api.responses.EventResponse;
import com.belrelia.android.api.responses.HomeResponse;
import com.belrelia.android.dagger.ForApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's stored state (signed-in user, its token and identity, cached home events, last event,
 * categories, search history), kept as JSON in the app's shared preferences.
 */
@Singleton
public class Datastore {

    /**
     * All keys live in this one private preferences file; changing a key string leaves data
     * already stored under the old key unread.
     */
    private static final String PREFS_NAME = "axs_datastore";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ACCESS_TOKEN = "user_access_token";
    private static final String KEY_USER_IDENTITY = "user_identity";
    private static final String KEY_HOME_EVENTS = "home_events";
    private static final String KEY_EVENT = "event";
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_SEARCH_HISTORY = "search_history";

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * A Gson with default settings serves every read and write, so each model is stored in the
     * form Gson's defaults produce for it.
     */
    private final Gson gson = new Gson();

    @Inject
    public Datastore(@ForApplication Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        return read(KEY_USER_INFO, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        write(KEY_USER_INFO, userInfo);
    }

    public AccessTokenBundle getUserAccessToken() {
        return read(KEY_ACCESS_TOKEN, AccessTokenBundle.class);
    }

    public void setUserAccessToken(AccessTokenBundle token) {
        write(KEY_ACCESS_TOKEN, token);
    }

    public UserIdentity getUserIdentity() {
        return read(KEY_USER_IDENTITY, UserIdentity.class);
    }

    public void setUserIdentity(UserIdentity identity) {
        write(KEY_USER_IDENTITY, identity);
    }

    /**
     * A user is signed in while both the user and the access token are stored.
     */
    public boolean isUserLoggedIn() {
        // Both reads parse JSON on each call. For example, a stored user whose token was cleared
        // with setUserAccessToken(null) gives false.
        return getUserInfo() != null && getUserAccessToken() != null;
    }

    public HomeResponse getHomeEvents() {
        return read(KEY_HOME_EVENTS, HomeResponse.class);
    }

    public void setHomeEvents(HomeResponse homeEvents) {
        write(KEY_HOME_EVENTS, homeEvents);
    }

    public void setEvent(EventResponse event) {
        write(KEY_EVENT, event);
    }

    public List<Category> getCategories() {
        // The TypeToken keeps the element type, which a plain List class would lose, so the
        // entries come back as Category objects rather than generic maps.
        Type type = new TypeToken<List<Category>>() {}.getType();
        String json = prefs.getString(KEY_CATEGORIES, null);
        // Unlike getSearchHistory, a missing list gives null here.
        return json == null ? null : gson.<List<Category>>fromJson(json, type);
    }

    public void setCategories(List<Category> categories) {
        write(KEY_CATEGORIES, categories);
    }

    /**
     * The user's past search queries (empty when there are none).
     */
    public ArrayList<String> getSearchHistory() {
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        String json = prefs.getString(KEY_SEARCH_HISTORY, null);
        // Returns a new empty list when nothing is stored, so callers can iterate without a null
        // check.
        return json == null ? new ArrayList<String>() : gson.<ArrayList<String>>fromJson(json, type);
    }

    public void clearSearchHistory() {
        // The removal is visible to reads in this process at once; apply writes it to disk in the
        // background.
        prefs.edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    /**
     * Keeps which browse tags are checked, apart for the filter layout and the browse layout.
     */
    public void saveBrowseTagStates(Map<Integer, CheckedTextView> tags, boolean isFilterLayout) {
        // One editor collects every tag's state, so the single apply commits them all together.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<Integer, CheckedTextView> tag : tags.entrySet()) {
            // Keys combine the layout and the map key. For example, category 12 on the filter
            // layout is stored as filter_tag_12, apart from browse_tag_12.
            editor.putBoolean(browseTagKey(tag.getKey(), isFilterLayout), tag.getValue().isChecked());
        }
        editor.apply();
    }

    public void restoreBrowseTagStates(Map<Integer, CheckedTextView> tags, boolean isFilterLayout) {
        for (Map.Entry<Integer, CheckedTextView> tag : tags.entrySet()) {
            // A tag with nothing stored comes back unchecked.
            tag.getValue().setChecked(prefs.getBoolean(browseTagKey(tag.getKey(), isFilterLayout), false));
        }
    }

    private static String browseTagKey(int categoryId, boolean isFilterLayout) {
        return (isFilterLayout ? "filter_tag_" : "browse_tag_") + categoryId;
    }

    public String getVersionName() {
        try {
            // Reads the versionName of the installed package; if the package manager can't find
            // the package, the result is null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key reads as null; JSON that doesn't match the class makes Gson throw.
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // Null removes the key instead of storing a JSON null, so a cleared value reads back the
        // same as one never set.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            // The in-memory value changes at once, and apply writes it to disk in the background.
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
