/*
 * Defines a request whose parser is chosen from the shape of the JSON reply, and stores the parsed
 * result as either the network or the cache response. The constructors chain to the two-argument
 * form, with null and 0 as defaults. enqueue adds the request to the shared RequestManager queue
 * and returns the request itself. executeSync runs it through the same queue and returns the
 * Response. parseResult rejects empty content and maps invalid JSON to DataIsErrException before
 * delegating to the parser.
 */
package app.login;

import android.text.TextUtils;

import model.LoginResult;

import network.NetworkResult;
import network.Request;
import network.RequestManager;
import network.Response;

import parser.BeanParser;
import parser.BodyParser;
import parser.DefaultParser;

import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoJsonRequest<T extends LoginResult> extends Request<T> {
    /**
     * Passed to the parser before each parse; it is null when the no-argument constructor was
     * used.
     */
    private Class<T> dataClass;

    /**
     * Forwarded to whichever parser parseResult constructs.
     */
    private int parserType;

    public SsoJsonRequest() {
        this(null);
    }

    public SsoJsonRequest(Class<T> dataClass) {
        this(dataClass, 0);
    }

    public SsoJsonRequest(Class<T> dataClass,int parserType) {
        this.dataClass = dataClass;
        this.parserType = parserType;
    }

    /**
     * final keeps queueing the same in subclasses; returning this allows call chaining.
     */
    @Override
    public final Request<T> enqueue() {
        RequestManager.getRequestQueue().add(this);
        return this;
    }

    @Override
    public Response<T> executeSync() {
        return RequestManager.getRequestQueue().execute(this);
    }

    @Override
    protected void parseResult(NetworkResult result, NetworkResult.Source resultType) throws JsonCanNotParseException, ParseException, DataIsNullException, DataIsErrException, DataNoUpdateException, TokenLoseException {
        if (result == null || TextUtils.isEmpty(result.content)) {
            throw new DataIsNullException();
        }
        String data = result.content;
        try {
            // A parser is chosen only when none is set yet. A parser set beforehand, or by an
            // earlier call, is kept, and then the content is not test-parsed here at all.
            if (parser == null) {
                JSONObject jsonObject = new JSONObject(data);
                // "body" is tested before "bean", so an object with both keys gets BodyParser.
                // {"bean":{}} gets BeanParser, and any other object gets DefaultParser.
                if (jsonObject.has("body")) {
                    setParser(new BodyParser(parserType));
                } else if (jsonObject.has("bean")) {
                    setParser(new BeanParser(parserType));
                } else {
                    setParser(new DefaultParser(parserType));
                }
            }
        } catch (JSONException e) {
            // This also covers content that is not a JSON object, such as "[1,2]".
            throw new DataIsErrException();
        }
        if (parser != null){
            parser.setDataClass(dataClass);
            // Only the NETWORK source fills networkResponse; any other source value stores the
            // result in cacheResponse.
            if (resultType == NetworkResult.Source.NETWORK) {
                networkResponse = parser.parse(data);
            } else {
                cacheResponse = parser.parse(data);
            }
        }
    }
}
