/*
 * Posted by DayCellView; each run advances its selection animation one step.
 */
package unnamed;

class DayCellTicker implements Runnable {
    final DayCellView view;
    DayCellTicker(DayCellView dayCellView) {
    	view=dayCellView;
	}
	@Override
	public void run() {
		view.onAnimationStep() ;		
	}

}
