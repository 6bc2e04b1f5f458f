/*
 * Runs one second after the shake animation starts. It shows the value stored as the selected city
 * code (taken from prizeSrc) as the result text, then makes the info layout visible, since 0 is
 * View.VISIBLE.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class PreferentialShakeTextRunnable implements Runnable{
	final PreferentialShakeAnimationHandler owner;

	PreferentialShakeTextRunnable(PreferentialShakeAnimationHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PreferentialShakeActivity.getBoonText(owner.activity).setText(
				PreferentialShakeActivity.getSelectedCityCode(owner.activity));
		PreferentialShakeActivity.getResultInfoLayout(owner.activity).setVisibility(0);
	}
	
}
