package ch.alraria.types;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object type for spectra (i.e. nodes in the spectra tree).
 *
 */
@XmlRootElement(name="spectrum_node")
public class spectrum_node extends spectral_node_object {

	
	/**
	 * Constructor: creates a new spectrum node object with default values.
	 */
	public spectrum_node ()
	{
		super();
	}
	
	/**
	 * Constructor: creates a new spectrum node object with the specified settings.
	 * @param id Identifier of the spectrum.
	 * @param name Name of the spectrum.
	 */
	public spectrum_node (int id, String name)
	{
		// A spectrum node never restricts to the view and passes no ordering columns.
		super(id, name, false, null);
	}
	

}
