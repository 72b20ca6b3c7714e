/*
 * Wraps a move-trend message as a JSON object that always carries the version code and the
 * move-trend operation code, plus an optional trend type. Setters and parsing keep the trendType
 * field and the JSON in step, and toString gives the JSON text.
 */
package message;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveTrendMessage {

    public static final String KEY_MOVE_TREND_TYPE = "move_trend_type";

    private JSONObject json = null;
    private int trendType = 0;

    /**
     * Constructor.
     */
    public MoveTrendMessage() {
        initJson();
    }

    /**
     * Constructor with json format message.
     *
     * @param jsonStr
     */
    public MoveTrendMessage(String jsonStr) {
        initJson();
        // Version and operation code are set first and never read from the input, so only the
        // trend type is taken from the parsed string.
        parseJson(jsonStr);
    }

    private void initJson() {
        json = new JSONObject();
        putValue(MessageKeys.KEY_VERSION_CODE, MessageKeys.VERSION_VALUE);
        putValue(MessageKeys.KEY_OPERATION_CODE, MessageKeys.OPERATION_MOVE_TREND);
    }

    private void parseJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // If the key is absent or the string is not valid JSON, trendType stays 0 and the key
            // is left out.
            if (jsonObject.has(KEY_MOVE_TREND_TYPE)) {
                trendType = jsonObject.optInt(KEY_MOVE_TREND_TYPE);
                putValue(KEY_MOVE_TREND_TYPE, trendType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public JSONObject getJson() {
        return json;
    }

    public String toString() {
        return json.toString();
    }

    /**
     * A JSONException is printed and swallowed, leaving that key unchanged.
     */
    private void putValue(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTrendType(int trendType) {
        this.trendType = trendType;
        putValue(KEY_MOVE_TREND_TYPE, trendType);
    }

    public int getTrendType() {
        return trendType;
    }
}
