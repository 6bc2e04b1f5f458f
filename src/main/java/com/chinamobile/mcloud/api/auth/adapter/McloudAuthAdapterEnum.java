/*
 * Converts auth enum values between the Mcs node types and the Mcloud node types by matching
 * constant names in switch statements. A null argument gives null, and any constant without a case
 * falls to default and also gives null. PwdType, RegTyp and ResetType convert in both directions,
 * while UserType converts only from Mcs to Mcloud.
 */
package com.chinamobile.mcloud.api.auth.adapter;

import com.chinamobile.mcloud.api.auth.McloudAuthNode.PwdType;
import com.chinamobile.mcloud.api.auth.McloudAuthNode.RegTyp;
import com.chinamobile.mcloud.api.auth.McloudAuthNode.ResetType;
import com.chinamobile.mcloud.api.auth.McloudAuthNode.UserType;

public class McloudAuthAdapterEnum
{
	/**
	 * Maps each of the four password kinds to the constant with the same name; for example, Mcs
	 * dynamic returns Mcloud dynamic.
	 */
	public static PwdType passType (com.huawei.mcs.api.auth.McsAuthNode.PwdType param)
	{
		PwdType cparam = null;
		if (param != null) {
			switch (param)
			{
				case original: cparam = PwdType.original; break;
				case encrypted: cparam = PwdType.encrypted; break;
				case thirdParty: cparam = PwdType.thirdParty; break;
				case dynamic: cparam = PwdType.dynamic; break;
				// Reached by any Mcs PwdType constant other than the four above, and leaves the
				// result null.
				default: break;
			}
		}
		return cparam;
	}

	/**
	 * Reverse of the method above, from Mcloud PwdType back to Mcs PwdType, with the same null
	 * rules.
	 */
	public static com.huawei.mcs.api.auth.McsAuthNode.PwdType passType (PwdType cparam)
	{
		com.huawei.mcs.api.auth.McsAuthNode.PwdType param= null;
		if (cparam != null) {
			switch (cparam)
			{
				case original: param = com.huawei.mcs.api.auth.McsAuthNode.PwdType.original; break;
				case encrypted: param = com.huawei.mcs.api.auth.McsAuthNode.PwdType.encrypted; break;
				case thirdParty: param = com.huawei.mcs.api.auth.McsAuthNode.PwdType.thirdParty; break;
				case dynamic: param = com.huawei.mcs.api.auth.McsAuthNode.PwdType.dynamic; break;
				default: break;
			}
		}
		return param;
	}
	
	/**
	 * Only cellPhone has a case, so any other Mcs RegTyp constant returns null.
	 */
	public static RegTyp regType (com.huawei.mcs.api.auth.McsAuthNode.RegTyp param)
	{
		RegTyp cparam = null;
		if (param != null) {
			switch (param)
			{
				case cellPhone: cparam = RegTyp.cellPhone; break;
				default: break;
			}
		}
		return cparam;
	}

	/**
	 * Reverse of regType above; only cellPhone maps, and anything else returns null.
	 */
	public static com.huawei.mcs.api.auth.McsAuthNode.RegTyp regType (RegTyp cparam)
	{
		com.huawei.mcs.api.auth.McsAuthNode.RegTyp param= null;
		if (cparam != null) {
			switch (cparam)
			{
				case cellPhone: param = com.huawei.mcs.api.auth.McsAuthNode.RegTyp.cellPhone; break;
				default: break;
			}
		}
		return param;
	}
	
	/**
	 * Maps cellPhone and thirdParty by name; other constants return null.
	 */
	public static ResetType resetType (com.huawei.mcs.api.auth.McsAuthNode.ResetType param)
	{
		ResetType cparam = null;
		if (param != null) {
			switch (param)
			{
				case cellPhone: cparam = ResetType.cellPhone; break;
				case thirdParty: cparam = ResetType.thirdParty; break;
				default: break;
			}
		}
		return cparam;
	}

	public static com.huawei.mcs.api.auth.McsAuthNode.ResetType resetType (ResetType cparam)
	{
		com.huawei.mcs.api.auth.McsAuthNode.ResetType param= null;
		if (cparam != null) {
			switch (cparam)
			{
				case cellPhone: param = com.huawei.mcs.api.auth.McsAuthNode.ResetType.cellPhone; break;
				case thirdParty: param = com.huawei.mcs.api.auth.McsAuthNode.ResetType.thirdParty; break;
				default: break;
			}
		}
		return param;
	}
	
	/**
	 * Maps account, bindMobile, bindEmail and email by name; other constants return null.
	 */
	public static UserType userType (com.huawei.mcs.api.auth.McsAuthNode.UserType param)
	{
		UserType cparam = null;
		if (param != null) {
			switch (param)
			{
				case account: cparam = UserType.account; break;
				case bindMobile: cparam = UserType.bindMobile; break;
				case bindEmail: cparam = UserType.bindEmail; break;
				case email: cparam = UserType.email; break;
				default: break;
			}
		}
		return cparam;
	}
}
