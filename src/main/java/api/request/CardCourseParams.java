/*
 * Pairs a card key with a course id and writes both into the parameter map when fillParams is
 * called.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class CardCourseParams extends BaseParams {
    String cardKey;
    String courseId;

    public CardCourseParams(String cardKey, String courseId) {
        this.cardKey = cardKey;
        this.courseId = courseId;
    }

    @Override
    public void fillParams(Map<String, String> params) {

        // The key casing is mixed: cardKey but courseid.
        params.put("cardKey", cardKey);
        params.put("courseid", courseId);
    }
}
