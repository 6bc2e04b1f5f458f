/*
 * Shows a merchant card in a dialog that slides in from the bottom of the screen and spans its
 * full width. The constructor inflates the layout once and configures the window. The setters then
 * look up child views in that inflated root by id and attach data or click listeners to them.
 * setMerchantData fills the text fields, toggles the discount and prize labels, and loads the logo
 * through Picasso.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;
import com.jx.cmcc.ict.ibelieve.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class MerchantShopDialog extends Dialog{

	private Context context = null; 
	private ImageView closeButton;
	private RelativeLayout popupLayout;
	private LayoutInflater inflater = null;
	private RelativeLayout rootView;
	private TextView nameView,addressView,descView,discountView,prizeView;
	private CircleImageView imageView;

	/**
	 * Window gravity BOTTOM together with a MATCH_PARENT width makes the dialog stick to the
	 * bottom edge across the whole screen width. The entry and exit animation style is applied
	 * before the content is set.
	 */
	public MerchantShopDialog( Context context ,int theme) {
		super(context,theme);
		this.context = context;
		closeButton = null;
		inflater = LayoutInflater.from(this.context); 
		rootView = (RelativeLayout)inflater.inflate(R.layout.popupwindow_merchant, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.pay_popupwindow_animation);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;     					
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		this.setContentView(rootView, layoutParams);
	}
	/**
	 * Each setter finds its view in rootView at call time. Any setter can therefore be called
	 * whenever needed after construction, and calling one again just replaces the listener.
	 */
	public void setDialogCloseButton(View.OnClickListener onClickListener) {
		closeButton = (ImageView)rootView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(onClickListener);
			   
	}
	public void setDialogClick(View.OnClickListener onClickListener) {
		popupLayout = (RelativeLayout)rootView.findViewById(R.id.ll_popup);
		popupLayout.setOnClickListener(onClickListener);			   
	}

	/**
	 * The view references are refreshed from rootView on each call. The address view receives
	 * shopDistance and the description view receives shopType.
	 */
	public void setMerchantData(ShakeMerchantNew merchant)
	{
		nameView = (TextView)rootView.findViewById(R.id.tv_name);
		addressView = (TextView)rootView.findViewById(R.id.tv_address);
		descView = (TextView)rootView.findViewById(R.id.tv_desc);
		discountView = (TextView)rootView.findViewById(R.id.tv_zhe);
		prizeView = (TextView)rootView.findViewById(R.id.tv_prize);
		imageView = (CircleImageView)rootView.findViewById(R.id.iv_img); 
		nameView.setText(merchant.shopName);
		addressView.setText(merchant.shopDistance);
		descView.setText(merchant.shopType);
		// A flag equal to "1" shows the label with its text. Any other value makes it INVISIBLE,
		// which keeps its space in the layout. equals is called on the flag itself, so both flags
		// must be non-null.
		if(merchant.hasDiscount.equals("1")) {
			discountView.setVisibility(View.VISIBLE);
			discountView.setText(merchant.discountDesc);
		}
		else discountView.setVisibility(View.INVISIBLE);
		if(merchant.hasWiped.equals("1")) {
			prizeView.setVisibility(View.VISIBLE);
			prizeView.setText(merchant.wipedDesc);
		}
		else prizeView.setVisibility(View.INVISIBLE);
		// Cancelling any earlier load into this view and resetting it to the default image stops a
		// previous merchant's logo from appearing here. This matters when the dialog is reused for
		// another merchant.
		Picasso.with(context).cancelRequest(imageView);
		imageView.setImageResource(R.drawable.icon_default_no_photo);
		// The logo is fetched only for a non-null, non-empty URL. Otherwise the default image set
		// just above stays.
		if(merchant.merchantLogo!=null && !merchant.merchantLogo.equals(""))
			(Picasso.with(context)).load(merchant.merchantLogo).placeholder(R.drawable.icon_default_no_photo)
					.error(R.drawable.icon_default_no_photo).into(imageView);  				
	}
}
