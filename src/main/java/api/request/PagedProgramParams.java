/*
 * Holds a program id plus page and limit numbers, and writes all three into the parameter map.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class PagedProgramParams extends BaseParams{

    String programId;
    int page;
    int limit;

    public PagedProgramParams(String programId, int page, int limit) {
        this.programId = programId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("pid", programId);
        // Concatenating with an empty string turns each int into decimal text, so page 2 becomes
        // "2".
        params.put("page", "" + page);
        params.put("limit", "" + limit);
    }
}
