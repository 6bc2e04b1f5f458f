/*
 * Drives the two-step gesture-password setup from pattern view events. A first pattern of at least
 * four cells is stored on the activity, and a second pattern must equal it to confirm. Each
 * outcome moves the activity to a new GestureStage. Starting a new drawing cancels the pending
 * clear callback and disables both buttons.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.CreateGesturePasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class CreatePatternListener implements PatternListener {
    final CreateGesturePasswordActivity activity;

    public CreatePatternListener(CreateGesturePasswordActivity activity){
	this.activity = activity;
    }

    @Override
    public void onPatternStart() {
	// Cancels a pending delayed clear so it cannot wipe the pattern the user has just begun.
	CreateGesturePasswordActivity.getPatternView(activity).removeCallbacks(CreateGesturePasswordActivity.getClearPatternRunnable(activity));
	disableButtons();
    }

    @Override
    public void onPatternCleared() {
	CreateGesturePasswordActivity.getPatternView(activity).removeCallbacks(CreateGesturePasswordActivity.getClearPatternRunnable(activity));
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {}

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
	if (pattern == null)
	    return;
	// In the two confirm stages the new pattern is compared with the stored first choice by list
	// equality, so the cells must match in the same order.
	if (CreateGesturePasswordActivity.getStage(activity) == GestureStage.NeedToConfirm ||
	    CreateGesturePasswordActivity.getStage(activity) == GestureStage.ConfirmWrong) {
	    if (activity.chosenPattern == null) throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
	    if (activity.chosenPattern.equals(pattern)) {
		CreateGesturePasswordActivity.setStage(activity, GestureStage.ChoiceConfirmed);
	    } else {
		CreateGesturePasswordActivity.setStage(activity, GestureStage.ConfirmWrong);
	    }
	} else if (CreateGesturePasswordActivity.getStage(activity) == GestureStage.Introduction ||
		   CreateGesturePasswordActivity.getStage(activity) == GestureStage.ChoiceTooShort) {
	    // A pattern that is too short, for example three cells, is rejected. Four or more cells
	    // are copied and kept as the first choice.
	    if (pattern.size() < 4) {
		CreateGesturePasswordActivity.setStage(activity, GestureStage.ChoiceTooShort);
	    } else {
		activity.chosenPattern = new ArrayList<PatternCell>(pattern);
		CreateGesturePasswordActivity.setStage(activity, GestureStage.FirstChoiceValid);
	    }
	} else {
	    // Any stage other than the four handled above, such as FirstChoiceValid or
	    // ChoiceConfirmed, throws when a pattern arrives.
	    throw new IllegalStateException("Unexpected stage " + CreateGesturePasswordActivity.getStage(activity) + " when "
					    + "entering the pattern.");
	}
    }

    private void disableButtons() {
	activity.headerText.setText(2131624644);
	//set left & right button disabled
	CreateGesturePasswordActivity.getLeftButton(activity).setEnabled(false);
	CreateGesturePasswordActivity.getRightButton(activity).setEnabled(false);
    }
}
