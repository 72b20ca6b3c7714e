/*
 * Carries a contact string and feedback text, written into the map as contact and content.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class FeedbackParams extends BaseParams {
    /**
     * The fields are public, so callers can change them after construction and before fillParams
     * runs.
     */
    public String contact;
    public String content;

    public FeedbackParams(String contact, String content) {
        this.contact = contact;
        this.content = content;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("contact", contact);
        params.put("content", content);
    }
}
