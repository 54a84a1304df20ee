package ch.alraria.types;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object type for databases (i.e. nodes in the database tree).
 *
 */

@XmlRootElement(name="database_node")
public class database_node extends spectral_node_object {


	/**
	 * Constructor: creates a new database node object with default values.
	 */
	public database_node ()
	{
		// JAXB needs this no-argument constructor to create the node when reading XML.
		super();
	}

	/**
	 * Constructor: creates a new database node object with the specified settings.
	 * @param campaign_id Identifier of the database.
	 * @param name Name of the database.
	 * @param restrict_to_view If <i>true</i> only the elements visible in the current hierarchy view will be considered.
	 * Otherwise, all elements in the database will be considered.
	 * @param order_by LIst of (grouping) column names to be used to order the elements of the childs of this node. 
	 */
	public database_node (int campaign_id, String name, boolean restrict_to_view, String order_by)
	{
		// The value named campaign_id is passed as this node's identifier, which is the database
		// identifier.
		super(campaign_id, name, restrict_to_view, order_by);
	}


}
