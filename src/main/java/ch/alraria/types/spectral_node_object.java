package ch.alraria.types;

/**
 * Base class for the nodes of the spectral trees; JAXB writes the public fields as XML elements.
 */
public class spectral_node_object {

	public int id;						/**< Identifier of the node. */
	public String name;					/**< Name of the node. */
	public boolean restrict_to_view;	/**< If true only the elements visible in the current view are considered. */
	public String order_by;				/**< Column names used to order the childs of this node. */

	/**
	 * Constructor: creates a new node object with default values.
	 */
	public spectral_node_object()
	{
		// order_by defaults to null, not an empty string, so code that reads it must handle null.
		this(0, "", false, null);
	}

	/**
	 * Constructor: creates a new node object with the specified settings.
	 * @param id Identifier of the node.
	 * @param name Name of the node.
	 * @param restrict_to_view If <i>true</i> only the elements visible in the current view will be considered.
	 * @param order_by List of (grouping) column names to be used to order the elements of the childs of this node.
	 */
	public spectral_node_object(int id, String name, boolean restrict_to_view, String order_by)
	{
		this.id = id;
		this.name = name;
		this.restrict_to_view = restrict_to_view;
		this.order_by = order_by;
	}

}
