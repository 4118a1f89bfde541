/*
 * Base RecyclerView adapter that keeps a list of models, binds each one through the subclass's
 * bindItem and reports clicks as item plus position. Each bound view is tagged with its model so
 * onClick can recover it. removeItem also posts the list state on the default EventBus.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ModelListAdapter<ViewHolderType extends RecyclerView.ViewHolder, ModelType>
        extends RecyclerView.Adapter<ViewHolderType> implements View.OnClickListener {

    private List<ModelType> items = new ArrayList<>();
    /**
     * Selection state for subclasses; this class itself never reads it.
     */
    protected SparseBooleanArray selectedItems = new SparseBooleanArray();
    protected boolean selectionMode = false;

    private PositionClickListener<ModelType> listener;

    public void setItems(List<ModelType> items) {
        // The given list is kept by reference, not copied, so later changes by the caller reach
        // the adapter directly.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode){
        this.selectionMode = selectionMode;
    }

    public void removeItem(ModelType item) {
        // If the item is absent, indexOf returns -1 and remove returns false, so no change is
        // notified, but the event below is still posted.
        int position = items.indexOf(item);
        if (items.remove(item)) {
            notifyItemRemoved(position);
        }

        // Posts "hide_list" when the list becomes empty, otherwise the new size as a string, such
        // as "3".
        if (items.size() == 0) {
            EventBus.getDefault().post("hide_list");
        } else {
            EventBus.getDefault().post(String.valueOf(items.size()));
        }
    }

    public int getSize() {
        return items.size();
    }

    public abstract void bindItem(ViewHolderType holder, ModelType item);

    @Override
    public void onBindViewHolder(ViewHolderType holder, int position) {
        ModelType item = this.items.get(position);
        bindItem(holder, item);
        holder.itemView.setTag(item);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model's hashCode, so they stay stable only while the model's hashed
        // fields do not change.
        return getItems().get(position).hashCode();
    }

    private List<ModelType> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            ModelType item = (ModelType) v.getTag();
            // The position comes from indexOf, which uses equals and returns the first match, or
            // -1 if the item has left the list.
            this.listener.onPositionClick(v, item, this.items.indexOf(item));
        }
    }

    public void setListener(PositionClickListener<ModelType> listener) {
        this.listener = listener;
    }
}
