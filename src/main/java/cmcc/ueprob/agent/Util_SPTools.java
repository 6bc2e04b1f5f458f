/*
 * Wraps the SDK's private SharedPreferences stores, each named by a fixed prefix plus the host
 * package name, so every host app gets its own stores. The header JSON, daily update status, app
 * statement and user ID each live in a separate store. The writers use commit, which finishes the
 * write to disk before returning.
 */
package cmcc.ueprob.agent;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class Util_SPTools {
	private static final String PREFIX_HEADER_FILE = "ueprob_header_name_";
	private static final String PREFIX_UPDATE_STATUS = "ueprob_update_status_";
	private static final String PREFIX_APP_STATEMENT = "ueprob_app_statement_";
	private static final String PREFIX_USER_ID = "ueprob_user_id_";
	
	public static String GetHeaderFileName(Context ctx) {
	    return new StringBuilder(PREFIX_HEADER_FILE).append(ctx.getPackageName()).toString();
	}
	 
	public static SharedPreferences GetHeaderFileSP(Context ctx)
	{
		// The store name appends the package name to GetHeaderFileName, which already ends with
		// it. DelHeaderFileSP clears this store, while its deleteFile call uses the name from
		// GetHeaderFileName.
		return ctx.getSharedPreferences(new StringBuilder(String.valueOf(GetHeaderFileName(ctx))).append(ctx.getPackageName()).toString(), Context.MODE_PRIVATE);
	}
	
	public static void WriteHeaderFileSP(Context ctx, JSONObject jHeader) {
	    if (jHeader != null) 
	    {
	    	SharedPreferences sp = GetHeaderFileSP(ctx);
			SharedPreferences.Editor editor = sp.edit();
			
			// The whole header is stored as one JSON string under the header token key, replacing
			// any earlier value.
			editor.putString(JSONUtilities.tkn_header.getKey(), jHeader.toString());
			editor.commit();
		}
	}
	
	public static void DelHeaderFileSP(Context ctx) {
	    ctx.deleteFile(GetHeaderFileName(ctx));
	    GetHeaderFileSP(ctx).edit().clear().commit();
	}
	
	public static SharedPreferences GetUpdateStatus(Context ctx) {
	    return ctx.getSharedPreferences(new StringBuilder(PREFIX_UPDATE_STATUS).append(ctx.getPackageName()).toString(), Context.MODE_PRIVATE);
	}
	
	public static void SetUpdateStatus(Context ctx, String successData) {
		SharedPreferences sp = GetUpdateStatus(ctx);
		SharedPreferences.Editor editor = sp.edit();
		// The key is today's yyyy-MM-dd date, so one entry is kept per day and a later call on the
		// same day overwrites it.
		editor.putString(Utilities.GetDateFormatStr(), successData);
		editor.commit();
	}
	
	public static SharedPreferences GetAppStatement(Context ctx) {
	    return ctx.getSharedPreferences(new StringBuilder(PREFIX_APP_STATEMENT).append(ctx.getPackageName()).toString(), Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences GetUserID(Context ctx) {
	    return ctx.getSharedPreferences(new StringBuilder(PREFIX_USER_ID).append(ctx.getPackageName()).toString(), Context.MODE_PRIVATE);
	}
	
	public static void SetUserID(Context ctx, String userID) {
		 SharedPreferences sp = GetUserID(ctx);
		 SharedPreferences.Editor editor = sp.edit();
		 // CreateHeaderJson reads this value back and uses "unknown" when it was never set.
		 editor.putString(JSONUtilities.tkn_userid.getKey(), userID);
		 editor.commit();
	}
}
