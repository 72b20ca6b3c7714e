/*
 * Reads status, errorCode and message from the top level of a profile-update reply. No bean is
 * needed, and missing fields become 0 or an empty string.
 */
package parser;

import model.UpdateResponse;

import org.json.JSONObject;

/**
 * 修改个人信息应答：status、errorCode、message
 */
public class UpdateParser extends BeanParser<UpdateResponse> {

	@Override
	protected UpdateResponse parse(JSONObject object) {
		UpdateResponse response = new UpdateResponse();
		response.setStatus(getInt(object, "status"));
		response.setErrorCode(getInt(object, "errorCode"));
		response.setMessage(getString(object, "message"));
		return response;
	}
}
