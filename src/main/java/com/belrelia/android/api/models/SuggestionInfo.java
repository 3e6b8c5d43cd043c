/*
 * Search suggestion that sorts by its category string and sections itself under suggested artists
 * when the category is performer, or suggested events otherwise. It can carry a bolded copy of its
 * label built by formatLabel; getFormattedLabel returns null until formatLabel runs. Category must
 * be non-null for compareTo and isArticle.
 */
package com.belrelia.android.api.models;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.belrelia.android.R;
import com.belrelia.android.app.AXSApp;

import oak.Sectionable;

public class SuggestionInfo implements Comparable<SuggestionInfo>, Sectionable {

	public String label;

    public String category;

    public int id;

    public String value;

    public String description;

    public String link;

    private transient SpannableString formattedLabel;

    private static final String ARTICLE = "article";

    public int compareTo(SuggestionInfo info) {
        return this.category.compareTo(info.category);
    }

    @Override
    public String getSection() {
        String name = "performer".equals(category) ? AXSApp.getApplication().getString(R.string.suggested_artists) :
                AXSApp.getApplication().getString(R.string.suggested_events);
        return name;
    }

    /**
     * Bolds the start of each space-separated word that begins with a term, for the term's length
     * only: label "Foo Fighters" with term "fi" bolds offsets 4 to 6. Words are lowercased but
     * terms are not, so terms must be lowercase. Offsets advance by word length plus one, which
     * assumes single spaces.
     */
    public void formatLabel(String[] highlightedTerms) {
        formattedLabel = new SpannableString(label);
        if(highlightedTerms == null || highlightedTerms.length == 0) {
            return;
        }

        int calculatedStart = 0;
        String[] labels = label.split(" ");
        for(int i = 0; i < labels.length; i++) {
            for(int j = 0; j < highlightedTerms.length; j++) {
                if(labels[i].toLowerCase().startsWith(highlightedTerms[j])) {
                    formattedLabel.setSpan(new StyleSpan(Typeface.BOLD), calculatedStart,
                            calculatedStart+highlightedTerms[j].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            calculatedStart += labels[i].length() + 1;
        }
    }

    public SpannableString getFormattedLabel() {
        return formattedLabel;
    }

    public boolean isArticle() {
        return category.equalsIgnoreCase(ARTICLE);
    }
}
