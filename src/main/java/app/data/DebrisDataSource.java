/*
 * Loads bundled test data for debris sections. loadTestData has to run first, with useTestData
 * set, to parse the testdata.txt asset into a shared JSONObject. getHomeList and
 * getVideoDetailDebrisList then turn its homeList and videoDetailDebris values into
 * DebrisItemModel lists with Gson.
 */
package app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DebrisDataSource {

    /**
     * A static switch checked only by loadTestData; while it is false nothing is loaded, and both
     * getters return null.
     */
    public static boolean useTestData = false;


    public static void loadTestData(Context context) {
        if (useTestData) {
            try {
                String json = readAssetText(context, "testdata.txt");
                testData = new JSONObject(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String readAssetText(Context context, String assetName) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(assetName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String text = new String(buffer, "utf-8");
            inputStream.close();
            if (text != null) {
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when opening or reading the asset fails.
        return "";
    }


    public static List<DebrisItemModel> getHomeList() {
        List<DebrisItemModel> items = null;
        try {
            // If testData was never loaded this throws, and the catch returns null; a missing key
            // ends the same way.
            String json = testData.getString("homeList");

            Gson gson = new Gson();
            Type typeOfT = new TypeToken<List<DebrisItemModel>>() {
            }
                    .getType();
            // getString gives the value as JSON text, which Gson parses into the list type
            // captured by the TypeToken.
            items = gson.fromJson(json, typeOfT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    private static JSONObject testData;


    private static DebrisDataSource instance;

    public static List<DebrisItemModel> getVideoDetailDebrisList() {
        List<DebrisItemModel> items = null;
        try {
            String json = testData.getString("videoDetailDebris");

            Gson gson = new Gson();
            Type typeOfT = new TypeToken<List<DebrisItemModel>>() {
            }
                    .getType();
            // Parsed the same way as getHomeList, and it returns null under the same failures.
            items = gson.fromJson(json, typeOfT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }


}
