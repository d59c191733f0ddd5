/*
 * Flattens either a report or a certificate part into a single named list of picker items for
 * display. The report constructor walks chapters, then each chapter's subchapters, then each
 * subchapter's items, so the list keeps the tree's depth-first order. The certificate constructor
 * copies only the part's items and sets the bold flag, which the report path leaves false.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FoldableItemViewBeanV1 {
    private String name;
    private List<PickerItemV1> items;
    private boolean boldToParenthesis;

    public FoldableItemViewBeanV1(ReportViewBeanV1 report) {
        this.name = report.getName();
        this.items = new LinkedList<>();
        for(ChapterViewBeanV1 chapter : report.getChapters()) {
            items.add(chapter);
            for(SubchapterViewBeanV1 subchapter : chapter.getSubchapters()) {
                items.add(subchapter);
                // Example: one chapter whose subchapter A holds one item and whose subchapter B
                // holds two gives chapter, A, item, B, item, item, six entries.
                for(ItemViewBeanV1 item : subchapter.getItems()) {
                    items.add(item);
                }
            }
        }
    }

    public FoldableItemViewBeanV1(CertificatePartViewBeanV1 certificatePart) {
        this.name = certificatePart.getName();
        this.boldToParenthesis = true;
        this.items = new LinkedList<>();
        for(AbstractCsPmsItemViewBeanV1 item : certificatePart.getItems()) {
            items.add(item);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PickerItemV1> getItems() {
        return items;
    }

    public void setItems(List<PickerItemV1> items) {
        this.items = items;
    }

    public boolean isBoldToParenthesis() {
        return boldToParenthesis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashCode use only the name, so two lists built from different sources but
        // with the same name compare equal; instanceof also lets subclasses match.
        if (!(o instanceof FoldableItemViewBeanV1)) return false;
        FoldableItemViewBeanV1 that = (FoldableItemViewBeanV1) o;
        return Objects.equals(getName(), that.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName());
    }
}
