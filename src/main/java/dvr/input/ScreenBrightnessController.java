/*
 * Reads and writes the system brightness and brightness mode through Settings.System, and sets the
 * current window's brightness through its layout params. closeScreenBrightness switches automatic
 * mode to manual, remembers the current non-zero brightness and sets both system and window
 * brightness to 0. openScreenBrightness restores the remembered level. Setter failures are
 * printed, while getter failures are swallowed and replaced with defaults.
 */
package dvr.input;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.aldero.dvr.sdk.DvrLog;

public class ScreenBrightnessController {
    public static String tag=ScreenBrightnessController.class.getName();
    /**
     * Last non-zero brightness seen by closeScreenBrightness; 0 means nothing saved, and then
     * openScreenBrightness does nothing.
     */
    int savedBrightness=0;

    /**
     * 获取屏幕的亮度模式
     * 0 手动，1 自动
     */
    public int getBrightnessMode(Context activity){
        // Stays 0, the manual-mode value, when the setting cannot be read.
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }
        return nowBrightnessValue;
    }


    /**
     * 获取屏幕的亮度
     * 亮度范围是0～255
     */
    public int getBrightness(Context activity){
        // Stays 255 when the setting cannot be read.
        int nowBrightnessValue = 255;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return nowBrightnessValue;
    }

    /**
     * 设置屏幕的模式
     */

    public void setBrightnessMode(Context activity, int mode){
        ContentResolver resolver = activity.getContentResolver();
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置屏幕的亮度
     * @param brightness 亮度范围应是0～255
     */

    public void setBrightness(Context activity, int brightness){
        ContentResolver resolver = activity.getContentResolver();
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前Window的亮度
     * @param brightness 只能是0～255
     */
    public void setWindowBrightness(Activity activity, int brightness){
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // Scales 0–255 to the 0.0–1.0 range of screenBrightness; for example, 128 becomes about
        // 0.502.
        float f = brightness / (float) 255;
        mLayoutParams.screenBrightness = f;
        mWindow.setAttributes(mLayoutParams);
    }

    public void closeScreenBrightness(Context context) {
        DvrLog.log(tag,"on closeScreenBrightness:"+ savedBrightness);
        if(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC==getBrightnessMode(context)){
            setBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        int currentBrightness=getBrightness(context);
        // Saving only non-zero values keeps a second close from overwriting the remembered level
        // with 0.
        if(currentBrightness!=0){
            savedBrightness=currentBrightness;
        }
        setBrightness(context, 0);
        // The cast requires the context to be an Activity, otherwise it throws ClassCastException.
        setWindowBrightness((Activity)context,0);
    }

    /**
     * Restores only the level; the brightness mode is not switched back to automatic.
     */
    public void openScreenBrightness(Context context){
        DvrLog.log(tag,"on openScreenBrightness");
        if(savedBrightness!=0){
            setBrightness(context, savedBrightness);
            setWindowBrightness((Activity)context,savedBrightness);
        }
    }
}
