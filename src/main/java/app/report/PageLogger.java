/*
 * Static helpers for usage reporting, with no shared state. Some only write a line to the Android
 * log under the tag reportlog. Some pass a page id to ActivityPauseHandler.reportPage. The rest
 * build a map of string values and pass it, with an event id and an integer, to
 * ActivityPauseHandler.reportEvent, and some of these also log. Ids and map keys are strings, and
 * key spelling differs between methods, such as Time and time.
 */
package app.report;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cm.ActivityPauseHandler;

import java.util.HashMap;
import java.util.Map;

public class PageLogger {

    /**
     * Only writes to the log: context is unused and nothing reaches ActivityPauseHandler. The same
     * holds for logPage21Key to logPage28Key, logPage23, logPage27, logPage and logPage6Key,
     * whereas logPage3 and logPage14 also report.
     */
    public static void logPageWithKey(Context context, String pageId, String key) {
        Log.i("reportlog", " pageid = "+pageId+" key = "+key);
    }
    public static void logPage28Key(Context context, String key) {
        Log.i("reportlog", " pageid = 28 key = "+key);
    }
    public static void logPage27(Context context) {
        Log.i("reportlog", " pageid = 27");
    }
    public static void logPage26Key(Context context, String key) {
        Log.i("reportlog", " pageid = 26  key = "+key);
    }
    public static void logPage23Key(Context context, String key) {
        Log.i("reportlog", " pageid = 23  key = "+key);
    }

    public static void logPage23(Context context) {
        Log.i("reportlog", " pageid = 23 ");
    }

    /**
     * The video detail page (21): its callers log the page, then the tab or control with
     * logPageWithKey(context, "21", key).
     */
    public static void logPage(Context context) {
        Log.i("reportlog", " pageid = 21 ");
    }
    public static void logPage22Key(Context context, String key) {
        Log.i("reportlog", " pageid = 22  key = "+key);
    }
    public static void logPage21Key(Context context, String key) {
        Log.i("reportlog", " pageid = 21  key = "+key);
    }

    /**
     * Sends event 25 with the video name under videoID, the time and the device id. The last
     * argument is time parsed as an int, so "120" is sent as 120 and a non-numeric time throws
     * NumberFormatException. With a null context nothing is sent or logged.
     */
    public static void reportVideoPlay(Context context, String videoName,String time){
        Map<String, String> data=new HashMap<>();
        data.put("videoID",videoName);
        data.put("time",time);
        if (context!=null) {
            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.i("reporttrace vvplay"," deviceid = "+telephonyManager.getDeviceId());
            data.put("deviceId",telephonyManager.getDeviceId());
            ActivityPauseHandler.reportEvent(context,"25",data  ,Integer.parseInt(time));
        }
    }

    /**
     * Same shape as reportVideoPlay, sending event 24 with the time under the key Time plus the
     * device id. A null context skips the report, and time must parse as an int.
     */
    public static void reportLandingPage(Context context, String time){
        Map<String, String> data=new HashMap<>();
        data.put("Time",time);
        if (context!=null) {
            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.i("reporttrace landmainpage"," deviceid = "+telephonyManager.getDeviceId());
            data.put("deviceId",telephonyManager.getDeviceId());
            ActivityPauseHandler.reportEvent(context,"24",data,Integer.parseInt(time));
        }
    }


