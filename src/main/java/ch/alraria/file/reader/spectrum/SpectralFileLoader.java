package ch.alraria.file.reader.spectrum;

import ch.alraria.client.ALRARIAClientException;
import ch.alraria.types.MetaParameterFormatException;
import ch.alraria.types.SpectralFile;

import java.io.File;
import java.io.IOException;

/**
 * Base class for loaders that read one type of spectral file.
 */
public abstract class SpectralFileLoader {

	/**
	 * Loads a spectral file.
	 * @param file The file to load.
	 * @return The spectra held in the file.
	 */
	public abstract SpectralFile load(File file) throws IOException, ALRARIAClientException, MetaParameterFormatException;

}
