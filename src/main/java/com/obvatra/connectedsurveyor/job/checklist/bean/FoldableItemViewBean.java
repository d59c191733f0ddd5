/*
 * Flattens a report or a certificate part into one named, ordered list of PickerItems for a
 * foldable list. From a report it walks depth first: each chapter, then each of its subchapters,
 * each followed by that subchapter's items. From a certificate part it copies the items in order
 * and sets boldToParenthesis. Equality and hashing use only the name.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FoldableItemViewBean {

    private String name;

    private boolean boldToParenthesis;

    private List<PickerItem> items;

    /**
     * Mixes chapters, subchapters and items in one list, so a consumer must check each entry's
     * type to tell the levels apart.
     */
    public FoldableItemViewBean(ReportViewBean report) {
        name = report.getName();
        items = new LinkedList<>();
        // Example: chapter A with subchapters A1 (items x, y) and A2 (item z) yields A, A1, x, y,
        // A2, z.
        for (ChapterViewBean chapter : report.getChapters()) {
            items.add(chapter);
            for (SubchapterViewBean subchapter : chapter.getSubchapters()) {
                items.add(subchapter);
                for (ItemViewBean item : subchapter.getItems()) {
                    items.add(item);
                }
            }
        }
    }

    public FoldableItemViewBean(CertificatePartViewBean certificatePart) {
        name = certificatePart.getName();
        // Only this constructor sets the flag, so a bean built from a report keeps false.
        boldToParenthesis = true;
        items = new LinkedList<>();
        for (AbstractCsPmsItemViewBean item : certificatePart.getItems()) {
            items.add(item);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PickerItem> getItems() {
        return items;
    }

    public void setItems(List<PickerItem> items) {
        this.items = items;
    }

    public boolean isBoldToParenthesis() {
        return boldToParenthesis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FoldableItemViewBean))
            return false;
        FoldableItemViewBean that = (FoldableItemViewBean) o;
        return Objects.equals(getName(), that.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName());
    }
}
