/*
 * Builds the play request from a PlayModel. The constructor keeps a reference to the model, and
 * fillParams later reads its type, ids, stream, timestamp, sig, rand, uid and token into the map
 * under the key constants. Because the reference is read only when fillParams runs, changes made
 * to the model between construction and that call are what gets sent.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;
import com.zalneren.lvr.superlvr.model.PlayModel;

import java.util.Map;

public class PlayParameter extends BaseParameter {
	 private static final long serialVersionUID = -7732240194688973554L;
	 /**
	  * May be null; fillParams then adds nothing.
	  */
	 PlayModel mPlayModel; 
	 private static final String KEY_TYPE = "type";  
	    private static final String KEY_AID = "albumId";  
	    private static final String KEY_VID = "videoId";  
	    private static final String KEY_STREAMCODE = "stream";  
	    private static final String KEY_TIMESTAMP = "timestamp";  
	    private static final String KEY_SIG = "sig";  
	    private static final String KEY_RAND = "rand";  
	    private static final String KEY_UID = "uid";  
	    private static final String KEY_TOKEN = "token";  
	 
	    /**
	     * Stores the reference without copying, so the caller and this object share the same
	     * PlayModel.
	     */
	    public PlayParameter(PlayModel playModel){
	    	mPlayModel = playModel;
	    }
	 
	@Override
	public void fillParams(Map<String, String> params) {
		// The null guard makes a missing model produce an empty set of play parameters instead of
		// an exception.
		if(mPlayModel!=null){
			params.put(KEY_TYPE, mPlayModel.getVideoType());
			params.put(KEY_VID, mPlayModel.getVideoId());
			params.put(KEY_AID, mPlayModel.getAlbumId());
			params.put(KEY_STREAMCODE, mPlayModel.getStream());
			// Concatenation turns the timestamp into decimal text, while sig, rand and token are
			// passed through exactly as the model holds them.
			params.put(KEY_TIMESTAMP, mPlayModel.getTimestamp() + "");
			params.put(KEY_SIG, mPlayModel.getSig());
			params.put(KEY_RAND, mPlayModel.getRand());
			params.put(KEY_UID, mPlayModel.getUid());
			params.put(KEY_TOKEN, mPlayModel.getToken());
		}
	}
}
