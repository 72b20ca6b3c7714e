/*
 * Lays a flat item list out as a grid in a RecyclerView by making each adapter position one row of
 * columnCount cells. Row holders come from item_base_grid, with one cell per column inflated from
 * the subclass's getItemLayout and divider views between the cells. bindRow maps row and column
 * back to an item index and hands each present item to the subclass's bindItem, together with the
 * precomputed cell width.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

public abstract class GridBaseAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {

    private int columnCount=2;
    private int dividerWidth;
    private int dividerBackground;
    private int itemWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((GridRowHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRowHolder(viewGroup, i);
    }

    public GridBaseAdapter(Context context,int columnCount) {
        super(context);
        this.columnCount =columnCount;
        // The divider style is set before computeItemWidth so that the 6dp gaps come out of the
        // width; the three-argument constructor skips it, so dividerWidth is still 0 in its sum.
        setDividerStyle(DensityUtils.dip2px(context, 6), android.R.color.transparent);
        computeItemWidth(DensityUtils.getDisplayWidth(context));
    }
    public GridBaseAdapter(Context context,int columnCount,int totalWidth){
        super(context);
        this.columnCount=columnCount;
        computeItemWidth(totalWidth);
    }

    public void setDividerStyle(int dividerWidth,int dividerBackground){
        this.dividerWidth =dividerWidth;
        this.dividerBackground =dividerBackground;
    }
    private void computeItemWidth(int totalWidth){
        // The width less the gaps and 20dp, split evenly; for example, 1080px with 18px gaps and
        // 20dp as 60px gives two columns (1080 - 18 - 60) / 2 = 501. It is computed only in the
        // constructors, so a later setDividerStyle does not change it.
        this.itemWidth =(totalWidth- dividerWidth *(columnCount-1)- DensityUtils.dip2px(context,20))/columnCount;
    }

    // one row per columnCount items, a partial row for the remainder
    @Override
    public int getItemCount() {
        if(super.getItemCount()==0)return 0;
        // Rounds up: 5 items in 2 columns give 5 / 2 + 1 = 3 rows, while 4 items give exactly 2.
        return super.getItemCount()%columnCount>0? super.getItemCount()/columnCount+1 : super.getItemCount()/columnCount;
    }

    public abstract int getItemLayout();


    public void bindRow(GridRowHolder viewHolder,int position){
        // With 5 items and 2 columns, row 2 covers indexes 4 and 5; only index 4 exists, so the
        // second cell is hidden.
        int indexStart=position*columnCount;
        for(int i=0;i<columnCount;i++) {
            final int index=indexStart+i;
            View view=viewHolder.rowLayout.findViewWithTag(i);
            if(getItems().size()>index) {
                view.setVisibility(View.VISIBLE);
                bindItem(view, itemWidth,index);
            }else{
                // INVISIBLE rather than GONE keeps the empty cell's space, so a partial row's
                // cells keep the same share of the row as in full rows.
                view.setVisibility(View.INVISIBLE);
            }

        }
    }



    public abstract void bindItem(View itemView,int itemWidth,int position);

    public GridRowHolder createRowHolder(ViewGroup viewGroup,int i){
        View view= LayoutInflater.from(context).inflate(R.layout.item_base_grid,null);
        GridRowHolder gridRowHolder=new GridRowHolder(view,dividerWidth,dividerBackground);
        for (int j=0;j<columnCount;j++){
            View page= LayoutInflater.from(context).inflate(getItemLayout(),null);
            // bindRow finds each cell by this Integer tag with findViewWithTag; the divider tags
            // are strings, so they never match a cell.
            page.setTag(j);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.weight = 1;
            // The first cell gets a 5dp left margin and every other cell a 5dp right margin.
            if (j==0) {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
            }else{
                layoutParams.rightMargin = DensityUtils.dip2px(context, 5);
            }
            page.setLayoutParams(layoutParams);
            gridRowHolder.rowLayout.addView(page);
            // A divider follows every cell but the last, giving the columnCount - 1 gaps that
            // computeItemWidth subtracts.
            if(j<columnCount-1){
                View v=new View(context);
                v.setTag("diving"+j);
                v.setLayoutParams(new  LinearLayout.LayoutParams(dividerWidth,LinearLayout.LayoutParams.MATCH_PARENT));
                v.setBackgroundResource(dividerBackground);
                gridRowHolder.rowLayout.addView(v);
            }

        }
        return gridRowHolder;
    }


}
