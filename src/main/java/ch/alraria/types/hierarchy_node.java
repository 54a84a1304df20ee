package ch.alraria.types;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object type for nodes in the hierarchy tree.
 *
 */

@XmlRootElement(name="hierarchy_node")
public class hierarchy_node extends spectral_node_object {

	
	/**
	 * Constructor: creates a new hierarchy node object with default values.
	 */
	public hierarchy_node ()
	{
		super();
	}

	/**
	 * Constructor: creates a new hierarchy node object with the specified settings.
	 * @param id Identifier of the hierarchy node.
	 * @param name Name of the hierarchy node.
	 * @param order_by LIst of (grouping) column names to be used to order the elements of the childs of this node. 
	 */
	public hierarchy_node (int id, String name, String order_by)
	{
		// Hierarchy nodes always pass false for the view restriction, so callers cannot choose it.
		super(id, name, false, order_by);
	}
	
	
}
