/*
 * Writes a search keyword, a page number and a limit into the parameter map under wd, page and
 * limit.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class SearchPageParams extends BaseParams {
    private static final String WD_KEY = "wd";
    private static final String PAGE_KEY = "page";
    private static final String LIMIT_KEY = "limit";

    String keyword;
    int page;
    int limit;

    public SearchPageParams(String keyword, int page, int limit) {
        this.keyword = keyword;
        this.page = page;
        this.limit = limit;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        // Because of the concatenation, a null keyword is stored as the text "null" rather than as
        // a null value.
        params.put(WD_KEY, "" + keyword);
        params.put(PAGE_KEY, "" + page);
        params.put(LIMIT_KEY, "" + limit);
    }
}
