package unnamed;

/**
 * Supplies a numeric code, a label and the ProtocolVersion2 handler.
 */
public interface PayParamSource {
	public int getCode();
	public String getLabel();
	public ProtocolVersion2 getHandler();
}
