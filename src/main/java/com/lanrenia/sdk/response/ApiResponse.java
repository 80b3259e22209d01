/*
 * Parses a server JSON reply into an ApiResponse, storing its integer "code" and string "msg"
 * through setters inherited from BaseResponse.
 */
package com.lanrenia.sdk.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends BaseResponse {

    public ApiResponse() {
    }

    /**
     * On bad JSON or a missing key the trace is printed and the model is still returned. If "code"
     * fails, code stays 0 and message stays null.
     */
    public static ApiResponse fromJson(String json) {
        ApiResponse model = new ApiResponse();
        try {
            JSONObject jo = new JSONObject(json);
            model.setCode(jo.getInt("code"));
            model.setMessage(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
