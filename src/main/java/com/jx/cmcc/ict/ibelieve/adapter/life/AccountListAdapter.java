/*
 * Shows bound utility and fund accounts as rows holding a coloured circle with the name's first
 * letter, the display name and a labelled account number. getView reuses rows through a tagged
 * holder. It picks the circle background from the row position through Util.getCircleBg. It
 * chooses the label prefix from the account's type string.
 */
package com.jx.cmcc.ict.ibelieve.adapter.life;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LifeAccount> accounts;

	public AccountListAdapter(Context context, ArrayList<LifeAccount> accountList) {
		this.context = context;
		this.accounts = accountList;
	}

	@Override
	public int getCount() {
		return this.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder;

		// Only a LinearLayout convertView is reused via its tag; otherwise a new row and holder
		// are created.
		if ((convertView != null) && (convertView instanceof LinearLayout)) {
			holder = (AccountViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.layout_expand_item, null);
			holder = new AccountViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_name_letter);
			holder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.imgLayout);
			convertView.setTag(holder);
		}
		LifeAccount lifeAccount = accounts.get(position);
		// The colour follows the row position, not the account, so reordering the list can change
		// an account's circle colour.
		holder.iconLayout.setBackgroundResource(Util.getCircleBg(position));

		holder.letterView.setText(Util.get1stLetter(lifeAccount.getName()));

		// "name$nick" is displayed as "name(nick)"
		String name = lifeAccount.getName();
		// Splits at the first "$": "Home$Dad" gives pos 4 and shows "Home(Dad)"; later "$" signs
		// are dropped, so "a$b$c" shows "a(bc)". A null name throws here.
		int pos = name.indexOf("$");
		if (pos >= 0) {
			String nickName = name.substring(pos, name.length());
			String preName = name.substring(0, pos);
			name = preName + "(" + nickName.replace("$", "") + ")";
		}
		holder.nameView.setText(name);
		// Types other than these four clear accountView, so a reused row shows no earlier number.
		if ("water".equals(lifeAccount.getType())) {
			// The prefix labels the account as a water meter number; the next branches do the same
			// for electricity, gas and housing fund.
			holder.accountView.setText("水表号码：" + lifeAccount.getAccount());
		} else if ("electronic".equals(lifeAccount.getType())) {
			holder.accountView.setText("电表号码：" + lifeAccount.getAccount());
		} else if ("gas".equals(lifeAccount.getType())) {
			holder.accountView.setText("煤气表号码：" + lifeAccount.getAccount());
		} else if ("accumulationfund".equals(lifeAccount.getType())) {
			holder.accountView.setText("公积金账号：" + lifeAccount.getAccount());
		} else {
			holder.accountView.setText("");
		}

		return convertView;
	}

	class AccountViewHolder {
		public TextView letterView;
		public TextView accountView;
		public TextView nameView;
		public RelativeLayout iconLayout;
	}

}
