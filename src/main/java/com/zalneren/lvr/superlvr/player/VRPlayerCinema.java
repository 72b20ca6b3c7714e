/*
 * Builds two stereo cinema environments, a sand beach and a home cinema, and switches which one is
 * visible. Each cinema is a root node in the main scene that holds a baked background model and
 * two copies of the screen, one per eye. Every copy draws the same video texture. Both cinemas are
 * built hidden by the constructor. changeCinema and setVideoStarted only record state.
 * noPassThrough applies that state: it shows the selected cinema, hides the other, and pushes the
 * per-call transparencies and the video flag into the shader materials.
 */
package com.zalneren.lvr.superlvr.player;

import android.util.Log;

import com.zalneren.lvr.superlvr.player.Shader.AdditiveShader;
import com.zalneren.lvr.superlvr.player.Shader.RadiosityShader;
import com.zalneren.lvr.superlvr.player.Shader.ScreenShader;
import com.zalneren.lvr.superlvr.player.utils.BitmapUtils;

import java.io.IOException;

import org.elreren.GVRAndroidResource;
import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;
import org.elreren.GVRMesh;
import org.elreren.GVRRenderData;
import org.elreren.GVRRenderData.GVRRenderMaskBit;
import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;

public class VRPlayerCinema {

	/**
	 * Log tag, used when asset loading fails in the constructor.
	 */
	private static final String TAG = VRPlayerCinema.class.getSimpleName();

	private GVRContext mGVRContext = null;
	private GVRScene mMainScene = null;

	/**
	 * Sizes mCinema; SAND_CINEMA and HOME_CINEMA are the two valid indexes into it.
	 */
	private int mCinemaNum = 2; // 影院数目
	private boolean mIsVideoStarted = false;

	/**
	 * Each slot holds a cinema's root node, whose children are the background object and the left
	 * and right screens.
	 */
	private GVRSceneObject[] mCinema = new GVRSceneObject[mCinemaNum]; // 影院贴图

	public static final int SAND_CINEMA = 0;
	public static final int HOME_CINEMA = 1;

	// -----------------
	// sand cinema - left/right areas
	// -----------------

	private GVRSceneObject mSandbeachSceneObject = null;
	/** to display left camera */
	private GVRSceneObject mSandbeachScreenL = null;
	/** to display right camera */
	private GVRSceneObject mSandbeachScreenR = null;

	// -----------------
	// home cinema - left/right areas
	// -----------------
	/** home cinema display scene object */

	private GVRSceneObject mCinemaSceneObject = null;
	/** to display left camera */
	private GVRSceneObject mCinemaScreenL = null;
	/** to display right camera */
	private GVRSceneObject mCinemaScreenR = null;

	// start as a cinema.
	private int mCurrentCinema = HOME_CINEMA;

	/**
	 * Both cinemas are built and added to the scene at once, whichever one scene selects. An
	 * IOException from either builder is logged and not rethrown, so a failure leaves the later
	 * cinema unbuilt.
	 */
	public VRPlayerCinema(GVRContext gvrContext, GVRScene mainScene, GVRTexture screenTexture, RadiosityShader mRadiosityShader, AdditiveShader mAdditiveShader, ScreenShader mScreenShader, int scene) {
		mGVRContext = gvrContext;
		mMainScene = mainScene;
		mCurrentCinema = scene;
		mIsVideoStarted = false;

		try {
			initFirstCinema(screenTexture, mRadiosityShader, mScreenShader);
			initSecondCinema(screenTexture, mRadiosityShader, mScreenShader);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Assets were not loaded. Stopping application!");
		}
	}

