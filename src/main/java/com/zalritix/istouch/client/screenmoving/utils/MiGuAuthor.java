/*
 * Builds a WSSE UsernameToken authentication header pair when an object is created. It takes the
 * current UTC time and a fresh 16-byte random nonce, then hashes nonce, time and the fixed
 * password with SHA-256. It puts the app key, digest, nonce and time into the X_WSSE value, beside
 * a fixed Authorization value. Both header strings are built once in the constructor. Each object
 * therefore carries its own nonce and timestamp.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.text.format.DateFormat;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 咪咕前置认证类
 */
public class MiGuAuthor {
    /** 咪咕的动态口令文件头 */
    private static final String userNameToken = "UsernameToken";
    /** App key */
    private static final String appKey = "APP_KEY_PLACEHOLDER";
    /** App password */
    private static final String APPSECRET = "APP_SECRET_PLACEHOLDER";
    
    /** 密码 */
    private static String Password="APP_SECRET_PLACEHOLDER" ;
    private String Nonce ="";
    private SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ssZZ");
    private String Created = "";
    private String PasswordDigest = "";
    /** 认证头 */
    private String Authorization ="";
    /** 认证内容 */
    private String X_WSSE ="";
    /**
     * Created and Nonce must be set before the digest, because the hashed text is Nonce, then
     * Created, then Password joined in that order.
     */
    public MiGuAuthor() {
        // 获取时间戳
        this.Created =(String) GetUTCTime();
        // 获取16个字节的随机数
        SecureRandom random =new SecureRandom();
        byte[] temp =new byte[16];
        random.nextBytes(temp);
        // The 16 random bytes become 32 lower-case hex characters. That hex text, not the raw
        // bytes, is what gets hashed and sent.
        Nonce = byte2String(temp);
        // 得到16进制的密码内容
        String temPWD = Nonce+Created+Password;
        StringBuilder sb =new StringBuilder();     
        sb.append("WSSE realm=\"SDP\"").append(",profile="+'"'+"UsernameToken"+'"')
        .append(",type="+'"'+"AppKey"+'"');
        Authorization=sb.toString();
        // 获取加密后的认证密文
        try {
            // If SHA-256 cannot be found, PasswordDigest stays "" and the header is still built,
            // with an empty digest.
            this.PasswordDigest =SHA_256(temPWD);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 拼接头文件
        StringBuilder sb2 =new StringBuilder(); 
        sb2.append("Username="+'"'+appKey+'"'+",")
        .append("PasswordDigest="+'"'+PasswordDigest+'"'+",")
        .append("Nonce="+'"'+Nonce+'"'+",")
        .append("Created="+'"'+Created+'"');
        // The regex strips every whitespace character, including the newline that Base64.DEFAULT
        // adds after the digest ("abc=\n" becomes "abc="). Only then is the one space after the
        // UsernameToken prefix added.
        this.X_WSSE =userNameToken+" "+Pattern.compile ("\\s*|\r|\n") .matcher (sb2.toString ()).replaceAll ("");
    }
    /**
     * 将字节数组转换为16进制字符串
     */
    private static String byte2String(byte[] paramArrayOfByte) {
        StringBuilder localStringBuilder = new StringBuilder();
        // A null array ends the loop at once and gives "".
        for (int i = 0; (paramArrayOfByte != null) && (i < paramArrayOfByte.length); i++) {
                // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes 255 and
                // prints as "ff" instead of a negative number.
                int j = paramArrayOfByte[i] & 0xFF;
                String str = Integer.toHexString(j);
                // Pads single digits, so 0x0A prints as "0a" and every byte takes exactly two
                // characters.
                if (str.length() == 1) {
                        localStringBuilder.append('0');
                }
                localStringBuilder.append(str);
        }
        return localStringBuilder.toString();
}
    /**
     * 将16进制字符串转化为SHA-256密文
     * 
     * @throws NoSuchAlgorithmException
     */
    private String SHA_256(String str) throws NoSuchAlgorithmException {
        String result;
        // getBytes uses the platform's default charset to encode the text.
        byte[] temp = str.getBytes();
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(temp);
        // A 32-byte SHA-256 digest encodes to 44 Base64 characters, followed by the line break
        // that DEFAULT adds.
        result = Base64.encodeToString(messageDigest.digest(),
                Base64.DEFAULT);
        return result;
    }
    /*
    * 获取UTC时间
    */ 
    public CharSequence GetUTCTime(){ 
        // The calendar uses the default time zone. The locale does not change the hour fields.
        Calendar cal = Calendar.getInstance(Locale.CHINA); 
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET); 
        int dstOffset = cal.get(Calendar.DST_OFFSET); 
        // Takes away the zone and daylight offsets so the local fields show UTC: 16:00 local at
        // UTC+8 becomes 08:00. The trailing 'Z' is literal text.
        cal.add(Calendar.MILLISECOND, -(dstOffset + zoneOffset)); 
        CharSequence cs = DateFormat.format("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'", cal); 
        return cs; 
    }
    
    
    public static String getAppkey() {
        return appKey;
    }
    public static String getAppsecret() {
        return APPSECRET;
    }
    public static String getUsernametoken() {
        return userNameToken;
    }
    public static String getPassword() {
        return Password;
    }
    public String getAuthorization() {
        return Authorization;
    }
    public String getNonce() {
        return Nonce;
    }
    /**
     * Setters change only their own field and do not rebuild Authorization or X_WSSE.
     */
    public void setNonce(String nonce) {
        Nonce = nonce;
    }
    public SimpleDateFormat getSdf() {
        return sdf;
    }
    public void setSdf(SimpleDateFormat sdf) {
        this.sdf = sdf;
    }
    public String getCreated() {
        return Created;
    }
    public void setCreated(String created) {
        Created = created;
    }
    public String getPasswordDigest() {
        return PasswordDigest;
    }
    public void setPasswordDigest(String passwordDigest) {
        PasswordDigest = passwordDigest;
    }
    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }
    public String getX_WSSE() {
        return X_WSSE;
    }
    public void setX_WSSE(String x_WSSE) {
        X_WSSE = x_WSSE;
    }
}
