/*
 * Request parameters for search auto-completion, sending the typed word under key "w".
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class SearchAutoParameter extends BaseParameter{
	private static final String KEY_SEARCH_WORD = "w";
	
	String word;
	public SearchAutoParameter(String word){
		this.word = word;
	}
	@Override
	public void fillParams(Map<String, String> params) {
		// Concatenating with "" turns a null word into the text "null" instead of putting a null
		// value.
		params.put(KEY_SEARCH_WORD, "" + word);
	}
	

}
