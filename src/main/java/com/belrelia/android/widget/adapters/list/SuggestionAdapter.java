/*
 * Shows search suggestions grouped into sections through the oak SectionAdapter. Each section has
 * a header on its first item, and a pinned header follows scrolling. Each header has a view-all
 * link that passes the section's full name to a listener set with setViewAllClickListener; with no
 * listener, the link does nothing. Item rows show the suggestion's formatted label and, when
 * present, its description.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.SuggestionInfo;

import oak.SectionAdapter;

public class SuggestionAdapter extends SectionAdapter<SuggestionInfo> {
    Context context;
    /**
     * Can stay null; the view-all click checks for that before calling it.
     */
    public ViewAllSuggestionListener mListener;

    public interface ViewAllSuggestionListener {
        void onViewAllClicked(String sectionTitle);
    }

    public SuggestionAdapter(Context context)
    {
        this.context = context;
    }

    public void setViewAllClickListener(ViewAllSuggestionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void bindSectionHeader(View view, final int position, boolean displaySectionHeader) {
        // The header is part of each item view, so it must be shown or hidden on every bind;
        // otherwise a recycled view would keep the previous state.
        if(displaySectionHeader)
        {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            final TextView lSectionTitle = (TextView)view.findViewById(R.id.header_text);

            TextView viewAll = (TextView) view.findViewById(R.id.clear_history_view_all);
            viewAll.setText(context.getString(R.string.view_all_header));
            // The title comes from the full-name list, indexed by the section that holds this
            // position.
            lSectionTitle.setText(getSectionsWithFullName()[getSectionForPosition(position)]);

            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null) {
                        // The title is read when the click happens, so the name passed on is
                        // whatever this header view shows at that moment.
                        mListener.onViewAllClicked((lSectionTitle.getText().toString()));
                    }
                }
            });
        }
        else view.findViewById(R.id.header).setVisibility(View.GONE); // Don't show header for items other than the first of a section
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.suggest, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(getItem(position).getFormattedLabel());

        // A null or empty description hides the second line. Otherwise the line is made visible
        // again, because a recycled view may have hidden it.
        if(android.text.TextUtils.isEmpty(getItem(position).description)) viewHolder.venue.setVisibility(View.GONE);
        else {
            viewHolder.venue.setVisibility(View.VISIBLE);
            viewHolder.venue.setText(getItem(position).description);
        }

        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Only the title text changes; the alpha value is not used.
        TextView sectionHeader = (TextView) header.findViewById(R.id.header_text);
        sectionHeader.setText(getSectionsWithFullName()[getSectionForPosition(position)]);
    }

    static class ViewHolder {
        TextView title;
        TextView venue;

        public ViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.label);
            venue = (TextView) v.findViewById(R.id.venue);
        }
    }
}
