/*
 * Holds five comment fields and writes them into a parameter map under pid, vid, user_id,
 * user_name and content when fillParams runs; the values are not checked.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class AddCommentParams extends BaseParams{

    String programId;
    String videoId;
    String userId;
    String userName;
    String content;

    public AddCommentParams(String programId, String videoId, String userId, String userName, String content) {
        this.programId = programId;
        this.videoId = videoId;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
    }

    /**
     * Writes the same five keys as the extended variant, without tk, plat or ip.
     */
    @Override
    public void fillParams(Map<String, String> params) {
        params.put("pid", programId);
        params.put("vid", videoId);
        params.put("user_id", userId);
        params.put("user_name", userName);
        params.put("content", content);
    }
}
