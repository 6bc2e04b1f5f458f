package unnamed;

/**
 * Supplies a title, a message and the ProtocolVersion2 callback.
 */
public interface PayInfoSource {
	public String getTitle();
	public String getMessage();
	public ProtocolVersion2 getCallback();
}