	/**
	 * Built in three steps: the background mesh with the radiosity shader, the left and right
	 * screens with the screen shader, then placement. All children are then hidden until
	 * noPassThrough shows them.
	 */
	private void initFirstCinema(GVRTexture screenTexture, RadiosityShader mRadiosityShader, ScreenShader mScreenShader) throws IOException {
		// 第一个影院对象
		mCinema[SAND_CINEMA] = new GVRSceneObject(mGVRContext);

		// 离线烘焙贴图的影院
		GVRMesh backgroundMesh = mGVRContext.loadMesh(new GVRAndroidResource(
				mGVRContext, "sandbeach/cinema.obj"));
		GVRTexture backgroundLightOnTexture = new GVRBitmapTexture(
				mGVRContext,
				BitmapUtils
						.getBitmapFromAsset("sandbeach/cinema_on.png"));
		mSandbeachSceneObject = new GVRSceneObject(mGVRContext, backgroundMesh,
				backgroundLightOnTexture);
		// Culling is disabled, so faces are drawn no matter which side the viewer sees.
		mSandbeachSceneObject.getRenderData().setCullTest(false);
		mCinema[SAND_CINEMA].addChildObject(mSandbeachSceneObject);
		// The background's material is switched to the radiosity shader and given two textures:
		// its baked lit texture as texture_on and the video as screen.
		mSandbeachSceneObject.getRenderData().getMaterial()
				.setShaderType(mRadiosityShader.getShaderId());
		mSandbeachSceneObject.getRenderData().getMaterial()
				.setTexture("texture_on", backgroundLightOnTexture);
		mSandbeachSceneObject.getRenderData().getMaterial()
				.setTexture("screen", screenTexture);

		// 实时计算的影院
		GVRMesh cinemaRadiosityMesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, "sandbeach/radiosity1.obj"));
		// The background mesh's normals are replaced with the vertex positions of the radiosity
		// mesh, so anything the radiosity shader reads from the normal attribute gets those
		// positions.
		backgroundMesh.setNormals(cinemaRadiosityMesh.getVertices());

		// 左屏幕
		GVRMesh sandbeachScreenMesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, "sandbeach/screen.obj"));

		// The two render data share one screen mesh but get separate materials, so each eye's copy
		// can carry its own right value.
		GVRRenderData sandbeachRenderDataL = new GVRRenderData(mGVRContext);
		GVRRenderData sandbeachRenderDataR = new GVRRenderData(mGVRContext);

		GVRMaterial seaMaterialL = new GVRMaterial(mGVRContext, mScreenShader.getShaderId());
		seaMaterialL.setTexture("screen", screenTexture);

		sandbeachRenderDataL.setMesh(sandbeachScreenMesh);
		sandbeachRenderDataL.setMaterial(seaMaterialL);

		// 右屏幕
		GVRMaterial seaMaterialR = new GVRMaterial(mGVRContext, mScreenShader.getShaderId());
		seaMaterialR.setTexture("screen", screenTexture);

		sandbeachRenderDataR.setMesh(sandbeachScreenMesh);
		sandbeachRenderDataR.setMaterial(seaMaterialR);

		mSandbeachScreenL = new GVRSceneObject(mGVRContext);
		mSandbeachScreenR = new GVRSceneObject(mGVRContext);
		mSandbeachScreenL.attachRenderData(sandbeachRenderDataL);
		mSandbeachScreenR.attachRenderData(sandbeachRenderDataR);

		// Each screen copy is limited to one eye; noPassThrough sets these masks again after its
		// show-all loop overwrites them.
		mSandbeachScreenL.getRenderData().setRenderMask(
				GVRRenderMaskBit.Left);
		mSandbeachScreenR.getRenderData().setRenderMask(
				GVRRenderMaskBit.Right);
		mSandbeachScreenL.getRenderData().setCullTest(false);
		mSandbeachScreenR.getRenderData().setCullTest(false);

		mCinema[SAND_CINEMA].addChildObject(mSandbeachScreenL);
		mCinema[SAND_CINEMA].addChildObject(mSandbeachScreenR);

		// 定位影院
		float pivot_x = -3.353f;
		float pivot_y = 0.401f;
		float pivot_z = -0.000003f;
		// The root is moved to the negated pivot and then turned 90 degrees about the Y axis
		// around the origin; the home cinema uses the same numbers.
		mCinema[SAND_CINEMA].getTransform().setPosition(-pivot_x, -pivot_y, -pivot_z);
		mCinema[SAND_CINEMA].getTransform().rotateByAxisWithPivot(90, 0f, 1f, 0f, 0, 0, 0);
		mMainScene.addSceneObject(mCinema[SAND_CINEMA]);

		// Hides every child, including the screens whose masks were just set, so nothing shows
		// until noPassThrough runs.
		for (int i = 0; i < mCinema[SAND_CINEMA].getChildrenCount(); i++) {
			mCinema[SAND_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
		}
	}

	/**
	 * Same construction as the sand cinema, using the assets under cinema/ in place of sandbeach/.
	 */
	private void initSecondCinema(GVRTexture screenTexture, RadiosityShader mRadiosityShader, ScreenShader mScreenShader) throws IOException {
		mCinema[HOME_CINEMA] = new GVRSceneObject(mGVRContext);

		// 离线烘焙贴图的影院
		GVRMesh backgroundMesh = mGVRContext.loadMesh(new GVRAndroidResource(
				mGVRContext, "cinema/cinema.obj"));
		GVRTexture backgroundLightOnTexture = new GVRBitmapTexture(
				mGVRContext,
				BitmapUtils
						.getBitmapFromAsset("cinema/cinema_on.png"));
		mCinemaSceneObject = new GVRSceneObject(mGVRContext, backgroundMesh,
				backgroundLightOnTexture);
		mCinemaSceneObject.getRenderData().setCullTest(false);
		mCinema[HOME_CINEMA].addChildObject(mCinemaSceneObject);
		mCinemaSceneObject.getRenderData().getMaterial()
				.setShaderType(mRadiosityShader.getShaderId());
		mCinemaSceneObject.getRenderData().getMaterial()
				.setTexture("texture_on", backgroundLightOnTexture);
		mCinemaSceneObject.getRenderData().getMaterial()
				.setTexture("screen", screenTexture);

		// 实时计算的影院
		GVRMesh cinemaRadiosityMesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, "cinema/radiosity1.obj"));
		// The normal channel again carries the radiosity mesh's vertex positions.
		backgroundMesh.setNormals(cinemaRadiosityMesh.getVertices());

		// 左屏幕
		GVRMesh cinemaScreenMesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, "cinema/screen.obj"));

		GVRRenderData cinemaRenderDataL = new GVRRenderData(mGVRContext);
		GVRRenderData cinemaRenderDataR = new GVRRenderData(mGVRContext);

		// 左屏幕
		GVRMaterial cinemaMaterialL = new GVRMaterial(mGVRContext, mScreenShader.getShaderId());
		cinemaMaterialL.setTexture("screen", screenTexture);

		cinemaRenderDataL.setMesh(cinemaScreenMesh);
		cinemaRenderDataL.setMaterial(cinemaMaterialL);

		// 右屏幕
		GVRMaterial cinemaMaterialR = new GVRMaterial(mGVRContext, mScreenShader.getShaderId());
		cinemaMaterialR.setTexture("screen", screenTexture);

		cinemaRenderDataR.setMesh(cinemaScreenMesh);
		cinemaRenderDataR.setMaterial(cinemaMaterialR);

		mCinemaScreenL = new GVRSceneObject(mGVRContext);
		mCinemaScreenR = new GVRSceneObject(mGVRContext);
		mCinemaScreenL.attachRenderData(cinemaRenderDataL);
		mCinemaScreenR.attachRenderData(cinemaRenderDataR);

		mCinemaScreenL.getRenderData().setRenderMask(
				GVRRenderMaskBit.Left);
		mCinemaScreenR.getRenderData().setRenderMask(
				GVRRenderMaskBit.Right);
		mCinemaScreenL.getRenderData().setCullTest(false);
		mCinemaScreenR.getRenderData().setCullTest(false);

		mCinema[HOME_CINEMA].addChildObject(mCinemaScreenL);
		mCinema[HOME_CINEMA].addChildObject(mCinemaScreenR);

		// 定位影院
		float pivot_x = -3.353f;
		float pivot_y = 0.401f;
		float pivot_z = -0.000003f;
		mCinema[HOME_CINEMA].getTransform().setPosition(-pivot_x, -pivot_y, -pivot_z);
		mCinema[HOME_CINEMA].getTransform().rotateByAxisWithPivot(90, 0f, 1f, 0f, 0, 0, 0);
		// Added to the scene after the sand cinema; its children are hidden next, like the first
		// cinema's.
		mMainScene.addSceneObject(mCinema[HOME_CINEMA]);

		for (int i = 0; i < mCinema[HOME_CINEMA].getChildrenCount(); i++) {
			mCinema[HOME_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
		}
	}

	/**
	 * Hides both cinemas by zeroing each child's mask; the root nodes stay in the scene, so
	 * noPassThrough can show one again.
	 */
	public void hide() {
		for (int i = 0; i < mCinema[SAND_CINEMA].getChildrenCount(); i++) {
			mCinema[SAND_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
		}
		for (int i = 0; i < mCinema[HOME_CINEMA].getChildrenCount(); i++) {
			mCinema[HOME_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
		}
	}

	/**
	 * Only stored here; the shaders see the new value the next time noPassThrough runs.
	 */
	public void setVideoStarted(boolean isStarted) {
		mIsVideoStarted = isStarted;
	}

	public boolean getVideoStarted() {
		return mIsVideoStarted;
	}

	/**
	 * Only records the choice. Any value other than SAND_CINEMA is treated as the home cinema, and
	 * the switch shows only on the next noPassThrough call.
	 */
	public void changeCinema(int cinemaIndex) {
		mCurrentCinema = cinemaIndex;
	}

	/**
	 * Must be called again to apply a new cinema choice, flag or transparency, because every
	 * uniform is pushed again on each call. Order matters: all children of the chosen cinema are
	 * shown in both eyes first, then each screen is narrowed back to its one eye.
	 */
	public void noPassThrough(float waterMarkTransparency, float backgroundTransparency) {

		if (mCurrentCinema == SAND_CINEMA) {
			for (int i = 0; i < mCinema[HOME_CINEMA].getChildrenCount(); i++) {
				mCinema[HOME_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
			}
			for (int i = 0; i < mCinema[SAND_CINEMA].getChildrenCount(); i++) {
				mCinema[SAND_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(GVRRenderMaskBit.Right | GVRRenderMaskBit.Left);
			}
			// right is 0 for the left screen and 1 for the right screen, which lets the shared
			// screen shader tell the two eye copies apart.
			mSandbeachScreenL.getRenderData().getMaterial().setFloat("right", 0.0f);
			mSandbeachScreenL.getRenderData().setRenderMask(GVRRenderMaskBit.Left);
			mSandbeachScreenR.getRenderData().getMaterial().setFloat("right", 1.0f);
			mSandbeachScreenR.getRenderData().setRenderMask(GVRRenderMaskBit.Right);
			// The two arguments go straight into weight and fade, light is fixed at 1, and
			// video_start is 1 or 0 from the stored flag.
			mSandbeachSceneObject.getRenderData().getMaterial().setFloat("weight", waterMarkTransparency);
			mSandbeachSceneObject.getRenderData().getMaterial().setFloat("fade", backgroundTransparency);
			mSandbeachSceneObject.getRenderData().getMaterial().setFloat("light", 1);
			mSandbeachSceneObject.getRenderData().getMaterial().setFloat("video_start", mIsVideoStarted ? 1.0f : 0.0f);
		} else { // HOME_CINEMA
			for (int i = 0; i < mCinema[SAND_CINEMA].getChildrenCount(); i++) {
				mCinema[SAND_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(0);
			}
			for (int i = 0; i < mCinema[HOME_CINEMA].getChildrenCount(); i++) {
				mCinema[HOME_CINEMA].getChildByIndex(i).getRenderData().setRenderMask(GVRRenderMaskBit.Right | GVRRenderMaskBit.Left);
			}
			mCinemaScreenL.getRenderData().getMaterial().setFloat("right", 0.0f);
			mCinemaScreenL.getRenderData().setRenderMask(GVRRenderMaskBit.Left);
			mCinemaScreenR.getRenderData().getMaterial().setFloat("right", 1.0f);
			mCinemaScreenR.getRenderData().setRenderMask(GVRRenderMaskBit.Right);
			mCinemaSceneObject.getRenderData().getMaterial().setFloat("weight", waterMarkTransparency);
			mCinemaSceneObject.getRenderData().getMaterial().setFloat("fade", backgroundTransparency);
			mCinemaSceneObject.getRenderData().getMaterial().setFloat("light", 1);
			mCinemaSceneObject.getRenderData().getMaterial().setFloat("video_start", mIsVideoStarted ? 1.0f : 0.0f);
		}
	}
}
