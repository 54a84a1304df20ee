package ch.alraria.file.reader.campaign;

import ch.alraria.file.reader.spectrum.CSVFileLoader;
import ch.alraria.file.reader.spectrum.SpectralFileLoader;
import ch.alraria.types.Campaign;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the data of an ALRARIA campaign, choosing the spectral file loader by file type.
 */
public class AlrariaCampaignDataLoader {

	private Campaign campaign;		/**< Campaign whose data is loaded. */
	private File campaign_folder;	/**< Folder holding the campaign data. */

	/**
	 * Constructor: creates a new campaign data loader.
	 * @param campaign Campaign whose data is loaded.
	 * @param campaign_folder Folder holding the campaign data.
	 */
	public AlrariaCampaignDataLoader(Campaign campaign, File campaign_folder)
	{
		this.campaign = campaign;
		this.campaign_folder = campaign_folder;
	}

	/**
	 * Returns the loader that accepts the type of all given files.
	 * @param files The files to load.
	 * @return The loader, or null if no loader accepts the files.
	 */
	public SpectralFileLoader get_spectral_file_loader(ArrayList<File> files)
	{
		for (File file : files)
		{
			// A single file that is not CSV makes the whole set unloadable; the check ignores
			// case, so ".CSV" also passes.
			if (!file.getName().toLowerCase().endsWith(".csv")) return null;
		}
		// An empty list also gives null, so callers get null both for no files and for files no
		// loader accepts.
		return files.isEmpty() ? null : new CSVFileLoader();
	}

}
