/*
 * Implements McsAuthApi as a thin factory: each method except loginStatus wraps its arguments in a
 * new operation object from com.huawei.mcs.auth.operation and returns it as a McsBaseOperation.
 * The class holds no fields, so every call yields an independent operation. The client or
 * taskOwner and the listener are forwarded unchanged to each constructor.
 */
package com.huawei.mcs.auth.sdk;

import com.huawei.mcs.api.auth.McsAuthApi;
import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.auth.operation.AuthLogin;
import com.huawei.mcs.auth.operation.AuthLogout;
import com.huawei.mcs.auth.operation.AuthRefresh;
import com.huawei.mcs.auth.operation.CheckUpdate;
import com.huawei.mcs.auth.operation.PCModifyPwd;
import com.huawei.mcs.auth.operation.PrepairRegister;
import com.huawei.mcs.auth.operation.PrepairResetPwd;
import com.huawei.mcs.auth.operation.Register;
import com.huawei.mcs.auth.operation.ResetPwd;
import com.huawei.mcs.base.operation.McsBaseOperation;

public class McsAuthSdk implements McsAuthApi {

	@Override
	public McsBaseOperation authLogin(Object client, McsAuthListener authListener, String userID, String password,
			String srcVerKey, McsAuthNode.UserType userType, McsAuthNode.PwdType pwdType) {
		// Arguments are forwarded in the same order the method receives them.
		return new AuthLogin(client, authListener, userID, password, srcVerKey, userType, pwdType);
	}

	@Override
	public McsBaseOperation authLogout(Object client, McsAuthListener authListener, boolean diffDevType) {
		return new AuthLogout(client, authListener, diffDevType);
	}

	@Override
	public McsBaseOperation authRefresh(Object client, McsAuthListener authListener, boolean diffNoType) {
		return new AuthRefresh(client, authListener, diffNoType);
	}

	@Override
	public McsBaseOperation checkUpdate(Object client, McsAuthListener authListener, String srcVerKey) {
		// CheckUpdate takes srcVerKey before the listener, so this argument order differs from the
		// other constructors.
		return new CheckUpdate(client, srcVerKey, authListener);
	}

	@Override
	public void loginStatus() {
	}

	@Override
	public McsBaseOperation modifyPwd(Object client, McsAuthListener authListener, String authCode, String newPassword) {
		return new PCModifyPwd(client, authListener, authCode, newPassword);
	}

	@Override
	public McsBaseOperation prepairRegister(Object client,McsAuthListener authListener,
			String mobile, McsAuthNode.RegTyp regType) {
		return new PrepairRegister(client, authListener, mobile);
	}

	@Override
	public McsBaseOperation prepairResetPwd(Object taskOwner,McsAuthListener authListener,String mobile, McsAuthNode.ResetType resetType) {
		// Passes resetType through unchanged, together with the mobile number.
		return new PrepairResetPwd(taskOwner, authListener, mobile, resetType);
	}

	@Override
	public McsBaseOperation register(Object taskOwner,McsAuthListener authListener, String mobile, String pwd,
			McsAuthNode.RegTyp typ, String authCode) {
		// Register receives the mobile number, password, registration type and authCode in the
		// same order as this method's parameters.
		return new Register(taskOwner, authListener, mobile, pwd, typ, authCode);
	}

	@Override
	public McsBaseOperation resetPwd(Object taskOwner,McsAuthListener authListener, String mobile, String pwd,
			McsAuthNode.ResetType typ, String authCode) {
		// Mirrors register, but builds a ResetPwd with the ResetType instead.
		return new ResetPwd(taskOwner, authListener, mobile, pwd, typ, authCode);
	}

}
