/*
 * Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which
 * no registry here serves in the Builder(int) form the code uses. A small working replacement: a
 * RecyclerView adapter that shows its sections one after another, in the order they were added,
 * each as its header (if any) followed by its items.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lays sections out in insertion order, each as an optional header row followed by its items. A
 * section's view types are 2*base for its header and 2*base+1 for its items, and
 * onCreateViewHolder finds the section again by viewType/2. Unlike the library, this stub has no
 * footers and no loading, failed or empty states.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    private int nextViewTypeBase;

    public void addSection(String tag, Section section) {
        section.viewTypeBase = nextViewTypeBase++;
        sections.put(tag, section);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /** VIEW_TYPE_HEADER when the row at position is a section header. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % 2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = sectionAt(position);
        boolean header = section.hasHeader() && position == sectionStart(section);
        return 2 * section.viewTypeBase + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Section section : sections.values()) {
            if (section.viewTypeBase == viewType / 2) {
                boolean header = viewType % 2 == VIEW_TYPE_HEADER;
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        header ? section.headerResourceId : section.itemResourceId, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("no section for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        int offset = position - sectionStart(section);
        if (section.hasHeader()) {
            if (offset == 0) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            offset--;
        }
        section.onBindItemViewHolder(holder, offset);
    }

    private Section sectionAt(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            start += section.getSectionItemsTotal();
            if (position < start) {
                return section;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private int sectionStart(Section target) {
        int start = 0;
        for (Section section : sections.values()) {
            if (section == target) {
                break;
            }
            start += section.getSectionItemsTotal();
        }
        return start;
    }
}
