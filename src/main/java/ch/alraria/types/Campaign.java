package ch.alraria.types;

/**
 * Base class for campaigns; JAXB writes the public fields as XML elements.
 */
public abstract class Campaign {

	public int campaign_id;	/**< Identifier of the campaign. */
	public String name;		/**< Name of the campaign. */
	public String path;		/**< Path to the folder containing the campaign data. */

	/**
	 * Constructor: creates a new campaign object with default values.
	 */
	public Campaign()
	{
		// JAXB uses a no-argument constructor when it creates objects; name and path start as
		// empty strings rather than null.
		this(0, "", "");
	}

	/**
	 * Constructor: creates a new campaign object with the specified settings.
	 * @param campaign_id Identifier for the campaign.
	 * @param name Name of the campaign.
	 * @param path Path to the folder containing the campaign data.
	 */
	public Campaign(int campaign_id, String name, String path)
	{
		this.campaign_id = campaign_id;
		this.name = name;
		this.path = path;
	}

	/**
	 * Returns the campaign type.
	 */
	public abstract String getType();

}
