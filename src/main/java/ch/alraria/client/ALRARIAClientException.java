package ch.alraria.client;

/**
 * Exception raised by the ALRARIA client when data cannot be read or handled.
 */
public class ALRARIAClientException extends Exception {

	/**
	 * Fixed serial version, so serialized instances stay compatible while the class keeps the same
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor: creates a new exception with the given message.
	 * @param message Description of the problem.
	 */
	public ALRARIAClientException(String message)
	{
		super(message);
	}

}
