/*
 * Parses a reply body into an overall state, a state message and per-request elements. The
 * constructor reads a compression flag byte and one ignored byte, optionally inflates the rest,
 * skips a four-byte int and decodes one map with CyberProtocolTools.readFromStream. The map's
 * STATE and STATE_INFO become the overall state, and each entry of its response map becomes a
 * CyberAccResponseElement stored by request name.
 */
package com.nornetro.acc.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CyberAccResponse implements Serializable {
	private static final long serialVersionUID = -90902802922952655L;

	public static final int STATE_ERROR = -1;
	public static final int STATE_OK = 0;
	public static final int STATE_FAILURE = 1;

	protected int state = 0;

	protected String state_info = "OK";

	protected Map<String, CyberAccResponseElement> responseDataList = new HashMap<String, CyberAccResponseElement>();

	public CyberAccResponse(InputStream in) throws IOException,
			InvalidDataException {
		DataInputStream dis = new DataInputStream(in);
		// A non-zero first byte marks the remainder as zlib data; the second byte is read only to
		// move past it.
		byte zlib = dis.readByte();
		dis.readByte();
		if (zlib != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads to end of stream because the compressed length is not given in advance; a
			// zero-length read simply loops again.
			while (true) {
				int len = dis.read(buf);
				if (len > -1) {
					if (len > 0) {
						bos.write(buf, 0, len);
					}
				} else {
					byte[] buffer = bos.toByteArray();
					// The last four bytes of the body are never inflated, so a body shorter than
					// four bytes is rejected; for a 100-byte remainder, bytes 0 to 95 are
					// inflated.
					if (buffer.length < 4) {
						throw new InvalidDataException("Invalid length:" + buffer.length);
					}
					byte[] zlibData = new byte[buffer.length - 4];
					System.arraycopy(buffer, 0, zlibData, 0, zlibData.length);
					byte[] data = CyberProtocolTools.decompressZlib(zlibData);
					bos.close();
					ByteArrayInputStream bis = new ByteArrayInputStream(data);
					DataInputStream inflatedIn = new DataInputStream(bis);
					inflatedIn.readInt();
					@SuppressWarnings("unchecked")
					Map<String, Object> totalResult = (Map<String, Object>) CyberProtocolTools
							.readFromStream(inflatedIn);
					// The decoded top value must be a map whose STATE is an Integer. A missing
					// STATE throws NullPointerException on unboxing, and a value of another type
					// throws ClassCastException.
					state = (Integer) totalResult.get("STATE");
					state_info = (String) totalResult.get("STATE_INFO");

					@SuppressWarnings("unchecked")
					Map<String, Object> results = (Map<String, Object>) totalResult
							.get("response");
					if (results != null && results.size() > 0) {

						// Keys must be strings, and setData also gives each element its own state
						// when its value is a map.
						for (String key : results.keySet()) {
							Object value = results.get(key);
							CyberAccResponseElement de = new CyberAccResponseElement();
							de.setRequestName(key);
							de.setData(value);
							append(de);
						}
					}
					break;
				}
			}
		} else {
			// An uncompressed body has the same leading int and map layout as the inflated data,
			// so this branch mirrors the one above.
			dis.readInt();
			@SuppressWarnings("unchecked")
			Map<String, Object> totalResult = (Map<String, Object>) CyberProtocolTools
					.readFromStream(dis);

			state = (Integer) totalResult.get("STATE");
			state_info = (String) totalResult.get("STATE_INFO");

			@SuppressWarnings("unchecked")
			Map<String, Object> results = (Map<String, Object>) totalResult
					.get("response");
			if (results != null && results.size() > 0) {

				for (String key : results.keySet()) {
					Object value = results.get(key);
					CyberAccResponseElement de = new CyberAccResponseElement();
					de.setRequestName(key);
					de.setData(value);
					append(de);
				}
			}
		}
	}

	public void setState(int state, String state_info) {
		this.state = state;
		this.state_info = state_info;
	}

	public void setStateOK() {
		this.state = STATE_OK;
		this.state_info = "OK";
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @return the state_info
	 */
	public String getState_info() {
		return state_info;
	}

	/**
	 * @param state_info
	 *            the state_info to set
	 */
	public void setState_info(String state_info) {
		this.state_info = state_info;
	}

	/**
	 * 
	 * @param requestName
	 *            String
	 * @return CyberAccResponseElement
	 */
	public CyberAccResponseElement getResponseElement(String requestName) {
		return responseDataList.get(requestName);
	}

	/**
	 * 
	 * @param respDe
	 *            CyberAccResponseElement
	 */
	public void append(CyberAccResponseElement respDe) {
		// Elements are stored by request name, so a later element with the same name replaces the
		// earlier one.
		responseDataList.put(respDe.getRequestName(), respDe);
	}

}
