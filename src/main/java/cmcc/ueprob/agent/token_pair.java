/*
 * Immutable key/token string pair used for JSON keys and placeholders; null arguments become empty
 * strings.
 */
package cmcc.ueprob.agent;

class token_pair {			
	private String key;
	private String token;

	public token_pair(String k, String t) {
		key = ""; token = "";
		if(k != null) { key = k; }
		if(t != null) { token = t; }
	}

	public String getKey() { return key;}
	public String getToken() { return token;}
}
