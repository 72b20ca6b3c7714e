/*
 * Copies playback request fields from a PlayModel into the parameter map, using the key constants
 * below. Only the reference to the model is kept, so its getters are read when fillParams runs,
 * not at construction. Any change made to the model in between shows up in the map.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;
import com.zalneren.lvr.superlvr.model.PlayModel;

import java.util.Map;

public class PlayParams extends BaseParams {
    /**
     * This value matters only to Java serialization of this object.
     */
    private static final long serialVersionUID = -7732240194688973554L;
    private static final String TYPE_KEY = "type";
    private static final String VIDEO_ID_KEY = "videoId";
    private static final String ALBUM_ID_KEY = "albumId";
    private static final String STREAM_KEY = "stream";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String SIG_KEY = "sig";
    private static final String RAND_KEY = "rand";
    private static final String UID_KEY = "uid";
    private static final String TOKEN_KEY = "token";

    PlayModel playModel;

    public PlayParams(PlayModel playModel) {
        this.playModel = playModel;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        // If the model is null, the map is left untouched and none of these nine keys are added.
        if (playModel != null) {
            params.put(TYPE_KEY, playModel.getVideoType());
            params.put(VIDEO_ID_KEY, playModel.getVideoId());
            params.put(ALBUM_ID_KEY, playModel.getAlbumId());
            params.put(STREAM_KEY, playModel.getStream());
            // Appending an empty string turns the timestamp into text, whatever its numeric type.
            params.put(TIMESTAMP_KEY, playModel.getTimestamp() + "");
            params.put(SIG_KEY, playModel.getSig());
            params.put(RAND_KEY, playModel.getRand());
            params.put(UID_KEY, playModel.getUid());
            params.put(TOKEN_KEY, playModel.getToken());
        }
    }
}
