/*
 * Base for requests that carry a changeable URL, a name and a JSON body supplied by subclasses;
 * the method defaults to POST unless a subclass overrides method().
 */
package sdk.common;

import org.json.JSONObject;

/**
 * Base request holding the target URL and the request method.
 */

abstract public class BaseRequest {
    protected String url;
    protected static String postMethod = "POST";
    protected static String getMethod = "GET";

    public BaseRequest(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract String name();

    protected String method() {
        return postMethod;
    }

    public String url() {
        return this.url;
    }

    abstract public JSONObject toJson();
}
