/*
 * Plays a treasure-box opening sequence in a translucent dialog, revealing one flip card per prize
 * and finally dealing every card off screen before closing. The prize list must be handed in
 * through setPrizeList before the view is built, because onCreateView creates one card per prize
 * and shows the first prize's text. Control runs as a chain of animation-end callbacks: raiseBox,
 * dropBox, nextRound, moveCardToSlot, revealCard. Each tap on the root layout starts the next
 * round, and once no prize remains a tap deals all cards away. A view's animator keeps its
 * listener for later animate() calls, so one-shot flags stop each end handler from running again.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives taps on the root layout through onClick, and tells the host through NotifyDialogDismiss
 * when it goes away.
 */
public class TreasureBoxNewDialogFragment extends DialogFragment implements
        View.OnClickListener {
    private static final String TAG = "TreasureBoxDialogFragment";
    private FrameLayout backGround;
    private ImageView treasureBox;// 宝箱
    private TextView giftCountView;
    private PrizeDiscriptionView prizeDescView;
    private RelativeLayout rootLayout;
    /**
     * Frame animation taken from the box's background in nextRound; it plays for 900 ms each
     * round.
     */
    private AnimationDrawable boxAnimation;
    // 层叠的卡片集合
    private ArrayList<FlipCard> cards = new ArrayList<>();
    // 获取的奖品集合
    private ArrayList<Prize> prizes = new ArrayList<>();
    // 当前操作的卡片
    private FlipCard currentCard;
    /**
     * Maps a prize's prizeType to a local card face; any type not in the map has its face loaded
     * from the prize's image URL instead.
     */
    private HashMap<String, Integer> prizeIconMap = new HashMap<String, Integer>();
    private Activity activity;
    private Bitmap cardBackBitmap;
    private DisplayMetrics displayMetrics;
    private static int cardWidth;
    private static int cardHeight;
    // 保存手机的高宽
    private int screenHeight;
    private int screenWidth;
    // 动画步骤
    int animStep;
    /**
     * Kept current by the pre-draw listener; moveCardToSlot reads it to work out how far a card
     * must fly up.
     */
    private int rootHeight;
    private int marginTop;
    /**
     * Top of the prize description view, chosen so a 45dp tall view is centred on a card whose top
     * sits at marginTop.
     */
    private int prizeViewTop;
    // 宝盒是否已出现
    private boolean boxRevealed = false;
    // 奖品数量是否已出现
    private boolean countRevealed = false;
    // 卡片是否已移动\翻转以及位置是否校正
    private boolean cardMoveDone = false;
    private boolean cardFlipped = false;
    private boolean cardSettled = false;
    // 卡片的移动距离
    private int cardOffset = 0;
    /**
     * Each reveal adds 20 px to cardOffset and takes 20 px off totalOffset, so every later card
     * lands 20 px right of and 20 px below the one before it.
     */
    private int totalOffset = 0;
    // mediaPlayer for game
    private MediaPlayer mediaPlayer;
    // 是否为第一个奖品
    private boolean firstPrize = true;

    // 保存通知dialog 消失的接口
    private NotifyDialogDismiss notifier;

    // 奖品数量
    private int prizeCount;
    /**
     * Number of cards not yet drawn; prizeCount - remainingCount is the index of the next card to
     * draw.
     */
    private int remainingCount;

    // 选择奖品信息的view是否出现
    private boolean descShown = false;

    /**
     * Shared by dropBox and the description view's slide-in.
     */
    final BounceInterpolator bounceInterpolator = new BounceInterpolator();

    /**
     * Fired both when the user cancels the dialog and after the last card has been dealt away.
     */
    public interface NotifyDialogDismiss {
        public void onDissmissed();
    }

    /**
     * onCancel and the final deal call the notifier directly, so one must be set before either can
     * happen.
     */
    public void setNotifier(NotifyDialogDismiss notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen translucent theme with no title bar, so only the inflated views cover the
        // activity.
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Translucent_NoTitleBar);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_open_treasure_box, container);
        cardBackBitmap = FlipCard.convertBmp(BitmapFactory.decodeResource(
                getResources(), R.drawable.card_back));
        // Keys compared against Prize.prizeType; any other value falls through to URL loading
        // below.
        prizeIconMap.put("coin", R.drawable.card_coins);
        prizeIconMap.put("flowCoupon", R.drawable.card_red_package);
        prizeIconMap.put("intergration", R.drawable.card_points);
        prizeIconMap.put("tools", R.drawable.card_growth_tools);
        backGround = (FrameLayout) v.findViewById(R.id.back_ground);
        activity = getActivity();
        // Raw pixel size of the default display; screenWidth places the description view and sets
        // the card offsets and deal target.
        screenHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        displayMetrics = activity.getResources().getDisplayMetrics();

        // dp to px; at density 2.0, marginTop and cardWidth become 200 px and cardHeight 288 px.
        marginTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        cardWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        cardHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 144, displayMetrics);

        // At density 2.0 this is 200 + 288/2 - 90/2 = 299 px.
        prizeViewTop = marginTop + cardHeight / 2
                - (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 45, displayMetrics) / 2;
        rootLayout = (RelativeLayout) v.findViewById(R.id.root);
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Measured height is 0 until layout has run, so the height is refreshed before every draw;
        // returning true lets the draw go on.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                rootHeight = rootLayout.getMeasuredHeight();
                return true;
            }
        });
        treasureBox = (ImageView) v.findViewById(R.id.treasure_box);
        // The background must be an AnimationDrawable, because nextRound casts getBackground() to
        // one.
        treasureBox.setBackgroundResource(R.anim.open_treasure_box_anim);

        rootLayout.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so this must come after it; taps stay
        // ignored until the first card is revealed.
        rootLayout.setClickable(false);
        giftCountView = (TextView) v.findViewById(R.id.tv_gift_count);

        // Builds one FlipCard per prize, all stacked at the same spot; each starts back side up
        // with its face hidden.
        for (int i = 0; i < prizeCount; i++) {
            Prize mPrize = prizes.get(i);
            final FlipCard cardLayout = new FlipCard(activity);
            cardLayout.backCard.setImageResource(R.drawable.card_back);
            // When the type has no local icon and the URL is empty, the front image is left as
            // FlipCard sets it.
            if (prizeIconMap.get(mPrize.prizeType) != null) {
                cardLayout.frontCard.setImageResource(prizeIconMap
                        .get(mPrize.prizeType));
            } else {
                if (!TextUtils.isEmpty(mPrize.prizeImgUrl)) {
                    Picasso.with(activity).load(mPrize.prizeImgUrl)
                            .placeholder(R.drawable.card_loading)
                            .error(R.drawable.card_loading)
                            .into(cardLayout.frontCard);
                }
            }
            cardLayout.frontCard.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardWidth,
                    cardHeight);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Cards sit centred 100dp above the bottom; moveCardToSlot measures its flight from
            // this position.
            lp.setMargins(
                    0,
                    0,
                    0,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics));
            // 初始化时将卡片隐藏
            cardLayout.setVisibility(View.GONE);
            // Hidden, shrunk to nothing and tilted 25 degrees; moveCardToSlot grows each card to
            // full size and straightens it.
            cardLayout.setScaleX(0);
            cardLayout.setScaleY(0);
            cardLayout.setRotation(25);
            cards.add(cardLayout);
            // Later cards are added later, so they draw on top of earlier ones in the stack.
            rootLayout.addView(cardLayout, lp);
        }

        // 礼品描述视图
        prizeDescView = new PrizeDiscriptionView(activity);
        // Placed with its left edge at the screen's middle, then pushed a further half width right
        // and made transparent, so it starts off screen; revealCard slides it back by the same
        // half width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(screenWidth / 2, prizeViewTop, 0, 0);
        // Shows the first prize ahead of time, so the list must not be empty; later prizes are set
        // in moveCardToSlot.
        prizeDescView.setPrize(prizes.get(0));
        // 开始时不可见
        prizeDescView.setAlpha(0);
        rootLayout.addView(prizeDescView, lp);
        // A 1 ms move, in effect an instant shift off screen.
        prizeDescView.animate().translationXBy(screenWidth / 2).setDuration(1);

        // 初始宝箱为小矮子
        treasureBox.setScaleX(0.2f);
        treasureBox.setScaleY(0.2f);

        // Starts the animation chain.
        raiseBox();
        return v;
    }

    /**
     * Must be called before the view is created, since onCreateView builds one card per entry; the
     * list is kept by reference.
     */
    public void setPrizeList(ArrayList<Prize> prizes) {
        this.prizes = prizes;
        this.prizeCount = prizes.size();
        remainingCount = prizes.size();
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key, and tells the host.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifier.onDissmissed();
    }

    /**
     * Throws the box up 300 px while enlarging it over 200 ms; when that ends, dropBox runs once.
     */
    private void raiseBox() {
        treasureBox.animate().scaleX(1.15f).scaleY(1.15f).translationYBy(-300)
                .setDuration(200).setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!boxRevealed) {
                            dropBox();
                            boxRevealed = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });

    }

    /**
     * Brings the box back down 300 px with a bounce, so its net shift is zero; afterwards the gift
     * count appears and the first round starts once.
     */
    private void dropBox() {
        treasureBox.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
                .translationYBy(300).setDuration(600).setStartDelay(0)
                .setInterpolator(bounceInterpolator)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!countRevealed) {
                            giftCountView.setVisibility(View.VISIBLE);
                            nextRound();
                            countRevealed = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });

    }

    /**
     * One-shot flag for nextRound's box hop; the listener is still attached when the 50 px fall
     * ends, and this flag stops that end from starting another fall.
     */
    boolean boxBounced = false;

    /**
     * 点击宝盒后的下一场戏
     */
    private void nextRound() {

        // Nothing left to draw; onClick handles this case by dealing the cards instead.
        if (remainingCount == 0) {
            return;
        }
        cardMoveDone = false;
        cardFlipped = false;
        cardSettled = false;

        // The count pops in from zero the first time and from half size in later rounds.
        if (firstPrize) {
            giftCountView.setScaleX(0);
            giftCountView.setScaleY(0);
            firstPrize = false;
        } else {
            giftCountView.setScaleX((float) 0.5);
            giftCountView.setScaleY((float) 0.5);
        }

        // Taps are blocked until revealCard's flip ends, so a round cannot start while a card is
        // still moving.
        rootLayout.setClickable(false);

        boxBounced = false;
        // Count and box both rise 50 px after 150 ms; the listener below drops them back with a
        // bounce.
        giftCountView.animate().translationYBy(-50).setDuration(200)
                .setStartDelay(150)
                .setInterpolator(new AccelerateDecelerateInterpolator());

        treasureBox
                .animate()
                .translationYBy(-50)
                .setDuration(200)
                .setStartDelay(150)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!boxBounced) {
                            giftCountView
                                    .animate()
                                    .translationYBy(50)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator());
                            treasureBox
                                    .animate()
                                    .translationYBy(50)
                                    .setDuration(300)
                                    .setInterpolator(new BounceInterpolator());
                            boxBounced = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });

        startMedia(R.raw.box);
        // setVisible(true, true) restarts the frame animation from its first frame each round.
        boxAnimation = (AnimationDrawable) treasureBox.getBackground();
        boxAnimation.setVisible(true, true);
        boxAnimation.start();

        // Stops the frame animation 900 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                boxAnimation.stop();
                boxAnimation.setVisible(false, false);
            }
        }, 900);

        // remainingCount has not been lowered yet here; with 3 prizes this picks card 0, then 1,
        // then 2.
        currentCard = cards.get(prizeCount - remainingCount);

        giftCountView.animate().scaleX((float) 1).scaleY((float) 1)
                .setDuration(400).setInterpolator(new BubbleInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    // Runs when the 400 ms count pop ends; cardMoveDone makes sure the count drops
                    // only once per round.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!cardMoveDone) {
                            // 敲到宝盒了, 移动卡片
                            --remainingCount;
                            // Shows the cards still to come; with 3 prizes the first round shows
                            // 2.
                            giftCountView.setText("" + remainingCount);
                            moveCardToSlot();
                            cardMoveDone = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
    }

    /**
     * 将卡片飞进卡槽
     */
    private void moveCardToSlot() {
        // The card arrives at 70% opacity and fades to full during its flight.
        currentCard.setVisibility(View.VISIBLE);
        currentCard.setAlpha(.7f);
        // The card's top starts at rootHeight - 244dp (100dp margin plus 144dp height), so moving
        // up by dy puts it at marginTop - totalOffset; with rootHeight 1600 px at density 2.0, dy
        // is 1600 - 488 - 200 = 912 px, and 892 px for the next card.
        int dy = rootHeight
                - (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 244, displayMetrics)
                - marginTop + totalOffset;
        // Changed after dy is computed, so the first card lands exactly at marginTop.
        totalOffset -= 20;

        // The previous prize's description fades out and slides off to the right; revealCard
        // brings it back with the new text.
        if (descShown) {
            Log.i(TAG, "mGiftDiscp dissmiss " + prizeDescView.getMeasuredWidth());
            prizeDescView.animate().alpha(0).translationXBy(screenWidth / 2)
                    .setDuration(200);
        }

        // Over 600 ms the card reaches full size, turns its 25 degree tilt back to 0 and rises dy
        // pixels into the slot.
        currentCard.animate().alpha(1f).scaleX((float) 1).scaleY((float) 1)
                .rotation(0).translationYBy(-dy).setDuration(600)
                .setStartDelay(0).setInterpolator(new BubbleInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // revealCard runs only once per round.
                        if (!cardFlipped) {
                            revealCard();
                            cardFlipped = true;
                        }

                        // 在揭秘卡片后更换文字
                        if (descShown) {
                            prizeDescView
                                    .setPrize(prizes.get(prizeCount
                                            - remainingCount - 1));
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });

    }

    /**
     * 翻转卡片, 显示卡片内容
     */
    private void revealCard() {
        // The back face gets a bitmap made by FlipCard.convertBmp, then the card jumps to 180
        // degrees of Y rotation and turns back to 0 below.
        currentCard.backCard.setImageBitmap(FlipCard.convertBmp(BitmapFactory
                .decodeResource(getResources(), R.drawable.card_back)));
        currentCard.setRotationY(180);

        // At 200 ms of the 400 ms symmetric accelerate-decelerate turn the card is edge-on at 90
        // degrees, so the faces swap unseen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                currentCard.backCard.setVisibility(View.GONE);
                currentCard.frontCard.setVisibility(View.VISIBLE);
            }
        }, 200);

        // Screen width 1080 gives moves of 270, 250, then 230 px left, so the cards fan out 20 px
        // apart.
        int dx = (screenWidth / 4) - cardOffset;
        TranslateAnimation ta = new TranslateAnimation(0, -dx, 0, 0);
        cardOffset += 20;

        currentCard.animate().translationXBy(-dx).rotationY(0).setDuration(400)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The reveal is finished, so taps start the next round or the deal, and
                        // later rounds hide the description first.
                        rootLayout.setClickable(true);
                        descShown = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                }).start();

        Log.i(TAG, "mGiftDiscp show " + prizeDescView.getMeasuredWidth());

        // Slides the description back in from the right over 400 ms after 200 ms, ending at its
        // laid-out spot in the right half of the screen.
        prizeDescView.setAlpha(0f);
        prizeDescView.animate().alpha(1f).translationXBy(-screenWidth / 2)
                .setStartDelay(200).setDuration(400)
                .setInterpolator(bounceInterpolator);

    }

    /**
     * Sends one card to the upper right while it shrinks and flips edge-on to show its back; each
     * card hides when its set ends, and the card with count 0 closes the dialog.
     */
    void dealCard(final FlipCard v, int startdelay, final int count) {
        animStep = 0;
        // 洗牌到卡槽, 卡片背面向上
        v.backCard.setImageDrawable(getResources().getDrawable(
                R.drawable.card_back));

        // Absolute translation: the card's left edge ends 0.8 card widths in from the right screen
        // edge.
        ObjectAnimator mDealCardTrasX = ObjectAnimator.ofFloat(v,
                "translationX", screenWidth - v.getLeft() - v.getWidth() * 0.8f);
        mDealCardTrasX.setDuration(1000);
        mDealCardTrasX.setInterpolator(new LinearInterpolator());

        // First dips 100 px below its current position over 300 ms.
        ObjectAnimator mDealCardTrasYfoward = ObjectAnimator.ofFloat(v,
                "translationY", v.getTranslationY() + 100);
        mDealCardTrasYfoward.setDuration(300);
        mDealCardTrasYfoward.setInterpolator(new DecelerateInterpolator());

        // 往斜上方发射卡片
        ObjectAnimator mDealCardTrasY = ObjectAnimator.ofFloat(v,
                "translationY", v.getTranslationY() - 100 - v.getY());
        mDealCardTrasY.setDuration(700);
        mDealCardTrasY.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",
                new float[]{0.2f});
        scaleX.setDuration(800);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY",
                new float[]{0.2f});
        scaleY.setDuration(800);

        // Turning to 90 degrees puts the card edge-on, where its listener swaps to the back face
        // before the second half turns it to 180.
        ObjectAnimator rotaionYfoward = ObjectAnimator.ofFloat(v, "rotationY",
                new float[]{90});
        rotaionYfoward.setDuration(400);
        rotaionYfoward.setInterpolator(new AccelerateInterpolator());
        rotaionYfoward.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.frontCard.setVisibility(View.GONE);
                v.backCard.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        ObjectAnimator rotaionYBackward = ObjectAnimator.ofFloat(v,
                "rotationY", new float[]{180});
        rotaionYBackward.setDuration(400);
        rotaionYBackward.setInterpolator(new DecelerateInterpolator());

        // Sideways motion, the dip-then-rise, the two-part flip and the shrink all start together,
        // so every set lasts about 1000 ms.
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                // Card 0 gets the longest start delay, so it ends last; with 3 cards the delays
                // are 400, 200 and 0 ms.
                if (0 == count) {
                    dismiss();
                    notifier.onDissmissed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        set.play(mDealCardTrasX);
        set.play(mDealCardTrasY).after(mDealCardTrasYfoward);
        set.play(rotaionYBackward).after(rotaionYfoward);
        set.play(scaleX).with(scaleY);
        set.setStartDelay(startdelay);
        set.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                if (remainingCount == 0) {
                    startMedia(R.raw.card);
                    // Stops a second tap from starting the deal again.
                    rootLayout.setClickable(false);
                    for (int i = 0; i < prizeCount; i++) {
                        // 执行发牌动画，动画持续时间
                        dealCard(cards.get(i), (prizeCount - i - 1) * 200, i);
                    }
                    // Fades the backdrop, box, description and count over 700 ms after 300 ms;
                    // fillAfter keeps them transparent until the dialog closes.
                    AlphaAnimation mAnimation = new AlphaAnimation(1f, 0f);
                    mAnimation.setDuration(700);
                    mAnimation.setStartOffset(300);
                    mAnimation.setFillAfter(true);
                    backGround.startAnimation(mAnimation);
                    treasureBox.startAnimation(mAnimation);
                    prizeDescView.startAnimation(mAnimation);
                    giftCountView.startAnimation(mAnimation);
                } else {
                    nextRound();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays nothing when the silent preference is on; otherwise any earlier player is stopped and
     * released before a new one is created for the given sound.
     */
    public void startMedia(int resid) {
        if (!new SharePreferenceUtil(activity).isSilent()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(activity, resid);
            mediaPlayer.start();
        }
    }

    /**
     * Frees the last sound player so it does not outlive the dialog.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
