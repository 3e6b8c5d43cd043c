package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.SuggestionInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Represents a search suggestion response
 */
public class SuggestionResponse {

    public List<SuggestionInfo> results;

    @SerializedName("performer_count")
    public int performerCount;

    @SerializedName("event_count")
    public int eventCount;

    /**
     * Formats the labels of all results against the words of the query, longest words first
     *
     * @param query text that was queried for
     */
    public void formatResults(String query) {
        // Only one pass of double-space replacement runs, so longer runs of spaces still yield
        // empty parts, e.g. "a   b" gives ["a", "", "b"]; a null query throws.
        String qParts[] = query.replace("  ", " ").trim().toLowerCase().split(" ");
        // Longest words go first, so "rock" is matched before "ro" when both are in the query.
        Arrays.sort(qParts, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return rhs.length() - lhs.length();
            }
        });


        // Throws if results is null.
        for (int i = 0; i < results.size(); i++) {
            results.get(i).formatLabel(qParts);
        }
    }

    /**
     * All results that are articles are filtered out
     */
    public void filterOutArticles() {

        // Builds a new list rather than changing results, so callers holding the old list still
        // see the articles; throws if results is null.
        List<SuggestionInfo> filtered = new ArrayList<>();

        for (int i = 0; i < results.size(); i++) {
            SuggestionInfo info = results.get(i);

            if (!info.isArticle()) {
                filtered.add(info);
            }
        }

        results = filtered;
    }
}