    /**
     * reportVideoSelect, reportVideoName and reportVideoTime all send event 16 and differ in their
     * map and in the last argument, 1, 2 and 3. None of them checks context for null.
     */
    public static void reportVideoSelect(Context context, String key) {
        Map<String, String> data=new HashMap<>();
        data.put("videoID",key);

        ActivityPauseHandler.reportEvent(context,"16",data,1);
        Log.i("reportlog", " pageid = 16  key = "+key);

    }
    public static void reportVideoName(Context context, String videoID,String videoName) {
        Map<String, String> data=new HashMap<>();
        data.put("videoName",videoName);
        data.put("videoID",videoID);

        ActivityPauseHandler.reportEvent(context,"16",data,2);

    }
    public static void reportVideoTime(Context context, String videoID,String videoName,String time) {
        Map<String, String> data=new HashMap<>();
        data.put("videoName",videoName);
        data.put("videoID",videoID);
        data.put("time",time);
        ActivityPauseHandler.reportEvent(context,"16",data,3);
        Log.i("reportlog", " pageid = 16 ");
    }
    /**
     * Reports page 14 and also logs it; of the reportPage methods below, only reportPage10 logs as
     * well.
     */
    public static void logPage14(Context context) {

        ActivityPauseHandler.reportPage(context,"14");
        Log.i("reportlog", " pageid = 14 ");
    }

    public static void reportPage13(Context context) {
        ActivityPauseHandler.reportPage(context,"13");
    }
    public static void reportPage12(Context context) {

        ActivityPauseHandler.reportPage(context,"12");
    }
    public static void reportPage11(Context context) {
        ActivityPauseHandler.reportPage(context,"11");
    }
    public static void reportPage10(Context context) {
        ActivityPauseHandler.reportPage(context,"10");
        Log.i("reportlog", " pageid = 10 ");
    }
    public static void reportPage9(Context context) {
        ActivityPauseHandler.reportPage(context,"9");
    }
    public static void reportPage8(Context context) {

        ActivityPauseHandler.reportPage(context,"8");
    }
    public static void reportPage7(Context context) {

        ActivityPauseHandler.reportPage(context,"7");
    }

    /**
     * The personal centre's clicks: login 7, register 8, help 11, feedback 12, about 13 and check
     * update 14, the same events as reportPage7/8/11/12/13 and logPage14.
     */
    public static void reportLoginClick(Context context) {
        reportPage7(context);
    }

    public static void reportRegisterClick(Context context) {
        reportPage8(context);
    }

    public static void reportHelpClick(Context context) {
        reportPage11(context);
    }

    public static void reportFeedbackClick(Context context) {
        reportPage12(context);
    }

    public static void reportAboutClick(Context context) {
        reportPage13(context);
    }

    public static void reportCheckUpdateClick(Context context) {
        logPage14(context);
    }

    public static void reportPage6(Context context) {
        ActivityPauseHandler.reportPage(context,"6");
    }

    public static void logPage6Key(Context context, String key) {
        Log.i("reportlog", " pageid = 6  key = "+key);
    }
    /**
     * Sends event 5 with the sort name under SortName and 1 as the last argument.
     */
    public static void reportSortName(Context context,String SortName) {
        Map<String, String> data=new HashMap<>();
        data.put("SortName",SortName);
        ActivityPauseHandler.reportEvent(context,"5",data,1);
    }

    public static void reportChannelName(Context context,String channelName) {
        Map<String, String> data=new HashMap<>();
        data.put("channelName",channelName);
        ActivityPauseHandler.reportEvent(context,"4",data,1);
        Log.i("reportlog", " pageid = 30  key = "+channelName);
    }
    public static void logPage3(Context context) {

        ActivityPauseHandler.reportPage(context,"3");
        Log.i("reportlog", " pageid = 3 ");
    }

    /**
     * Sends event 1 with the tab key under Tab, then logs it.
     */
    public static void reportTab(Context context,String key) {
        Map<String, String> data=new HashMap<>();
        data.put("Tab",key);
        ActivityPauseHandler.reportEvent(context,"1",data,1);
        Log.i("reportlog", " pageid = 1  key = "+key);
    }

    /**
     * pageNum is zero-based: the report sends pageNum + 1 under Page while the log shows pageNum,
     * so 0 is sent as "1" and logged as 0.
     */
    public static void reportPageNumber(Context context, int pageNum) {
        Map<String, String> data=new HashMap<>();
        data.put("Page",""+(pageNum+1));
        ActivityPauseHandler.reportEvent(context,"2",data,1);
        Log.i("reportlog", " pageid = 2  key = "+pageNum);
    }
}
