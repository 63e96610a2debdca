package app.collections;

import com.ixvevio.charting.visuals.annotations.t_2;

import java.util.Collection;

import observable.ObservableList;

public class AnnotationCollection extends ObservableList<t_2> {
    public AnnotationCollection() {
    }

    public AnnotationCollection(Collection<? extends t_2> annotations) {
        super(annotations);
    }

    /**
     * Selection needs an editable, not-yet-selected annotation for which M() holds; any other case
     * leaves the current selection unchanged and returns false.
     */
    public final boolean trySelect(t_2 annotation) {
        if (annotation.getIsEditable() && !annotation.isSelected() && annotation.M()) {
            // Clears every other selection first, so at most one annotation ends up selected
            // through this method.
            deselectAll();
            annotation.setSelected(true);

            return true;
        }
        return false;
    }

    public final void deselectAll() {
        for (int i = 0; i < size(); i++) {
            t_2 item = get(i);
            item.setSelected(false);
        }
    }
}
