/*
 * Keeps a list of items for a RecyclerView adapter and leaves the view holder type to subclasses.
 * Every change through setItems, addItems or clearItems ends in notifyDataChanged, which refreshes
 * the whole RecyclerView and then tells the optional DataChangeListener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T,K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    private List<T> items;
    /**
     * Optional; while null, notifyDataChanged only refreshes the view.
     */
    DataChangeListener dataChangeListener;

    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The given list is kept as it is, not copied, so later addItems and clearItems calls
        // change the caller's list too.
        this.items = items;
        notifyDataChanged();
    }
    public void addItems(List<T> items){
        this.items.addAll(items);
        notifyDataChanged();
    }
    public void clearItems(){
        this.items.clear();
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener){
        this.dataChangeListener=dataChangeListener;
    }

    public interface DataChangeListener{
        void OnDataChange();
    }

    public void notifyDataChanged(){
         notifyDataSetChanged();
        if(dataChangeListener!=null){
            dataChangeListener.OnDataChange();
        }
    }


}
