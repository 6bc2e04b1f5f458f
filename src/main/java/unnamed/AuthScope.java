/*
 * Describes the scope a credential applies to: host, port, realm and scheme, where null (and port
 * -1) stand for "any". Host is lowercased and scheme uppercased on construction, so those two
 * compare without regard to case, while realm keeps its case. match scores how closely two scopes
 * fit. equals and hashCode use all four fields, so scopes can act as map keys.
 */
package unnamed;

import java.util.Locale;

public class AuthScope
{
    /**
     * All three wildcards are null, so the != tests against them in match are null checks.
     */
    public static final String ANY_HOST = null;
    public static final String ANY_REALM = null;
    public static final String ANY_SCHEME = null;
    public static final AuthScope ANY = new AuthScope(ANY_HOST, -1, ANY_REALM, ANY_SCHEME);
    private final String host;
    
    private final int port;
    
    private final String realm;
    
    private final String scheme;
    
    public AuthScope(String paramString1, int paramInt, String paramString2, String paramString3)
    {   
        String s;
        String authscope;
        if(paramString1 == null)
                s = ANY_HOST;
        else
                s = paramString1.toLowerCase(Locale.ENGLISH);
        host = s;
        // Every negative port collapses to -1; for example, -5 and -1 both become the "any port"
        // value and compare equal.
        if(paramInt < 0)
                paramInt = -1;
        port = paramInt;
        if(paramString2 == null)
                authscope = ANY_REALM;
        else
                authscope = paramString2;
        realm = authscope;
        if(paramString3 == null)
                authscope = ANY_SCHEME;
        else
                authscope = paramString3.toUpperCase(Locale.ENGLISH);
        scheme = authscope;
    }
    
    /**
     * Takes host and port from the CacheKey and delegates to the main constructor, so the same
     * case and port normalisation applies.
     */
    public AuthScope(CacheKey cachekey, String s, String s1) {
        this(cachekey.getHost(), cachekey.getPort(), s, s1);
    }
    
    /**
     * Returns -1 as soon as a field differs and neither side is a wildcard. Otherwise it adds 1
     * for equal scheme, 2 for equal realm, 4 for equal port and 8 for equal host. A full match
     * scores 1+2+4+8 = 15, while ports 80 against 8080 return -1.
     */
    public int match(AuthScope authscope)
    {
        int i = 0;
        if(!HashHelper.isEqual(scheme, authscope.scheme)) {
            if (scheme != ANY_SCHEME && authscope.scheme != ANY_SCHEME) {
            i = -1;
            return i;
            } 
        } else
            i = ++i;
        if(!HashHelper.isEqual(realm, authscope.realm)) {
            if (realm != ANY_REALM && authscope.realm != ANY_REALM) {
            i = -1;
            return i;
            }
        } else
            i += 2;
        if(port != authscope.port) {
            if (port != -1 && authscope.port != -1) {
            i = -1;
            return i;
            }
        } else
            i += 4;
        // Host is checked last; two different concrete hosts discard the points gathered so far
        // and yield -1.
        if(HashHelper.isEqual(host, authscope.host))
            i += 8;
        else
            if (host != ANY_HOST && authscope.host != ANY_HOST)
        i = -1;
        return i;
    }
    
    /**
     * Equal only when host, port, realm and scheme all match, checked in that order. Each later
     * field is compared only if the earlier ones matched.
     */
    public boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj == null) {
            flag = false;
        } else if(obj != this) {
            if(!(obj instanceof AuthScope)) {
                flag = super.equals(obj);
            } else {
                AuthScope aurhscope = (AuthScope)obj;
                if(!HashHelper.isEqual(host, aurhscope.host) ) {
                    flag = false;
                } else {
                    if(port != aurhscope.port){
                        flag = false;
                    } else{
                        if(!HashHelper.isEqual(realm, aurhscope.realm))
                                flag = false;
                        else{
                                if(!HashHelper.isEqual(scheme, aurhscope.scheme))
                                    flag = false;
                        }
                    }   
                }
            }
        } 
        return flag;
    }
    
    
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        if(scheme != null) {
            stringbuilder.append(scheme.toUpperCase(Locale.ENGLISH));
            stringbuilder.append(' ');
        }
        if(realm != null) {
            stringbuilder.append('\'');
            stringbuilder.append(realm);
            stringbuilder.append('\'');
        } else {
            stringbuilder.append("<any realm>");
        }
        if(host != null) {
            stringbuilder.append('@');
            stringbuilder.append(host);
            if(port >= 0) {
                stringbuilder.append(':');
                stringbuilder.append(port);
            }
        } 
        return stringbuilder.toString();
    }
    
    public int hashCode()
    {
        
        // Starts from seed 17 and folds in the same four fields equals compares, so equal scopes
        // get equal hashes.
        int i = HashHelper.hashObject(17, host);
        i = HashHelper.hashInt(i, port);
        i = HashHelper.hashObject(i, realm);
        i = HashHelper.hashObject(i, scheme);
        return i;
    }
}
