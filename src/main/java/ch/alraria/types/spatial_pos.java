package ch.alraria.types;

/**
 * Class for spatial position of spectra.
 */

public class spatial_pos {

	/**
	 * Coordinates stay null until set, so readers must test for null before unboxing.
	 */
	public Double latitude;		/**< Latitude, in degree. */
	public Double longitude;	/**< Longitude, in degree. */
	public Double altitude;		/**< Altitude, in meters. */
	public String location_name; /**< Name of a pre-defined location. */
	
	
	/**
	 * Constructor: creates a new spatial position object with default values.
	 */
	public spatial_pos()
	{
		// initialise the variables
		latitude = null;
		longitude = null;
		altitude = null;
		// Unlike the coordinates, the location name starts as an empty string, not null.
		location_name = "";
	}
	
}
