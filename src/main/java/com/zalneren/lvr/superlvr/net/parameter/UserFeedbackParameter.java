/*
 * Request parameters for user feedback, sending contact and content.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class UserFeedbackParameter extends BaseParameter {
    /**
     * Both fields are public, so they can be changed after construction, and fillParams sends
     * whatever they hold at the time it runs.
     */
    public String contact;
    public String content;

    public UserFeedbackParameter(String contact, String content) {
        super();
        this.contact = contact;
        this.content = content;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("contact", contact);
        params.put("content", content);
    }

}
