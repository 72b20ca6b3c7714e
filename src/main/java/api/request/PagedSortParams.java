/*
 * Builds a paged, sorted query by writing id, page, limit and sort into the map, with the two ints
 * turned into decimal strings.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class PagedSortParams extends BaseParams {

    String id;
    int page;
    int limit;
    String sort;

    public PagedSortParams(String id, int page, int limit, String sort) {
        this.id = id;
        this.page = page;
        this.limit = limit;
        this.sort = sort;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", id);
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        // The sort string is passed through as given, and no value is checked.
        params.put("sort", sort);
    }
}
