/*
 * Loads the phone's contacts sorted by display name and cleans each number. It keeps only numbers
 * whose first seven digits pass isValidNumber, that differ from the stored own telephone and that
 * are not already collected, and adds them to the inherited contact lists. It also sets the
 * inherited mMaxSelectedCount to 6.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.util.JXHD;

public class JxContactListActivity extends ContactListActivity {
	
	private JXHD jxhdChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this value replaces any value set while the parent's
		// onCreate runs.
		mMaxSelectedCount = 6;
	}
	
	@Override
	protected void getLocalContact() {
		try {
			SharePreferenceUtil sp = new SharePreferenceUtil(this);
			
			mCursor = getContentResolver().query(Phone.CONTENT_URI, null, null,
					null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

			if (mCursor != null) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					SelectedContactInfo sc = new SelectedContactInfo();
					if (!mCursor.isNull(mCursor
							.getColumnIndex(Phone.NUMBER))) {
						sc.phoneNumber = mCursor.getString(mCursor
								.getColumnIndex(Phone.NUMBER));
						// Removes every "+86", dash and space, so numbers compare as bare digits:
						// " +86 138-0000-0000" trims, then becomes "13800000000".
						sc.phoneNumber = sc.phoneNumber.trim()
								.replace("+86", "").replace("-", "").replace(" ", "");
					}

					if (!mCursor.isNull(mCursor
							.getColumnIndex(Phone.DISPLAY_NAME))) {
						sc.name = mCursor.getString(mCursor
								.getColumnIndex(Phone.DISPLAY_NAME));
					}

					sc.id = mCursor.getInt(mCursor.getColumnIndex(Phone._ID));
					// 剔除非手机号、自己的手机号、当前备选列表中已存在的手机号
					if (sc.phoneNumber != null
							&& sc.phoneNumber.length() > 7
							&& isValidNumber(sc.phoneNumber.substring(0, 7))
							&& !sc.phoneNumber.equals(sp.getTelephone())
							&& !mAllNumbers.contains(sc.phoneNumber)) {
						// Each accepted contact goes into both lists, and its number goes into
						// mAllNumbers, so a later row with the same number fails the duplicate
						// check.
						mAllContacts.add(sc);
						mAllLocalContacts.add(sc);
						mAllNumbers.add(sc.phoneNumber);
					}
					// The cursor advances on every row, rejected or not, so the loop visits each
					// of the getCount() rows once.
					mCursor.moveToNext();
				}
				mCursor.close();
			}
			// The catch path repeats this check, so a failed query with nothing loaded still shows
			// the hint view.
			if (mAllLocalContacts.size() == 0) {
				showHintView(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mAllLocalContacts.size() == 0) {
				showHintView(true);
			}
		}
	}
	
	@Override
    protected boolean isValidNumber(String number) {
		// The checker is created on first use and reused for every later row.
		if (jxhdChecker == null) {
			jxhdChecker = new JXHD();
		}
		return jxhdChecker.isInJxhd(number);
    }
}
