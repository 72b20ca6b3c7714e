/*
 * Carries the fields of a comment request and, when fillParams is called, copies them into the
 * caller's map under short keys such as pid, vid, tk and plat. It holds the same five fields as
 * AddCommentParams plus token, platform and ip. Every value is stored as given, with no checks.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class AddCommentExtendedParams extends BaseParams{

    String programId;
    String videoId;
    String userId;
    String userName;
    String content;
    String token;
    String platform;
    String ip;

    public AddCommentExtendedParams(String programId, String videoId, String userId, String userName, String content, String token, String platform, String ip) {
        this.programId = programId;
        this.videoId = videoId;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.token = token;
        this.platform = platform;
        this.ip = ip;
    }

    /**
     * The key strings, not the field names, are what end up in the map, so renaming a field
     * changes nothing on the wire.
     */
    @Override
    public void fillParams(Map<String, String> params) {
        params.put("pid", programId);
        params.put("vid", videoId);
        params.put("user_id", userId);
        params.put("user_name", userName);
        params.put("content", content);
        params.put("tk", token);
        params.put("plat", platform);
        params.put("ip", ip);
    }
}
