package ch.alraria.types;

/**
 * Exception raised when a value read from a file does not have the expected format.
 */
public class MetaParameterFormatException extends Exception {

	/**
	 * Fixed serial version, so serialized instances stay compatible while the class keeps the same
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor: creates a new exception with the given message.
	 * @param message Description of the badly formatted value.
	 */
	public MetaParameterFormatException(String message)
	{
		super(message);
	}

}
