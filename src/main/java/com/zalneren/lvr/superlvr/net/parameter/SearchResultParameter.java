/*
 * Request parameters for one page of search results: the word, the page index and the page size.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class SearchResultParameter extends BaseParameter{
	String word;
	int currentPage;
	int pageLimit;
	private static final String RESULT_SEARCH_WORD = "wd";
	private static final String RESULT_PAGE_INDEX = "page";
	private static final String RESULT_PAGE_NUMBER = "limit";
	public SearchResultParameter(String word , int currentPage , int pageLimit){
		this.word = word;
		this.currentPage = currentPage;
		this.pageLimit = pageLimit;
	}
	@Override
	public void fillParams(Map<String, String> params) {
		// Concatenation makes every value a string; for example, a null word becomes "null", and
		// currentPage 3 with pageLimit 10 becomes "3" and "10".
		params.put(RESULT_SEARCH_WORD, "" + word);
		params.put(RESULT_PAGE_INDEX, "" + currentPage);
		params.put(RESULT_PAGE_NUMBER, "" + pageLimit);
	}

}
