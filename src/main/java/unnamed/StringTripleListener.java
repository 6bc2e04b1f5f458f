/*
 * Callback interface that receives three strings in one onInfo call.
 */
package unnamed;

public interface StringTripleListener{
	void onInfo(String info1,String info2,String info3);
}
