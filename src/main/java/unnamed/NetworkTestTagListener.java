/*
 * Keeps the shared action button enabled only while at least one tag is selected, and records the
 * picked choice's question id and choice id in the shared result entity.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Choice;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

import java.util.List;

final class NetworkTestTagListener implements OnTagSelectedListener{

	@Override
	public void onTagsSelected(FlowTagLayout tagLayout, List<Integer> positions) {
		if(positions == null || positions.size() <= 0){
			NetworkTestPageBuilder.actionButton.setEnabled(false);
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Every selected position writes to the same two fields, so with several selections the
		// last position in the list wins.
		for(int index : positions){
			Choice choice = (Choice) tagLayout.getAdapter().getItem(index);
			NetworkTestManager.resultEntity.questionid = choice.questionId;
			NetworkTestManager.resultEntity.choiceid = choice.choiceId;
		}
		NetworkTestPageBuilder.actionButton.setEnabled(true);
	}
	
}
