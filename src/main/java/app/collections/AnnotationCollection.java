/*
 * Holds the chart's annotations and keeps at most one selected through trySelect: selecting an
 * annotation first clears the selection on every annotation in the list.
 */
package app.collections;

import com.ixvevio.charting.visuals.annotations.AnnotationApi;

import java.util.Collection;

import observable.ObservableList;

public class AnnotationCollection extends ObservableList<AnnotationApi> {
    public AnnotationCollection() {
    }

    public AnnotationCollection(Collection<? extends AnnotationApi> annotations) {
        super(annotations);
    }

    /**
     * Returns false and changes nothing unless the annotation is editable, not already selected
     * and its M() check passes; otherwise every item is deselected before this one is marked
     * selected.
     */
    public final boolean trySelect(AnnotationApi annotation) {
        if (annotation.getIsEditable() && !annotation.isSelected() && annotation.M()) {
            deselectAll();
            annotation.setSelected(true);

            return true;
        }
        return false;
    }

    public final void deselectAll() {
        for (int i = 0; i < size(); i++) {
            AnnotationApi item = get(i);
            item.setSelected(false);
        }
    }
}
