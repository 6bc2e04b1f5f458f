/*
 * Shows a push notice as a dialog over a transparent window sized to its content. The "dialogType"
 * extra picks the dialog: "1" shows a text notice, "2" an image notice, and any other value shows
 * none. The image path sets up the shared ImageLoader and loads imageUrl; if loading fails or
 * gives no bitmap, it falls back to the text notice. Both dialogs are non-cancelable, and their
 * close button dismisses the dialog and finishes the activity. Tapping details or the image opens
 * WebViewActivity with the title and dialogUrl when the URL is not blank.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.ImportantImageNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.ImportantTextNoticeDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PushNotificationDialogActivity extends Activity {

	private String dialogType;
	private String title;
	private String content;
	private String dialogUrl;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so it comes before the layout
		// setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try {
			LinearLayout ll = new LinearLayout(this);
			ll.setBackgroundResource(R.color.transparent);
			setContentView(ll);
			
			Window window = getWindow();
			// Shrinks the window to its content, so only the dialog shows over the empty
			// transparent layout.
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			if (getIntent().getExtras() != null) {
				dialogType = getIntent().getExtras().getString("dialogType");
				title = getIntent().getExtras().getString("title");
				content = getIntent().getExtras().getString("content");
				dialogUrl = getIntent().getExtras().getString("dialogUrl");
				imageUrl = getIntent().getExtras().getString("imageUrl");

				if (dialogType != null && dialogType.equals("1")) {//文本重要通知
					showTextDialog();
				} else if (dialogType != null && dialogType.equals("2")) {//图片重要通知
					showImageDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * 弹出文本重要通知
	 */
    private void showTextDialog(){
		try {
			// A text notice needs both title and content to be non-blank; otherwise the method
			// returns without showing anything.
			if (title != null && !title.trim().equals("") && content != null
					&& !content.trim().equals("")) {
				final ImportantTextNoticeDialog dlg = new ImportantTextNoticeDialog(
						this, R.style.dialog_fullscreen);
				dlg.show();

				dlg.showCheckBox(View.GONE);

				dlg.setTitle(title);

				dlg.setContent(content);
				// Not cancelable, so the back key does not dismiss it; the close button below
				// dismisses it and also finishes the activity.
				dlg.setCancelable(false);

				dlg.setCloseButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							dlg.dismiss();
							PushNotificationDialogActivity.this.finish();
						} catch (Exception e) {
							PushNotificationDialogActivity.this.finish();
						}
					}
				});

				// The listener is attached only when dialogUrl is non-empty, and the click checks
				// it again after trimming. A URL made only of spaces gets a listener that does
				// nothing.
				if (dialogUrl != null && !dialogUrl.equals("")) {
					dlg.setOnDetailClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialogUrl != null
									&& !dialogUrl.trim().equals("")) {
								try {
									Bundle bundle = new Bundle();
									// A null title is sent as an empty string; the URL is sent as
									// it is.
									bundle.putString("title",
											title != null ? title : "");
									bundle.putString("url", dialogUrl);
									startActivity(new Intent()
											.setClass(
													PushNotificationDialogActivity.this,
													WebViewActivity.class)
											.putExtras(bundle));
								} catch (Exception e) {
									PushNotificationDialogActivity.this
											.finish();
								}
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
    }
    
    /**
     * 弹出图片重要通知
     */
    private void showImageDialog(){
		try {
			// ImageLoader is a process-wide singleton, so this configures it for all callers: a
			// 100 MB disk cache of at most 300 files, MD5 file names, and the most recently queued
			// task first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024)
					.diskCacheFileCount(300)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.icon_default_no_photo)
					.showImageOnFail(R.drawable.icon_default_no_photo)
					.showImageOnFail(R.drawable.icon_default_no_photo).build();
			// The image is loaded without a target view; the listener builds the dialog once the
			// bitmap arrives.
			ImageLoader.getInstance().loadImage(imageUrl, options,
					new ImageLoadingListener() {

						// Start and cancel need no handling here; a cancelled load shows no
						// dialog.
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
							try {
								// Falls back to the text notice, which still needs a non-blank
								// title and content to appear.
								showTextDialog();
							} catch (Exception e) {
								 PushNotificationDialogActivity.this.finish();
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							
							try {
								if (loadedImage == null) {
									
									showTextDialog();
								} else {
									float width = (float) loadedImage.getWidth();
									float height = (float) loadedImage
											.getHeight();
									// percent is a static field read through the dialog class and
									// set before the dialog is built. It holds width divided by
									// height, so an 800x600 image gives about 1.333. A
									// non-positive size uses 0.75.
									if (width <= 0f || height <= 0f) {
										ImportantImageNoticeDialog.percent = 0.75f;
									} else {
										ImportantImageNoticeDialog.percent = width
												/ height;
									}

									Bitmap bm = loadedImage;
									final ImportantImageNoticeDialog dlg = new ImportantImageNoticeDialog(
											PushNotificationDialogActivity.this,
											View.GONE,
											R.style.dialog_fullscreen);
									dlg.show();
									dlg.setCancelable(false);

									dlg.setImageView(bm);

									dlg.setCloseButtonListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												dlg.dismiss();
												PushNotificationDialogActivity.this
														.finish();
											} catch (Exception e) {
												PushNotificationDialogActivity.this
														.finish();
											}
										}
									});

									// Same rule as the text notice: only a non-blank dialogUrl
									// opens WebViewActivity, with the title or an empty string.
									dlg.setOnImageClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (dialogUrl != null
													&& !dialogUrl.trim()
															.equals("")) {
												try {
													Bundle bundle = new Bundle();
													bundle.putString(
															"title",
															title != null ? title
																	: "");
													bundle.putString("url", dialogUrl);
													startActivity(new Intent()
															.setClass(
																	PushNotificationDialogActivity.this,
																	WebViewActivity.class)
															.putExtras(bundle));
												} catch (Exception e) {
													PushNotificationDialogActivity.this
															.finish();
												}
											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
								PushNotificationDialogActivity.this.finish();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		} catch (Exception e) {
			// Any failure while setting up the loader finishes the activity, so the empty
			// transparent window does not remain.
			finish();
		}
    }
}
