/*
 * Callback through which one JSON object result is delivered.
 */
package com.iflytek.lingxisdk;

import org.json.JSONObject;

public interface JsonCallback
{
    void onResult(JSONObject result);
}
