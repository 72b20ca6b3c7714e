/*
 * Represents a rectangular 2D panel in a 3D scene whose size and position come from an LVRAttr and
 * are scaled by DEFAULT_TEXEL_SCALE into scene units. Initialize builds an optional background
 * material on the view's own mesh and adds a child scene object for the content area inside the
 * paddings. layout() turns top-left, y-down coordinates into centre offsets from the parent view,
 * and stacks polygon offsets and rendering order so each layer draws over the one beneath.
 * Visibility uses render masks plus a flag checked up the ancestor chain. Gaze picking and input
 * events go through optional listeners before the overridable default handlers.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVREyePointeeHolder;
import org.elreren.GVRMaterial;
import org.elreren.GVRMeshEyePointee;
import org.elreren.GVRRenderData;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;

public class LVR2DView extends GVRSceneObject {

	
	/**
	 * Scene units per attribute unit, about the inverse of TEXELS_PER_METER (1 / 142.857 ≈ 0.007),
	 * so a width of 200 becomes 1.4 in the scene.
	 */
	public static final float DEFAULT_TEXEL_SCALE = 0.007000007f;
	public static final float TEXELS_PER_METER = 142.857f;
	/**
	 * Gaze state: NONE until first pointed at, YES while onEyePointedHolder finds this view's
	 * holder, and NO once it is missed after having been YES.
	 */
	public enum POINTED{
		NONE, YES, NO;
	}
	public enum VISIBILITY_FLAGS{
		VISIBLE, INVISIBLE, GONE;
	}
	
	/**
	 * Interface definition for a callback to be invoked when a LVR2D
	 * view is touched with an GVREyePointeeHolder
	 * 
	 */
	public interface OnEyePointedListener {
		public void onEyePointed(LVR2DView view, POINTED pointed);
	}
	
	/**
	 * Interface definition for a callback to be invoked when a key event
	 * dispatched to this view. The callback will be invoked before the key
	 * event is given to the view.
	 */
	public interface OnKeyEventListener {
		public boolean onKeyEvent(LVR2DView view, KeyEvent event);
	}
	
	/**
	 * Interface definition for a callback to be invoked when a touch event is
	 * dispatched to this view. The callback will be invoked before the touch
	 * event is given to the view.
	 */
	public interface OnTouchEventListener {
		public boolean onTouchEvent(LVR2DView view, MotionEvent event);
	}
	
	protected OnEyePointedListener mOnEyePointedLinstener;
	protected OnTouchEventListener mOnTouchEventListener;
	protected OnKeyEventListener mOnKeyEventListener;
	
	/**
	 * Layout attributes, null until a constructor or attachAttr supplies them; getters, layout and
	 * background methods read it directly, so it must be set before they run.
	 */
	protected LVRAttr mAttr = null;
	protected int mConentWidth;
	protected int mContentHeight;
	private GVRMaterial mbMat;
    private GVRTexture mBgTexture = null;
    private int mBgColor = Color.TRANSPARENT;
    /**
     * Background colour as RGBA components in 0..1, the form passed to the shader's "color"
     * uniform.
     */
    private float[] mBgColorf = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    private int mBgTextureId = 0;
    private GVRRenderData mRenderData;
    private ColorShader mColorShader = null;
    /**
     * Paddings in the order left, right, top, bottom, as layout() and Initialize use them: [0] and
     * [1] shrink the width, and [2] and [3] shrink the height.
     */
    private int[] mPaddings = new int[4];
    
    protected int mParentWidth = 0;
   	protected int mParentHeight = 0;
   	
   	/**
   	 * Child scene object covering the area inside the paddings; it is created only by Initialize,
   	 * so it stays null for views built without attributes or with the root constructor.
   	 */
   	protected GVRSceneObject mContentObj;
   	private int Id;
   	private Object mTagObj = null;
   	
   	private SparseArray<Object> mKeyedTags;
   	
   	protected VISIBILITY_FLAGS visibility_flag = VISIBILITY_FLAGS.VISIBLE;
   	
   	private boolean mFocusable = false;
   	/**
   	 * Guards attachPicker so a holder is attached only once until detatchPicker clears it.
   	 */
   	private boolean mPickerAttached = false;
   	protected  GVRContext mGVRContext;
   	protected POINTED mPointed = POINTED.NONE;
   	
   	/**
   	 * Leaves mAttr null, so attachAttr must run before any method that reads the attributes.
   	 */
   	public LVR2DView(GVRContext gvrContext) {
		super(gvrContext);
		mGVRContext = gvrContext;
	}

   	
   	/**
   	 * Builds the mesh at the attribute size in scene units, then the background and the content
   	 * object.
   	 */
   	public LVR2DView(GVRContext gvrContext, LVRAttr attr) {
		super(gvrContext, attr.width * DEFAULT_TEXEL_SCALE, attr.height * DEFAULT_TEXEL_SCALE );
		mGVRContext = gvrContext;
		mAttr = attr;
		
		if (mAttr != null) {
			Initialize(gvrContext);
		}
	}
   	
   	/**
   	 * Root variant: places the view directly at the attribute position (y is not negated here,
   	 * unlike layout()), sets a base polygon offset of the attribute values plus 0.5 and rendering
   	 * order 4000, and does not call Initialize, so no background material or content object is
   	 * created.
   	 */
   	public LVR2DView(GVRContext gvrContext, LVRAttr attr, boolean isroot) {
		super(gvrContext, attr.width * DEFAULT_TEXEL_SCALE, attr.height * DEFAULT_TEXEL_SCALE );
		mGVRContext = gvrContext;
		mAttr = attr;
		
		getTransform().setPosition(mAttr.xp * DEFAULT_TEXEL_SCALE, mAttr.yp * DEFAULT_TEXEL_SCALE, mAttr.zp * DEFAULT_TEXEL_SCALE);
	    getRenderData().setOffset(true);
	    getRenderData().setOffsetFactor(mAttr.factor + 0.5f);
	    getRenderData().setOffsetUnits(mAttr.units + 0.5f);
	    getRenderData().setRenderingOrder(4000);
    }
   	
   	/**
   	 * Returns null when no keyed tag was ever set, since the array is created lazily.
   	 */
   	public Object getTag(int key) {
        return mKeyedTags != null ? mKeyedTags.get(key) : null;
    }
   	
   	/**
   	 * Example: 0x7f010001 >>> 24 is 0x7f and is accepted; 0x01020003 gives 1 and throws.
   	 */
   	public void setTag(int key, Object tag) {
        // If the package id is 0x00 or 0x01, it's either an undefined package
        // or a framework id
        if ((key >>> 24) < 2) {
            throw new IllegalArgumentException("The key must be an application-specific "
                    + "resource id.");
        }
        setKeyedTag(key, tag);
    }
   	/**
   	 * Creates the sparse array with capacity 2 on first use; a repeated key overwrites its earlier
   	 * tag.
   	 */
   	private void setKeyedTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<Object>(2);    	
        }

        mKeyedTags.put(key, tag);
    }
   	
   	/**
   	 * Pairs with the one-argument constructor: stores the attributes and builds the background and
   	 * content. Each call runs Initialize again and adds another content child.
   	 */
   	public void attachAttr(LVRAttr attr) {
   		mAttr = attr;
   		if (mAttr != null) {
			Initialize(mGVRContext);
		}
   	}
	
	 /**
	  * Needs mAttr non-null. With a background it copies the colour, texture id and paddings
	  * (sharing the attr's paddings array) and sets a material. Without one it detaches the render
	  * data and leaves mPaddings unchanged, which is why other methods test noBackground() before
	  * touching the render data.
	  */
	 protected void Initialize(GVRContext gvrContext) {
	    
	   if (!mAttr.noBackground()) {
		    
		    mBgColor = mAttr.backgroundcolor;
		    mBgTextureId = mAttr.backgroundTextureid;
		    
		    mPaddings = mAttr.paddings;

		    // ARGB int to 0..1 floats: 0x80FF0000 gives red 1.0, green 0, blue 0 and alpha 128/255
		    // ≈ 0.502.
		    mBgColorf[0] = Color.red(mBgColor) / 255.0f;
	        mBgColorf[1] = Color.green(mBgColor) / 255.0f;
	        mBgColorf[2] = Color.blue(mBgColor) / 255.0f;
	        mBgColorf[3] = Color.alpha(mBgColor) / 255.0f;
	        
	        // A non-positive id selects a flat colour through ColorShader's "color" uniform; a
	        // positive id is decoded as a drawable resource into a texture.
	        if (mBgTextureId <= 0)
	        {
	        	mColorShader = new ColorShader(gvrContext);
	        	mbMat = new GVRMaterial(mGVRContext,mColorShader.getShaderId());
	        	mbMat.setVec4("color", mBgColorf[0], mBgColorf[1], mBgColorf[2], mBgColorf[3]);
	        }
	        else
	        {
		        mbMat = new GVRMaterial(gvrContext);
		        Bitmap b = createBitmapfromResource(mBgTextureId);
		        mBgTexture = new GVRBitmapTexture(mGVRContext, b);
		        mbMat.setMainTexture(mBgTexture);
	        }
	        
		    getRenderData().setMaterial(mbMat);
		    mRenderData = getRenderData();
	    }
	    else {
	    	detachRenderData();
	    }
	    	
	    // Content size is the attribute size minus paddings: width 300 with left 10 and right 20
	    // gives 270, scaled to 1.89 scene units.
	    mConentWidth = mAttr.width - mPaddings[0] - mPaddings[1];
	    mContentHeight = mAttr.height - mPaddings[2] - mPaddings[3];
	    mContentObj = new GVRSceneObject(mGVRContext, mConentWidth * DEFAULT_TEXEL_SCALE, mContentHeight * DEFAULT_TEXEL_SCALE);
	    // Added as a child here, so if Initialize runs before any other child is added, it becomes
	    // the first child, which LVR2DViewGroup's index methods assume.
	    addChildObject(mContentObj);
	}
	
	public GVRSceneObject getParent() {
		return super.getParent();
	}
	
	public int getX() {
		return mAttr.xp;
	}
	public int getY() {
		return mAttr.yp;
	}
	public int getZ() {
		return mAttr.zp;
	}
	public int getWidth() {
		return mAttr.width;
	}
	public int getHeight() {
		return mAttr.height;
	}
	
	/**
	 * Updates the attributes in place and repositions at once; the content size is not recomputed.
	 */
	public void setPosition(int x, int y, int z) {
		mAttr.xp = x;
		mAttr.yp = y;
		mAttr.zp = z;
		layout();
	}
	/**
	 * Caches the parent's attribute size, or 0 × 0 when the parent is missing or is not an
	 * LVR2DView.
	 */
	public void getParentWH() {
		GVRSceneObject p = getParent();
		if ((p != null) && (p instanceof LVR2DView)) {
			mParentWidth =((LVR2DView)p).getWidth();
			mParentHeight = ((LVR2DView)p).getHeight();
		} else {
			mParentWidth = 0;
			mParentHeight = 0;
		}
	}
	
	/**
	 * When the parent is an LVR2DView, its attributes and mPaddings must already be set, because
	 * this view's position and offsets are measured from it.
	 */
	void layout() {
		GVRSceneObject p = getParent();
		if ((p != null) && (p instanceof LVR2DView)) {
			LVR2DView parent = (LVR2DView)p;
			
	        // Converts top-left, y-down coordinates inside the parent's padded area into the
	        // offset of this view's centre from the parent's centre. Example: parent width 400,
	        // left padding 10, child xp 0 and width 100 give 0 - 200 + 10 + 50 = -140, or -0.98 in
	        // scene units. Y is negated because it grows downward in the attributes. Halves use
	        // integer division, so odd sizes lose half a unit.
	        getTransform().setPosition((mAttr.xp - parent.mAttr.width/2 + parent.mPaddings[0] + mAttr.width/2)*DEFAULT_TEXEL_SCALE,
	        		(-mAttr.yp + parent.mAttr.height/2 - parent.mPaddings[2]-mAttr.height/2) * DEFAULT_TEXEL_SCALE,
	        		mAttr.zp * DEFAULT_TEXEL_SCALE);
	        if (mContentObj != null) {
	        	// Shifts the content by half the padding difference so it sits centred in the
	        	// padded area: left 10 and right 20 give (10 - 20) / 2 = -5, and bottom minus top
	        	// does the same vertically. The division is on ints, before scaling.
	        	mContentObj.getTransform().setPosition((mPaddings[0] - mPaddings[1])/2 * DEFAULT_TEXEL_SCALE, 
	        			(mPaddings[3] - mPaddings[2])/2 * DEFAULT_TEXEL_SCALE, 
	        			0);
	        }
	        
	        // Stacks on the parent's content layer when it has render data, otherwise on the
	        // parent's background.
	        if ((parent.mContentObj != null) && (parent.mContentObj.getRenderData() != null)) {
	        	GVRRenderData prenderdata = parent.mContentObj.getRenderData();
	        	setOffsetParams(prenderdata);
	        } else if (parent.getRenderData() != null) {
	        	GVRRenderData prenderdata = parent.getRenderData();
	        	setOffsetParams(prenderdata);
	        }
        } else {
        	// Without an LVR2DView parent, the attribute position is used as an absolute scene
        	// position, still with y flipped.
        	getTransform().setPosition(mAttr.xp * DEFAULT_TEXEL_SCALE, -mAttr.yp * DEFAULT_TEXEL_SCALE, mAttr.zp * DEFAULT_TEXEL_SCALE);
        }
	}
	
	/**
	 * Each layer takes the reference layer's offset factor minus 1, units minus 2 and rendering
	 * order plus 1. Example with reference 0.5, 0.5, 4000: the background gets -0.5, -1.5, 4001
	 * and the content -1.5, -3.5, 4002. Without a background, the content is stacked directly on
	 * the reference.
	 */
	private void setOffsetParams(GVRRenderData gvrrenderdata) {
		if (!mAttr.noBackground()) {
			getRenderData().setOffset(true);
			getRenderData().setOffsetFactor(gvrrenderdata.getOffsetFactor() - 1.0f);
			getRenderData().setOffsetUnits(gvrrenderdata.getOffsetUnits() - 2.0f);
			getRenderData().setRenderingOrder(gvrrenderdata.getRenderingOrder() + 1);
		
			if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
				mContentObj.getRenderData().setOffset(true);
				mContentObj.getRenderData().setOffsetFactor(getRenderData().getOffsetFactor() - 1.0f);
				mContentObj.getRenderData().setOffsetUnits(getRenderData().getOffsetUnits() - 2.0f);
				mContentObj.getRenderData().setRenderingOrder(getRenderData().getRenderingOrder() + 1);
			}
		}
		else {
			if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
				mContentObj.getRenderData().setOffset(true);
				mContentObj.getRenderData().setOffsetFactor(gvrrenderdata.getOffsetFactor() - 1.0f);
				mContentObj.getRenderData().setOffsetUnits(gvrrenderdata.getOffsetUnits() - 2.0f);
				mContentObj.getRenderData().setRenderingOrder(gvrrenderdata.getRenderingOrder() + 1);
			}
		}
	}
	
	/**
	 * Shifts the rendering order of the background (if any) and the content by the same amount;
	 * polygon offsets are left as they are.
	 */
	public void updateRenderOrder(int layeradded) {
		
		if (!mAttr.noBackground()) {
			getRenderData().setRenderingOrder(getRenderData().getRenderingOrder() + layeradded);
		}
		
		if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
			mContentObj.getRenderData().setRenderingOrder(mContentObj.getRenderData().getRenderingOrder() + layeradded);
		}
		
	}
    
	/**
	 * No-op when the view has no background. Otherwise the colour is stored and written to the
	 * "color" uniform of whichever material is current.
	 */
	public void setBackgroundColor(int color) {
		if (!mAttr.noBackground()) {
			mBgColor = color;

			mBgColorf[0] = Color.red(mBgColor) / 255.0f;
	        mBgColorf[1] = Color.green(mBgColor) / 255.0f;
	        mBgColorf[2] = Color.blue(mBgColor) / 255.0f;
	        mBgColorf[3] = Color.alpha(mBgColor) / 255.0f;
	        
	        getRenderData().getMaterial().setVec4("color", mBgColorf[0], mBgColorf[1], mBgColorf[2], mBgColorf[3]);
		}
	}
	
	public int getBackgroundColor() {
		return mBgColor;
	}
	
	/**
	 * A null bitmap is replaced by a 100 × 100 transparent bitmap, so the background is cleared
	 * rather than left as it was.
	 */
	public void setBackground(Bitmap bitmap) {
    	if (!mAttr.noBackground()) {
    		GVRMaterial gvrMaterial = null;
	    	if (bitmap != null) {
	    		gvrMaterial = createGVRMaterial(mGVRContext, mBgTexture, bitmap);
	    	}
	    	else {
	    		Bitmap b = createColorBitmap(100, 100, Color.TRANSPARENT);
	    		gvrMaterial = createGVRMaterial(mGVRContext, mBgTexture, b);
	    	}
	    	getRenderData().setMaterial(gvrMaterial);
    	}
    }
    
    /**
     * Unlike the bitmap overload, a positive id also updates mBgTexture; zero or a negative id
     * clears the background to a transparent bitmap.
     */
    public void setBackground(int resid)
    {
    	if (!mAttr.noBackground()) {
	    	GVRMaterial gvrMaterial = null;
	    	if (resid <= 0) {
	    		Bitmap b = createColorBitmap(100, 100, Color.TRANSPARENT);
	    		gvrMaterial = createGVRMaterial(mGVRContext, mBgTexture, b);
	    	}
	    	else {
		        Bitmap b = createBitmapfromResource(resid);
		        mBgTexture = new GVRBitmapTexture(mGVRContext, b);
		        gvrMaterial = new GVRMaterial(mGVRContext);
		        gvrMaterial.setMainTexture(mBgTexture);
	    	}
	    	getRenderData().setMaterial(gvrMaterial);
    	}
    }
    
    /**
     * Decodes through the context's resources; BitmapFactory returns null when the resource cannot
     * be decoded.
     */
    protected Bitmap createBitmapfromResource(int resid)
    {
    	Bitmap b = BitmapFactory.decodeResource(mGVRContext.getContext().getResources(), resid);
    	return b;
    }
    
    /**
     * Makes an ARGB_8888 bitmap of the given size, filled with one colour via a Canvas.
     */
    protected Bitmap createColorBitmap(int width, int height, int color) {
    	Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(color);
        return b;
    }
    
    /**
     * Builds a fresh texture and material from the bitmap. Reassigning gvrtexture changes only the
     * local parameter, because Java passes references by value, so a field passed in keeps its old
     * value.
     */
    protected GVRMaterial createGVRMaterial(GVRContext gvrcontext,
    									     GVRTexture gvrtexture,
    									     Bitmap bitmap) {
		gvrtexture = new GVRBitmapTexture(gvrcontext, bitmap);
		GVRMaterial gvrMaterial = new GVRMaterial(gvrcontext);
		gvrMaterial.setMainTexture(gvrtexture);
		return gvrMaterial;
	}
    
    /**
     * Stores the array by reference; positions change on the next layout(), but the content size
     * computed in Initialize is not recomputed.
     */
    public void setPaddings(int[] paddings) {
    	mPaddings = paddings;
    }
    public int[] getPaddings() {
    	return mPaddings;
    }
    
    public void setFlags(VISIBILITY_FLAGS flag) {
    	visibility_flag = flag;
    }
    public VISIBILITY_FLAGS getFlags() {
    	return visibility_flag;
    }
    
    /**
     * Walks up through consecutive LVR2DView ancestors, stops at the first one that is not an
     * LVR2DView, and returns true if any of them is INVISIBLE.
     */
    private boolean findInvisibleParent() {
    	GVRSceneObject p = getParent();
    	while ((p != null) && (p instanceof LVR2DView)) {
    		if (((LVR2DView) p).visibility_flag == VISIBILITY_FLAGS.INVISIBLE) {
    			return true;
    		}
    		p = p.getParent();
    	}
    	return false;
    }
    /**
     * Sets the flag to VISIBLE even when an invisible ancestor forces mask 0, so a later show() on
     * that ancestor reveals this view too; mask 3 is used otherwise, and 0 is the mask hide()
     * sets.
     */
    public void show() {
    	visibility_flag = VISIBILITY_FLAGS.VISIBLE;
    	int i = 3;
    	if (findInvisibleParent()) {
    		i = 0;
    	}
    	if (getRenderData() != null) {
    		getRenderData().setRenderMask(i);
    	}
    	if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
    		mContentObj.getRenderData().setRenderMask(i);
    	}
    }
    
    /**
     * Called by an ancestor group's hide(): render masks go to 0, but the flag changes only when
     * lvr is this view, so descendants keep VISIBLE and return when the ancestor is shown.
     */
    protected void hide(LVR2DView lvr) {
    	if (lvr == this) {
    		visibility_flag = VISIBILITY_FLAGS.INVISIBLE;
    	}
    	if (getRenderData() != null) {
    		getRenderData().setRenderMask(0);
    	}
    	if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
    		mContentObj.getRenderData().setRenderMask(0);
    	}
    }
    
    public void hide() {
    	visibility_flag = VISIBILITY_FLAGS.INVISIBLE;
    	if (getRenderData() != null) {
    		getRenderData().setRenderMask(0);
    	}
    	if ((mContentObj != null) && (mContentObj.getRenderData() != null)) {
    		mContentObj.getRenderData().setRenderMask(0);
    	}
    }
    
    public void makeGone() {
    	
    }
    /**
     * Returns a new array on each call, width then height, as computed by the last Initialize.
     */
    public int[] getContentWH() {
    	int[] wh = new int[]{mConentWidth, mContentHeight};
    	return wh;
    }
    
    public int getId() {
    	return Id;
    }
    public void setId(int id) {
    	Id = id;
    }
    
    public void setTag(Object obj) {
    	mTagObj = obj;
    }
    
    public Object getTag() {
    	return mTagObj;
    }
    
    /**
     * Goes through the possibly overridden picker methods, so on a group it also recurses into
     * children; children attach only if they are focusable themselves.
     */
    public void setFocusable(boolean focus) {
    	mFocusable = focus;
    	if (focus) {
    		attachPicker();
    	} else {
    		detatchPicker();
    	}
    }
    
    public boolean isFocusable() {
    	return mFocusable;
    }
    
    /**
     * The pick area is the bounding box of the background mesh, or of the content mesh when there
     * is no background. mPickerAttached becomes true even when neither exists and no holder is
     * attached.
     */
    public void attachPicker() {
		if (mFocusable && !mPickerAttached) {
			
			GVREyePointeeHolder eyePointeeHolder = new GVREyePointeeHolder(mGVRContext);
			GVRMeshEyePointee eyePointee = null;
			if (!mAttr.noBackground()) {
				eyePointee = new GVRMeshEyePointee(mGVRContext, // Context
					getRenderData().getMesh().getBoundingBox()
				);
			} else if ((mContentObj.getRenderData() != null)) {
				eyePointee = new GVRMeshEyePointee(mGVRContext, // Context
					mContentObj.getRenderData().getMesh().getBoundingBox()
			    );
			}
			
			if (eyePointee != null) {
				eyePointeeHolder.addPointee(eyePointee);
				attachEyePointeeHolder(eyePointeeHolder);
			}
			mPickerAttached = true;
		}
	}
    
    public void detatchPicker() {
    	if (mPickerAttached) {
    		detachEyePointeeHolder();
    		mPickerAttached = false;
    	}
    }
    
    /**
     * Scans the holders for this view's own holder. While it is found, YES is reported to the
     * listener on every call; NO is reported once, on the first call that misses after a YES. An
     * empty array counts as not pointed. Returns whether the holder was found.
     */
    public boolean onEyePointedHolder(GVREyePointeeHolder[] holders) {
		boolean pointed=false;
		for(GVREyePointeeHolder holder : holders) {
			if(holder.equals(this.getEyePointeeHolder())) {
				pointed = true;
				mPointed = POINTED.YES;
				if (mOnEyePointedLinstener != null) {
					mOnEyePointedLinstener.onEyePointed(this, mPointed);
				}
				break;
			}
		}
		if (!pointed && mPointed == POINTED.YES) {
			mPointed = POINTED.NO;
			if (mOnEyePointedLinstener != null) {
				mOnEyePointedLinstener.onEyePointed(this, mPointed);
			}
		}
		return pointed;
	}
    
    public void setOnEyePointedLinstener(LVR2DView.OnEyePointedListener linstener) {
    	mOnEyePointedLinstener = linstener;
    }
    public OnEyePointedListener getOnEyePointedLinstener() {
    	return mOnEyePointedLinstener;
    }
    
    public void setOnKeyEventLinstener(LVR2DView.OnKeyEventListener linstener) {
    	mOnKeyEventListener = linstener;
    }
    public void setOnTouchEventLinstener(LVR2DView.OnTouchEventListener linstener) {
    	mOnTouchEventListener = linstener;
    }
    
    /**
     * Routes motion and key events; any other InputEvent returns false.
     */
    public boolean dispatchEvent(InputEvent event) {
    	boolean ret = false;
    	if (event instanceof MotionEvent) {
    		ret = dispatchTouchEvent((MotionEvent)event);
    	} else if (event instanceof KeyEvent) {
    		ret = dispatchKeyEvent((KeyEvent)event);
    	}
    	return ret;
    }
    
    /**
     * The listener runs first, and onTouchEvent gets the event only if the listener returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
    	boolean ret = false;
    	if (mOnTouchEventListener != null) {
    		ret = mOnTouchEventListener.onTouchEvent(this, event);
    	}
    	if (!ret) {
    		ret = onTouchEvent(event);
    	}
    	return ret;
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	return false;
    }
    
    /**
     * Listener first; otherwise ACTION_DOWN goes to onKeyDown and ACTION_UP to onKeyUp, and any
     * other action returns false.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean ret = false;
    	if (mOnKeyEventListener != null) {
    		ret = mOnKeyEventListener.onKeyEvent(this, event);
    	}
    	if (!ret) {
    		if(event.getAction() == KeyEvent.ACTION_DOWN) {
    			ret = onKeyDown(event.getKeyCode(), event);
    		} else if(event.getAction() == KeyEvent.ACTION_UP) {
    			ret = onKeyUp(event.getKeyCode(), event);
    		}
    	}
    	return ret;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return false;
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	return false;
    }
}
