/*
 * Holds one grid row's cell container and its divingLine view, styling that divider with the
 * adapter's divider colour and width.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;

class GridRowHolder extends RecyclerView.ViewHolder {
    LinearLayout rowLayout;
    View divider;

    public GridRowHolder(View itemView, int dividerWidth, int dividerBackground) {
        super(itemView);
        rowLayout=(LinearLayout)itemView.findViewById(R.id.baseLayout);
        divider=itemView.findViewById(R.id.divingLine);
        divider.setBackgroundResource(dividerBackground);
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) divider.getLayoutParams();
        // The divider's height is set to dividerWidth, so it is as thick as the column dividers
        // are wide; the cast requires LinearLayout params on it.
        lp.height =dividerWidth;
        divider.setLayoutParams(lp);

    }
}
