/*
 * Runs at application startup: it installs a crash handler first, then builds a JSON configuration
 * and passes it to the probe agent. Any exception from the configuration step is logged and
 * swallowed.
 */
package cmcc.ueprob.test;

import android.app.Application;
import android.util.Log;

import cmcc.ueprob.agent.CrashHandler;
import cmcc.ueprob.agent.UEProbAgent;

import org.json.JSONObject;

public class UEApplication extends Application{

	@Override
	public void onCreate(){
			super.onCreate();
			
			CrashHandler crashHandler = CrashHandler.getInstance(this.getApplicationContext());
			crashHandler.init();
			
			initProbAgent();
	}
	
	private void initProbAgent(){
		try{
			JSONObject CCfg = new JSONObject();
            CCfg.put("service_api", "http://trace-collector.example:8080/TRACEProbeService/accept");
            CCfg.put("proxy_addr", (Object)null);
            CCfg.put("upload_policy", 29);
            CCfg.put("batch_policy", 11);
            
            UEProbAgent.InitialConfig(CCfg);
		}catch(Exception e){
			Log.e("", "UEProbActivity InitProb Exception");
			e.printStackTrace();
		}
	}
}
