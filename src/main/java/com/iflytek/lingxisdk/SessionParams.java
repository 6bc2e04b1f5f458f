/*
 * Builds the comma-separated key=value strings used to start a speech session: login params, app
 * params, and the session params and grammar for each type. The type is chosen by comparing the
 * type string with MscType names. Client settings come from a ClientInfo2, which is created from
 * the context on first use unless setConfig supplied one first. Login strings and known-type
 * session strings end with a '\0' char.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import com.iflytek.yd.speech.msc.interfaces.MscType;

public class SessionParams {

    public SessionParams(Context context)
    {
        this.context=context;
    }
    
    /**
     * Example: app_id "abc" and timeout 5000 give
     * "wap_proxy=<access>,vad_enable=false,auth=1,usr=<mac>|<carrier>,appid=abc,server_url=<url>,timeout=5000"
     * followed by '\0'.
     */
    public String buildLoginParams(String app_id, int timeout)
    {
        if(config==null)
        {
            config=new ClientInfo2(context);
        }
        String ans="wap_proxy="+config.getAccessType().toString()+",";
        
        ans=ans+"vad_enable=false,auth=1,";
        ans=ans+"usr="+config.getDeviceMac()+"|"+config.getCarrier()+",";
        ans=ans+"appid="+app_id+",";
        ans=ans+"server_url="+getServerUrl()+",";
        ans = ans + "timeout="+timeout+'\0';
        return ans;
    }

    public String getServerUrl() {
        return "http://dev.cloud.example:1028/index.htm";
    }

    public void setConfig(ClientInfo2 config) {
        this.config = config;
    }

    public String buildAppParams(String appId) {
        return "appid=" + appId + "," +"server_url="+getServerUrl();
    }

    /**
     * extid becomes the text "null" when the language is empty or null, because concatenating a
     * null reference yields that text. Only a sampleRate of exactly 16000 selects the 16k
     * settings; any other value, such as 8000 or 44100, gets the 8k ones.
     */
    public String buildParams(String type, int sampleRate)
    {
        if(config==null)
        {
        	config=new ClientInfo2(context);
        }
        String ans="wap_proxy="+config.getAccessType().toString()+",";
        String language=config.getLanguage();
        if(language!=null&&language.length()==0)
        {
            language=null;
        }
        ans=ans+"extid="+language+",";
		if (MscType.keyword.toString().equals(type)) {
			switch (sampleRate) {
			case 16000:
				ans = ans
						+ "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=16000,"
						+ "lang=vsearch,acous=vsearch,rate=16k"
						+ '\0';
				break;
			default:
				ans = ans
						+ "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=8000,"
						+ "lang=vsearch,acous=vsearch,rate=8k"
						+ '\0';
				break;
			}
        }
        else if(MscType.other.toString().equals(type)||MscType.sms.toString().equals(type))
        {
        	String sms = null;
        	switch (sampleRate) {
			case 16000:
				sms = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=16000,"
						+ "lang=sms,acous=anhui,rate=16k"
						+ '\0';
				break;
			default:
				sms = "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16;rate=8000,"
						+ "lang=sms,acous=anhui,rate=8k"
						+ '\0';
				break;
			}
            sms=wrapSmsValue(sms);
            ans=ans+sms;
        }
        else if (MscType.url.toString().equals(type))
		{
			switch (sampleRate) {
			case 16000:
				ans = ans
						+ "aue=speex-wb,ssm=1,auf=audio/L16;rate=16000"
						+ '\0';
				break;
			default:
				ans = ans
						+ "aue=speex-wb,ssm=1,auf=audio/L16;rate=8000"
						+ '\0';
				break;
			}
        }
        else if(MscType.contact.toString().equals(type))
        {
            // Contact sessions always use the 16000 rate, whatever sampleRate is.
            ans=ans+"aue=speex-wb,ssm=1,auf=audio/L16;rate=16000"
    				+ '\0';
        }
        else
        {
            // unknown types are returned unchanged
            ans=type;
        }
        // For an unknown type, the wap_proxy and extid prefix built above is dropped.
        return ans;
    }

    /**
     * keyword yields just "\0", other and sms pass "\0" through wrapValue, and url yields the ABNF
     * path plus '\0'. Any other type, including contact, is returned as given.
     */
    public String getGrammar(String type)
    {
    	if (MscType.keyword.toString().equals(type)) {
            type="\0";
        }
        else if(MscType.other.toString().equals(type)||MscType.sms.toString().equals(type))
        {
            type=wrapValue("\0");
        }
        else if (MscType.url.toString().equals(type))
		{
			type
					= "file:///c:/url.abnf"
					+ '\0';
        }
        return type;
    }
    
    /**
     * wrapValue and wrapSmsValue return their argument unchanged here. Subclasses can override
     * them to rewrite the grammar and the sms params.
     */
    public String wrapValue(String param)
    {
        return param;
    }

    public String wrapSmsValue(String param)
    {
        return param;
    }

    public String getExtraParams() {
        return null;
    }

    public String getLocalParams()
    {
    	return null;
    }

    protected ClientInfo2 config;

    protected Context context;
	
}
