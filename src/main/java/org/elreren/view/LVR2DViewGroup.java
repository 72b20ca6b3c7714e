/*
 * Adds child views to LVR2DView and passes layout, visibility, picking and render-order changes
 * down to them recursively. When a content object exists it is the first scene child, so the count
 * and index methods hide that slot from callers. Recursive methods skip children that are not
 * LVR2DView, which includes the content object.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;

public class LVR2DViewGroup extends LVR2DView {

	private LVR2DView mFocusView;
	
	public LVR2DViewGroup(GVRContext gvrContext) {
		super(gvrContext);
	}
	
	/**
	   * Create a new view group with the given attributes.
	   *
	   * @param gvrContext
	   *          current {@link GVRContext}
	   * @param attr
	   *          The layout attributes.
	   */
	public LVR2DViewGroup(GVRContext gvrContext, LVRAttr attr) {
		 super(gvrContext, attr);
	}
	
	public LVR2DViewGroup(GVRContext gvrContext, LVRAttr attr, boolean isroot) {
		 super(gvrContext, attr, isroot);
	}
	  
	/**
	 * Only adds the child to the scene graph; layout() must run to position it.
	 */
	public void addChild(LVR2DView child) {
		super.addChildObject(child);
	}
	public void removeChild(LVR2DView child) {
		super.removeChildObject(child);
	}
	
	/**
	 * Example: a content object plus three views gives 4 from the scene graph and 3 here.
	 */
	public int getChildrenCount() {
		int count = super.getChildrenCount();
		if (mContentObj != null) {
			count--;
		}
		return count;
	}
	/**
	 * Index 0 maps to scene child 1 when a content object exists; the cast throws
	 * ClassCastException if that child is not an LVR2DView.
	 */
	public LVR2DView getChildByIndex(int index) {
		if (mContentObj != null) {
			return (LVR2DView)super.getChildByIndex(index + 1);
		}
		else {
			return (LVR2DView)super.getChildByIndex(index);
		}
	}
	
	/**
	 * The group is positioned and its offsets set first, because each child reads this group's
	 * render-data offsets and order in its own layout().
	 */
	void layout() {
		super.layout();
		List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
        		LVR2DView view = (LVR2DView)obj;
        		view.layout();
    		}
        }
	}
	
	/**
	 * Replaces only the content material; null is drawn as a 100 × 100 transparent bitmap.
	 * gvrTexture stays null here and only fills the parameter.
	 */
	public void setImage(Bitmap bitmap) {
		if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
	    	GVRMaterial gvrMaterial = null;
	    	GVRTexture gvrTexture = null;
	    	if (bitmap != null) {
	    		gvrMaterial = createGVRMaterial(mGVRContext, gvrTexture, bitmap);
	    	}
	    	else {
	    		Bitmap b = createColorBitmap(100, 100, Color.TRANSPARENT);
	    		gvrMaterial = createGVRMaterial(mGVRContext, gvrTexture, b);
	    	}
	    	mContentObj.getRenderData().setMaterial(gvrMaterial);
		}
    }
    
    /**
     * Same as the bitmap overload, except that a positive id is decoded as a resource; zero or a
     * negative id clears the content.
     */
    public void setImage(int resid)
    {
    	if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
    		GVRTexture gvrTexture = null;
	    	GVRMaterial gvrMaterial = null;
	    	if (resid <= 0) {
	    		Bitmap b = createColorBitmap(100, 100, Color.TRANSPARENT);
	    		gvrMaterial = createGVRMaterial(mGVRContext, gvrTexture, b);
	    	}
	    	else {
		        Bitmap b = createBitmapfromResource(resid);
		        gvrTexture = new GVRBitmapTexture(mGVRContext, b);
		        gvrMaterial = new GVRMaterial(mGVRContext);
		        gvrMaterial.setMainTexture(gvrTexture);
	    	}
	    	mContentObj.getRenderData().setMaterial(gvrMaterial);
    	}
    }
    
    /**
     * A transparent colour sets a null material on the content; any other colour fills a bitmap of
     * the full attribute size, not the content size. The local texture is separate from the
     * superclass field.
     */
    protected void setContentColor(int colorId) {
    	GVRMaterial gvrMaterial = null;
    	if (colorId != Color.TRANSPARENT) {
    		Bitmap b = createColorBitmap(mAttr.width, mAttr.height, colorId);
    		GVRTexture mBgTexture = new GVRBitmapTexture(mGVRContext, b);
    		gvrMaterial = new GVRMaterial(mGVRContext);
    		gvrMaterial.setMainTexture(mBgTexture);
    	}
    	mContentObj.getRenderData().setMaterial(gvrMaterial);
    }
    
    /**
     * Shows this view first, so children then see a VISIBLE parent; only children whose own flag
     * is VISIBLE are shown, so explicitly hidden ones stay hidden.
     */
    public void show() {
    	super.show();
    	List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
	    		LVR2DView view = (LVR2DView)obj;
	    		if (view.visibility_flag == VISIBILITY_FLAGS.VISIBLE) {
	    			view.show();
	    		}
    		}
        }
    }
    
    /**
     * Children get hide(this), which clears their masks but keeps their flags; then this view is
     * marked INVISIBLE.
     */
    public void hide() {
    	List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
	    		LVR2DView view = (LVR2DView)obj;
	    		view.hide(this);
    		}
        }
    	super.hide();
    }
    
    /**
     * Passes the same lvr down so that only the view that started the hide changes its flag.
     */
    protected void hide(LVR2DView lvr) {
    	List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
    			LVR2DView view = (LVR2DView)obj;
    			view.hide(lvr);
    		}
    	}
    	super.hide(lvr);
    }

	/**
	 * Children first, then this view; each attaches only if it is focusable and not yet attached.
	 */
	public void attachPicker() {
		List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
    			LVR2DView view = (LVR2DView)obj;
    			view.attachPicker();
    		}
        }
    	super.attachPicker();
	}

	public void detatchPicker() {
		List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
    			LVR2DView view = (LVR2DView)obj;
    			view.detatchPicker();
    		}
        }
    	super.detatchPicker();
	}

	/**
	 * Every descendant shifts by the same amount, so their order relative to each other is kept.
	 */
	public void updateRenderOrder(int layeradded) {
		super.updateRenderOrder(layeradded);
		List<GVRSceneObject> children = getChildren();
    	for (GVRSceneObject obj : children) {
    		if (obj instanceof LVR2DView) {
    			LVR2DView view = (LVR2DView)obj;
    			view.updateRenderOrder(layeradded);
    		}
        }
	}
	
}
