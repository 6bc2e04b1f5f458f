/*
 * AppException subtype that only passes an optional detail message to its parent.
 */
package unnamed;

public class MessageWrapper extends AppException{
	public MessageWrapper() {
		super();
	}

	public MessageWrapper(String detailMessage) {
		super(detailMessage); 
	}
}
