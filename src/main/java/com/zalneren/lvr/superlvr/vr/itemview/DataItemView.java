/*
 * Base for list tiles that show one model: setData only stores it, while renderData stores it and
 * then calls the subclass's render, which casts data to its own model type.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

import org.elreren.GVRContext;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;

public abstract class DataItemView extends LVR2DViewGroup implements OnFocusChangeListener{
    protected static final int MARGIN = 14;
    protected BaseModel data;

    public DataItemView(GVRContext gvrContext, LVRAttr lvrAttr) {
        super(gvrContext, lvrAttr);
    }

    public void setData(BaseModel data) {
        this.data = data;
    }

    public void renderData(BaseModel data) {
        this.data = data;
        render();
    }

    public abstract void render();
}
