// Stand-in for the oak Android library's SectionAdapter (the section-list helper library the older app version used;
// no registry serves it): a list adapter over Sectionable items, kept in the order given, whose sections are the
// items' sections in order of first appearance; each row is the subclass's view, told whether it is its section's
// first row (to show the section header there).
package oak;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T extends Sectionable> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();

    /** The list's items (its data intake). */
    public void setItems(List<T> newItems) {
        items.clear();
        sections.clear();
        for (T item : newItems) {
            items.add(item);
            if (!sections.contains(item.getSection())) {
                sections.add(item.getSection());
            }
        }
        notifyDataSetChanged();
    }

    public String[] getSectionsWithFullName() {
        return sections.toArray(new String[0]);
    }

    public int getSectionForPosition(int position) {
        return sections.indexOf(items.get(position).getSection());
    }

    private int getPositionForSection(int section) {
        String name = sections.get(section);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSection().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
        return view;
    }

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    /** Sets the list's pinned header (the section of the top row at position) up. */
    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
