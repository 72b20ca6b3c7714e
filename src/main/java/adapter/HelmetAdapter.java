/*
 * Shows a list of helmet names with a marker on the one currently chosen, and records a new choice
 * when a row is tapped. The chosen helmet is a static, 1-based type in MainActivity. A tap writes
 * it there and to AppSettings, reports the choice, and posts a StatusResult(501) event on the
 * EventBus so other screens can react. The display text comes from the inherited item list, while
 * reporting and the install check look up the fixed helmetNames array by the same position. The
 * two lists must therefore stay in the same order.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * Helmet picker. The chosen helmet is kept as a 1-based type in MainActivity.mojingId and in
 * AppSettings.
 */
public class HelmetAdapter extends BaseListAdapter {

    private LayoutInflater inflater;

    /**
     * Indexed by row position in the click handler, so only rows 0 to 7 have an entry here.
     */
    private String[] helmetNames = new String[]{
            "IN VR-M1",
            "小白1升级版",
            "暴风魔镜4",
            "暴风小D",
            "大朋看看V3",
            "千幻魔镜4",
            "谷歌纸壳版",
            "多哚眼镜"
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHelmet((HelmetViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HelmetAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Each bind either applies the selected icon and colour or restores the holder's captured
     * defaults. Restoring is needed because recycled holders may still show the selected style
     * from another row.
     */
    public void bindHelmet(HelmetViewHolder holder, final int position) {

        String helmet = (String) getItems().get(position);
        holder.name.setText(helmet);

        // mojingId is 1-based, so type 1 marks row 0.
        if (position == MainActivity.mojingId - 1){
            holder.selectIcon.setImageDrawable(SuperLvrApplication.getInstance().getResources().getDrawable(R.drawable.helmetdevicetypesel));
            holder.name.setTextColor(SuperLvrApplication.getInstance().getResources().getColor(R.color.global_color));
        } else {
            holder.selectIcon.setImageDrawable(holder.defaultIcon);
            holder.name.setTextColor(holder.defaultNameColors);
        }

        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping row 2, for example, stores type 3, which makes row 2 match the check
                // above on the next bind.
                MainActivity.mojingId = position+1;
                AppSettings.saveMojingType(MainActivity.mojingId);
                CommonUtils.reportWidgetData("3004","Choose_Device_Page", "","",helmetNames[position],"","","0");
                EventBus.getDefault().post(new StatusResult(501));
                // Only for the row at index 7, and only when the named companion package is
                // missing, the bundled APK is offered for installation after the choice is saved.
                if(helmetNames[position].equals("多哚眼镜")&&!CommonUtils.isPackageAvilible(context,"com.valtano.vrdriver1611")){
                    CommonUtils.installApkInApp(context,"Mloader.apk");
                }
            }
        });

    }

    public HelmetViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_helmet, parent, false);
        return new HelmetViewHolder(view);
    }

    /**
     * Captures the layout's original icon and text colours at creation, so unselected rows can be
     * reset to exactly those values.
     */
    class HelmetViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView selectIcon;
        RelativeLayout nameLayout;
        Drawable defaultIcon;
        ColorStateList defaultNameColors;

        public HelmetViewHolder(View view) {
            super(view);
            name = (TextView)view.findViewById(R.id.helmetname);
            selectIcon = (ImageView)view.findViewById(R.id.select);
            nameLayout = (RelativeLayout) view.findViewById(R.id.helmetnameLy);
            defaultIcon = selectIcon.getDrawable();
            defaultNameColors = name.getTextColors();
        }
    }
}
