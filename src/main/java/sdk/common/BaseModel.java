package sdk.common;

import org.json.JSONObject;

/**
 * Base model that can be built from a JSON object.
 */
abstract public class BaseModel {
    public BaseModel() {
    }

    public BaseModel(JSONObject o) {
    }

}
