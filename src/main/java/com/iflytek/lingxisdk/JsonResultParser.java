/*
 * Extracts recognised text from a speech result JSON string. It joins the first candidate "w" of
 * every entry in the "ws" array, looked up under "cnt" when present and at the top level
 * otherwise.
 */
package com.iflytek.lingxisdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析语音api返回的json结果
 */
public class JsonResultParser {
    /**
     * 解析语音识别返回的文本数据
     * 
     * @return
     */
    public static String parseWords(String resStr) {
        String sJSON = resStr;
        JSONTokener tokener = null;
        JSONObject joResult = null;
        JSONObject joContents = null;
        String content = "";
        tokener = new JSONTokener(sJSON);

        try {
            joResult = new JSONObject(tokener);
        } catch (JSONException e) {

        }
        // Input that is not a JSON object returns an empty string.
        if (joResult == null) {
            return content;
        }
        try {
            // cnt是JSONObject类型，没有时按整个结果解析
            try {
                joContents = joResult.getJSONObject("cnt");
            } catch (Exception e) {
                joContents = new JSONObject(new JSONTokener(sJSON));
            }

            JSONArray jaWords = joContents.getJSONArray("ws");

            for (int iWord = 0; iWord < jaWords.length(); iWord++) {
                JSONArray jaCandidateWord = jaWords.getJSONObject(iWord)
                        .getJSONArray("cw");

                // Entries with no candidates add nothing; for example, ws entries whose cw values
                // are "你" then "好" yield "你好".
                if (jaCandidateWord.length() > 0) {
                    JSONObject joCWord = jaCandidateWord.getJSONObject(0);
                    content += joCWord.getString("w");
                }
            }
        } catch (JSONException e) {
            // If a field is missing, the text gathered up to that point is returned.
            e.printStackTrace();
        }
        return content;
    }
}
