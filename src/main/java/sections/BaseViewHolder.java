/*
 * RecyclerView view holder base that carries a SectionMapping, an empty marker interface, set
 * through setPosition and kept in a private field.
 */
package sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface SectionMapping {}

    private SectionMapping position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(SectionMapping position) {
        this.position = position;
    }
}
