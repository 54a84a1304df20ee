package ch.alraria.types;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Campaign class for ALRARIA.
 */

@XmlRootElement(name="alraria_campaign")
public class AlrariaCampaign extends Campaign {

	/**
	 * Constructor: creates a new campaign object with default values.
	 */
	public AlrariaCampaign()
	{
		// JAXB needs this no-argument constructor to create the object when reading XML.
		super();
	}
	
	/**
	 * Constructor: creates a new campaign object with the specified settings. 
	 * @param campaign_id Identifier for the campaign.
	 * @param name Name of the campaign.
	 * @param path Path to the folder containing the campaign data.
	 */	
	public AlrariaCampaign(int campaign_id, String name, String path)
	{
		super(campaign_id, name, path);
	}
	
	
	/**
	 * Always reports "alraria" as the campaign type; JAXB writes it as the campaign_type element,
	 * so changing the literal changes the XML.
	 */
	@Override
	@XmlElement(name="campaign_type")
	public String getType() {
		return "alraria";
	}

}
