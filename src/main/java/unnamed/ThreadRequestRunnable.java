/*
 * Sends the request's parameters as an encrypted JSON post and reports the decrypted reply through
 * the request's handler. A 50-character random string, encoded and wrapped in the request prefix
 * and suffix, is the key for the payload; the same string is also sent URL-encoded as "key". The
 * reply's key is decoded and wrapped in the response prefix and suffix to decrypt its content. A
 * null reply or any exception yields resultCode -1 with no ret_content.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ThreadRequestRunnable implements Runnable {
	final ThreadRequest request;

	ThreadRequestRunnable(ThreadRequest request) {
		this.request = request;
	}

	public void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 1;
		
		try {
			Log.d("HttpsThreadRequest", "run thread");
			String json = JsonUtil.toJson(request.params);
			String randomStr = RandomStringUtil.generate(50);
			// the cipher key wraps the encoded random string, which is also sent as "key"
			String encodeKeyStr = CipherUtil.encrypt(json, "<request-key-prefix>" + StringCodec.encode(randomStr) + "<request-key-suffix>");
			
			String key = URLEncoder.encode(randomStr, "utf-8");
			String content = URLEncoder.encode(encodeKeyStr,"utf-8");
			
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("key", key);
			params.put("content", content);
			HttpPoster postAtomat = new HttpPoster();
			String ret = postAtomat.post("", params, 10000);
			if(ret != null) {
				JSONObject retObject = new JSONObject(ret);
				
				String retKey = retObject.getString("key");
				String unEncodeKeyStr = StringCodec.decode(URLDecoder.decode(retKey,"utf-8"));
				String keyPair = "<response-key-prefix>" + unEncodeKeyStr + "<response-key-suffix>";
				
				String retContent = retObject.getString("content");
				String decodeStr = CipherUtil.decrypt(retContent, keyPair);
				// The decrypted text is itself URL-encoded JSON, so it is decoded before parsing.
				decodeStr = URLDecoder.decode(decodeStr,"utf-8");
				
				JSONObject jsonObject = new JSONObject(decodeStr);
				// A missing resultCode throws and falls into the -1 branch.
				bundle.putString("resultCode", jsonObject.getString("resultCode"));
				bundle.putString("ret_content", jsonObject.toString());
			}
			else {
				bundle.putString("resultCode", "-1");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			bundle.putString("resultCode", "-1");
		}

		message.setData(bundle);
		request.handler.sendMessage(message);
	}
}
