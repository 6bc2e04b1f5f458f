package com.chinamobile.mcloud.api.auth;

import com.chinamobile.mcloud.api.auth.adapter.McloudAuthAdapterEnum;
import com.huawei.mcs.api.auth.McsAuthNode;

import java.util.Map;

/**
 * The facade's copy of a sign-in result node.
 */
public class McloudAuthNode {
	public enum UserType {
		account, bindMobile, bindEmail, email
	}

	public enum PwdType {
		original, encrypted, thirdParty, dynamic
	}

	public enum RegTyp {
		cellPhone
	}

	public enum ResetType {
		cellPhone, thirdParty
	}

	public UserType userType;
	public PwdType pwdType;
	public RegTyp regTyp;
	public ResetType resetType;
	public boolean isOffline;
	public int timeout;
	public Map<String, String> fields;

	public McloudAuthNode(McsAuthNode node) {
		if (node != null) {
			userType = McloudAuthAdapterEnum.userType(node.userType);
			pwdType = McloudAuthAdapterEnum.passType(node.pwdType);
			regTyp = McloudAuthAdapterEnum.regType(node.regTyp);
			resetType = McloudAuthAdapterEnum.resetType(node.resetType);
			isOffline = node.isOffline;
			timeout = node.timeout;
			fields = node.fields;
		}
	}
}
