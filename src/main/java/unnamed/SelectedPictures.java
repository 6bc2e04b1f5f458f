/*
 * Holds the selected picture paths in one static list, used by the picker grid and the feedback
 * image grid.
 */
package unnamed;

import java.util.ArrayList;

//已选图片的路径,其他类通过 SelectedPictures.selectedPaths 访问.
public class SelectedPictures {
	public static ArrayList<String> selectedPaths;
	
	static{
		selectedPaths = new ArrayList<String>();
	}
	
}
