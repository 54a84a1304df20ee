package ch.alraria.types;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object type for campaigns (i.e. nodes in the campaign tree).
 *
 */

@XmlRootElement(name="campaign_node")
public class campaign_node extends spectral_node_object  {

	/**
	 * Constructor: creates a new campaign node object with default values.
	 */
	public campaign_node ()
	{
		// JAXB needs this no-argument constructor to create the node when reading XML.
		super();
	}
	
	/**
	 * Constructor: creates a new campaign node object with the specified settings.
	 * @param id Identifier of the campaign.
	 * @param name Name of the campaign.
	 * @param restrict_to_view If <i>true</i> only the elements visible in the current hierarchy view will be considered.
	 * Otherwise, all elements of the campaign will be considered.
	 * @param order_by LIst of (grouping) column names to be used to order the elements of the childs of this node. 
	 */
	public campaign_node (int id, String name, boolean restrict_to_view, String order_by)
	{
		// The view restriction and the ordering columns are passed to the base class unchanged.
		super(id, name, restrict_to_view, order_by);
	}

	
	
	
}
