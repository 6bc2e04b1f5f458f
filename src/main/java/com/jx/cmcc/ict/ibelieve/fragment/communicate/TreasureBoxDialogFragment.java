/*
 * Runs the full-screen prize reveal for a treasure box. setPrizeList must be called before the
 * view is created, because onCreateView builds one hidden card per prize and seeds the description
 * with the first prize. The box rises, drops and then opens on its own. Each later tap on the root
 * opens the box again: the count drops, the next card rises and flips to show its prize, and the
 * description slides in. After the last prize, a tap flies all cards away, fades the other views,
 * dismisses the dialog and notifies the listener. Boolean flags on the fragment keep the chained
 * animator callbacks from acting twice.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.animation.Animator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.BubbleInterpolator;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.FlipCard;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.PrizeDiscriptionView;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.Rotate3dAnimation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 开启宝箱时弹出的对话框
 */
public class TreasureBoxDialogFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Receives every tap. Its clickable state gates taps, so it is off while an opening runs and
	 * on again when a flip ends.
	 */
	private RelativeLayout rootLayout;
	private ImageView treasureBox;
	/**
	 * Frame animation taken from the box background. Each opening starts it, and a delayed task
	 * stops it 900 ms later.
	 */
	private AnimationDrawable boxAnimation;
	/**
	 * Card for the prize now being opened, chosen in startBoxOpening.
	 */
	private FlipCard currentCard;
	private DisplayMetrics displayMetrics;
	private TextView giftCountView;
	private FrameLayout backGround;
	/**
	 * Decoded and converted once per view creation, then set as the back face just before a card
	 * flips.
	 */
	private Bitmap cardBackBitmap;
	/**
	 * Maps a prize type to a bundled card image. Types not in the map fall back to loading
	 * prizeImgUrl with Picasso.
	 */
	private HashMap<String, Integer> prizeIcons = new HashMap<String, Integer>();

	/**
	 * Fixed by setPrizeList.
	 */
	private int prizeTotal;
	/**
	 * Drops by one per opening. At zero the next tap sends the cards away instead of opening the
	 * box.
	 */
	private int remainingPrizes;

	/**
	 * Refreshed on every pre-draw pass and read by liftCard to work out how far a card rises.
	 */
	private int rootHeight;
	private int screenHeight, screenWidth;

	private Activity activity;

	// 宝箱上升动画结束后的处理是否已执行
	private boolean introDone = false;
	// 宝箱落下动画结束后的处理是否已执行
	private boolean giftCountShown = false;
	// 剩余的奖励数量文本变化是否完成
	private boolean countUpdated = false;
	// 奖励卡牌翻转动画是否已开始
	private boolean cardRevealed = false;
	private boolean prizeReady = false;

	// 卡牌展开后真正的偏移量
	private int cardSpread = 0;
	/**
	 * 100 dp in pixels, the same value as the cards' bottom margin. It is used for both the
	 * description position and the lift distance.
	 */
	private int cardOffset;

	/**
	 * Top margin of the description: cardOffset + cardHeight/2 - 45dp/2. At density 1 this is 100
	 * + 72 - 22 = 150 px, since the int division rounds 45/2 down to 22.
	 */
	private int prizeY;
	/**
	 * Static, so they are shared by all instances and recomputed on each onCreateView.
	 */
	private static int cardWidth, cardHeight;
	// 卡牌飞出时的偏移量累积
	private int liftOffset = 0;
	/**
	 * The first opening pops the count from scale 0. Later openings pop it from 0.5.
	 */
	private boolean firstOpen = true;
	/**
	 * Becomes true once the first flip ends. From then on, each lift swaps the description out and
	 * back in.
	 */
	private boolean prizeDescShown = false;
	private PrizeDiscriptionView prizeDescription;
	private ArrayList<FlipCard> cardViews = new ArrayList<FlipCard>();
	private ArrayList<Prize> prizes = new ArrayList<Prize>();
	final BounceInterpolator bounceInterpolator = new BounceInterpolator();

	private MediaPlayer mediaPlayer;
	/**
	 * Guards the bounce-back in startBoxOpening so it runs once per opening.
	 */
	boolean bounced = false;
	/**
	 * Called both when the dialog is cancelled and after the last card has flown away.
	 */
	private NotifyDialogDismiss notifier;

	public interface NotifyDialogDismiss {
		void onDissmissed();
	}

	public void setNotifier(NotifyDialogDismiss notifier) {
		this.notifier = notifier;
	}

	private static final String TAG = "TreasureBoxDialogFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NORMAL;
		// A translucent theme with no title lets the dialog cover the screen while the activity
		// stays visible behind it.
		setStyle(style, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_open_treasure_box, container);
		cardBackBitmap = FlipCard.convertBmp(BitmapFactory.decodeResource(
				getResources(), R.drawable.card_back));
		prizeIcons.put("coin", R.drawable.card_coins);
		prizeIcons.put("flowCoupon", R.drawable.card_red_package);
		prizeIcons.put("intergration", R.drawable.card_points);
		prizeIcons.put("tools", R.drawable.card_growth_tools);
		backGround = (FrameLayout) view.findViewById(R.id.back_ground);
		activity = getActivity();
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		displayMetrics = activity.getResources().getDisplayMetrics();
		// 100 dp converted to pixels, so 200 px at density 2.
		cardOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
		cardWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, displayMetrics);
		cardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				144, displayMetrics);
		prizeY = cardOffset
				+ cardHeight
				/ 2
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						45, displayMetrics) / 2;
		rootLayout = (RelativeLayout) view.findViewById(R.id.root);
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Returning true lets the draw go ahead. The listener only records the root
				// height.
				rootHeight = rootLayout.getMeasuredHeight();
				return true;
			}
		});

		treasureBox = (ImageView) view.findViewById(R.id.treasure_box);
		treasureBox.setBackgroundResource(R.anim.open_treasure_box_anim);
		rootLayout.setOnClickListener(this);
		// setOnClickListener makes the view clickable, so this must come after it to block taps
		// until the first flip finishes.
		rootLayout.setClickable(false);
		giftCountView = (TextView) view.findViewById(R.id.tv_gift_count);
		// 为每个奖品创建一张卡牌
		for (int i = 0; i < prizeTotal; i++) {
			Prize mPrize = prizes.get(i);
			FlipCard cardLayout = new FlipCard(activity);
			cardLayout.backCard.setImageResource(R.drawable.card_back);
			// A bundled icon wins. A remote image is used only for unmapped types with a non-empty
			// URL, and otherwise the front keeps no image.
			if (prizeIcons.get(mPrize.prizeType) != null) {
				cardLayout.frontCard.setImageResource(prizeIcons
						.get(mPrize.prizeType));
			} else if (!TextUtils.isEmpty(mPrize.prizeImgUrl)) {
				Picasso.with(activity)
						.load(mPrize.prizeImgUrl)
						.placeholder(R.drawable.card_loading)
						.error(R.drawable.card_loading)
						.into(cardLayout.frontCard);
			}
			// 先隐藏卡片正面奖励图标
			cardLayout.frontCard.setVisibility(View.GONE);
			RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);
			// Every card starts at the same spot, centred and 100 dp above the bottom. liftCard
			// and flipRevealedCard then move each one apart.
			cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cardParams.setMargins(
					0,
					0,
					0,
					(int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics));
			// Hidden, zero-sized and tilted 25°. liftCard animates these to visible, scale 1 and
			// rotation 0.
			cardLayout.setVisibility(View.GONE);
			cardLayout.setScaleX(0);
			cardLayout.setScaleY(0);
			cardLayout.setRotation(25);
			cardViews.add(cardLayout);
			rootLayout.addView(cardLayout, cardParams);
		}
		// 奖品描述
		prizeDescription = new PrizeDiscriptionView(activity);
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The left margin puts the description at mid-screen. The 1 ms translation below pushes it
		// a further half screen off the right edge, and flipRevealedCard slides it back.
		descriptionParams.setMargins(screenWidth / 2, prizeY, 0, 0);
		prizeDescription.setPrize(prizes.get(0));
		prizeDescription.setAlpha(0);
		rootLayout.addView(prizeDescription, descriptionParams);
		prizeDescription.animate().translationXBy(screenWidth / 2)
				.setDuration(1);
		// The box starts at 0.2 scale, and raiseBox grows it.
		treasureBox.setScaleX(0.2f);
		treasureBox.setScaleY(0.2f);
		// 宝箱出现动画
		raiseBox();
		return view;
	}

	/**
	 * Sets both counters to the list size. It must run before onCreateView, whose card loop and
	 * description use them.
	 */
	public void setPrizeList(ArrayList<Prize> prizes) {
		this.prizes = prizes;
		prizeTotal = prizes.size();
		remainingPrizes = prizes.size();
	}

	/**
	 * Back press or an outside tap also reports the dismissal.
	 */
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		notifier.onDissmissed();
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			// Frees the player left by the last startMedia call.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Lifts the box 300 px and grows it to 1.15 over 200 ms. The end callback, guarded by
	 * introDone, chains to dropBox once.
	 */
	private void raiseBox() {
		treasureBox.animate().scaleX(1.15f).scaleY(1.15f).translationYBy(-300)
				.setDuration(200).setInterpolator(new DecelerateInterpolator())
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// 宝箱上升动画播放完毕，开始落下动画
						if (!introDone) {
							dropBox();
							introDone = true;
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
	}

	/**
	 * Moves the box down the same 300 px to scale 1 with a bounce, so its net offset is zero. Then
	 * it shows the count and starts the first opening without a tap.
	 */
	private void dropBox() {
		treasureBox.animate().alpha(1).scaleX(1f).scaleY(1f).translationYBy(300)
				.setDuration(600).setStartDelay(0)
				.setInterpolator(bounceInterpolator)
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (!giftCountShown) {
							giftCountView.setVisibility(View.VISIBLE);
							startBoxOpening();
							giftCountShown = true;
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
	}

	/**
	 * Does nothing once no prizes remain. It resets the per-opening guards, then bumps the count
	 * and the box up 50 px and bounces them back. It also plays the sound and the frames, and pops
	 * the count. When the pop ends, the count is decremented and the card is lifted.
	 */
	private void startBoxOpening() {
		if (remainingPrizes != 0) {
			countUpdated = false;
			cardRevealed = false;
			prizeReady = false;
			if (firstOpen) {
				giftCountView.setScaleX(0f);
				giftCountView.setScaleY(0f);
				firstOpen = false;
			} else {
				giftCountView.setScaleX(0.5f);
				giftCountView.setScaleY(0.5f);
			}
			rootLayout.setClickable(false);
			bounced = false;
			giftCountView.animate().translationYBy(-50).setDuration(200)
					.setStartDelay(150)
					.setInterpolator(new AccelerateDecelerateInterpolator());
			treasureBox.animate().translationYBy(-50).setDuration(200)
					.setStartDelay(150)
					.setInterpolator(new AccelerateDecelerateInterpolator())
					.setListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Animator listeners stay attached to a view's ViewPropertyAnimator
							// for its later animations, so the flag keeps the bounce from
							// re-triggering.
							if (!bounced) {
								giftCountView.animate().translationYBy(50)
										.setDuration(300)
										.setInterpolator(new BounceInterpolator());
								treasureBox
										.animate()
										.translationYBy(50)
										.setDuration(300)
										.setInterpolator(new BounceInterpolator());
								bounced = true;
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
					});
			startMedia(R.raw.box);
			boxAnimation = (AnimationDrawable) treasureBox.getBackground();
			boxAnimation.setVisible(true, true);
			boxAnimation.start();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					boxAnimation.stop();
					boxAnimation.setVisible(false, false);
				}
			}, 1200 - 300);
			// Cards open in list order. With 3 prizes, remaining 3 picks card 0, and remaining 1
			// picks card 2.
			currentCard = cardViews.get(prizeTotal - remainingPrizes);
			giftCountView.animate().scaleX(1).scaleY(1).setDuration(400)
					.setInterpolator(new BubbleInterpolator())
					.setListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Guarantees one decrement and one lift per opening, even if this
							// listener reports further ends.
							if (!countUpdated) {
								remainingPrizes--;
								giftCountView.setText("" + remainingPrizes);
								liftCard();
								countUpdated = true;
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
					});
		}
	}

	/**
	 * Fades the card in while it scales, straightens and rises. When it settles, the flip starts
	 * once, and after the first prize the description switches to this prize.
	 */
	private void liftCard() {
		currentCard.setVisibility(View.VISIBLE);
		currentCard.setAlpha(0.7f);
		// Rise distance. With rootHeight 1600 at density 2: 1600 - 488 - 200 + 0 = 912 px, then
		// 892 for the next card.
		int dy = rootHeight
				- (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 244, displayMetrics)
				- cardOffset + liftOffset;
		liftOffset -= 20;
		// The previous prize's text slides out to the right while the new card rises.
		if (prizeDescShown) {
			prizeDescription.animate().alpha(0).translationXBy(screenWidth / 2)
					.setDuration(200);
		}
		currentCard.animate().alpha(1).scaleX(1).scaleY(1).rotation(0)
				.translationYBy(-dy).setDuration(600).setStartDelay(0)
				.setInterpolator(new BubbleInterpolator())
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (!cardRevealed) {
							flipRevealedCard();
							cardRevealed = true;
						}
						// The count has already been decremented, so prizeTotal - remainingPrizes
						// - 1 is this card's index. With 3 prizes and 2 left, that is 0. The first
						// card skips this because onCreateView already set prizes.get(0).
						if (prizeDescShown) {
							prizeDescription
									.setPrize(prizes.get(prizeTotal
											- remainingPrizes - 1));
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
	}

	/**
	 * Spins the card from 180° to 360° while sliding it left over 400 ms. The visible face swaps
	 * at 200 ms, halfway through, when the card is edge-on. The end re-enables taps and marks the
	 * description as shown.
	 */
	private void flipRevealedCard() {
		final float centerX = currentCard.getWidth() / 2.0f;
		final float centerY = currentCard.getHeight() / 2.0f;
		currentCard.backCard.setImageBitmap(cardBackBitmap);
		Rotate3dAnimation cardBackAnim = new Rotate3dAnimation(activity,
				180.0f, 360.0f, centerX, centerY, 1.0f, true);
		cardBackAnim.setDuration(400);
		cardBackAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				currentCard.backCard.setVisibility(View.GONE);
				currentCard.frontCard.setVisibility(View.VISIBLE);
			}
		}, 200);
		// Slide distance. On a 1080 px screen the first card moves 270 px, the second 250, and so
		// on, so the cards fan out.
		int dx = screenWidth / 4 - cardSpread;
		final TranslateAnimation slideLeft = new TranslateAnimation(0,
				-dx, 0, 0);
		// 每张卡牌依次错开一点
		cardSpread += 20;
		slideLeft.setDuration(400);
		slideLeft
				.setInterpolator(new AccelerateDecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(cardBackAnim);
		animationSet.addAnimation(slideLeft);
		// View animations do not move the view, so fill-after keeps the card drawn at its slid and
		// flipped position.
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setClickable(true);
				prizeDescShown = true;
			}
		});
		currentCard.startAnimation(animationSet);
		// 显示中间文字信息
		prizeDescription.setAlpha(0f);
		// Undoes the half-screen offset applied in onCreateView, bringing the text in from the
		// right after a 200 ms delay.
		prizeDescription.animate().alpha(1).translationXBy(-screenWidth / 2)
				.setStartDelay(200).setDuration(400)
				.setInterpolator(bounceInterpolator);
	}

	/*
	 * 翻转完成后飞走的动画，依次偏移
	 */
	void flyAwayCard(final FlipCard card, int delay, final int count_index) {
		flipCount = 0;
		AnimationSet animationSet = new AnimationSet(false);
		final float centerX = card.getWidth() / 2.0f;
		final float centerY = card.getHeight() / 2.0f;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				card.frontCard.setVisibility(View.GONE);
				card.backCard.setVisibility(View.VISIBLE);
			}
		}, delay + 300);

		Rotate3dAnimation cardFrontAnim = new Rotate3dAnimation(activity, 0f,
				180f, centerX, centerY, 1.0f, true);
		cardFrontAnim.setDuration(600);
		cardFrontAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		TranslateAnimation translateAnimationx = new TranslateAnimation(
				-screenWidth / 4, -screenWidth / 2, 0, 0f);
		translateAnimationx.setDuration(1000);
		translateAnimationx.setInterpolator(new LinearInterpolator());

		int dy = screenHeight;

		TranslateAnimation translateAnimationy = new TranslateAnimation(0f, 0f,
				0f, dy);
		translateAnimationy.setDuration(1000);
		translateAnimationy.setInterpolator(new AccelerateInterpolator());

		animationSet.addAnimation(translateAnimationx);
		animationSet.addAnimation(translateAnimationy);
		animationSet.addAnimation(cardFrontAnim);
		animationSet.addAnimation(scaleAnimation);

		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				card.setVisibility(View.GONE);
				if (count_index == 0) {
					TreasureBoxDialogFragment.this.dismiss();
					notifier.onDissmissed();
				}
			}
		});
		animationSet.setStartOffset(delay);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		card.startAnimation(animationSet);
	}

	int flipCount;

	/**
	 * After the last prize, one tap plays the card sound, blocks further taps and sends the cards
	 * off. Cards with higher indexes leave first: with 3 prizes the delays are 0, 200 and 400 ms
	 * for cards 2, 1 and 0. The other views fade over 700 ms after 300 ms. Any earlier tap opens
	 * the next prize.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root:
			if (remainingPrizes == 0) {
				startMedia(R.raw.card);
				rootLayout.setClickable(false);
				for (int i = 0; i < prizeTotal; i++) {
					flyAwayCard(cardViews.get(i), (prizeTotal - i - 1) * 200, i);
				}
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(700);
				alphaAnimation.setStartOffset(300);
				alphaAnimation.setFillAfter(true);
				backGround.startAnimation(alphaAnimation);
				treasureBox.startAnimation(alphaAnimation);
				prizeDescription.startAnimation(alphaAnimation);
				giftCountView.startAnimation(alphaAnimation);
			} else {
				startBoxOpening();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 非静音时启动音频播放
	 * 
	 * @param resid 音频资源 id
	 */
	public void startMedia(int resid) {
		SharePreferenceUtil util = new SharePreferenceUtil(activity);
		if (!util.isSilent()) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(activity, resid);
			mediaPlayer.start();
		}
	}
}
