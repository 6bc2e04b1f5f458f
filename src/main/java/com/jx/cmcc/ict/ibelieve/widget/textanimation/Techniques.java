package com.jx.cmcc.ict.ibelieve.widget.textanimation;

/**
 * The view animations by name. Callers pick them by ordinal: 0 a gained-coin text rising away,
 * 3 a stolen coin flying off; keep the order.
 */
public enum Techniques {

	FadeOutUp(FadeOutUpAnimator.class),
	Magnify(MagnifyAnimator.class),
	RollOut(RollOutAnimator.class),
	StealCoin(StealCoinAnimator.class),
	Stady(StadyAnimator.class),
	SplashImage(SplashImageAnimator.class);

	private Class<? extends BaseViewAnimator> animatorClazz;

	Techniques(Class<? extends BaseViewAnimator> clazz) {
		animatorClazz = clazz;
	}

	public BaseViewAnimator getAnimator() {
		try {
			return animatorClazz.newInstance();
		} catch (Exception e) {
			throw new Error("Can not init animatorClazz instance");
		}
	}
}
