package ch.alraria.types;

import java.util.ArrayList;

/**
 * One loaded spectral file: the spectra it holds and their values at each wavelength.
 */
public class SpectralFile {

	private String path;						/**< Full path of the file. */
	private String filename;					/**< Name of the file. */
	private ArrayList<String> spectrum_names;	/**< Names of the spectra held in the file. */
	private double[] wavelengths;				/**< Wavelengths, in the file's order. */
	private ArrayList<double[]> measurements;	/**< Values of each spectrum, one per wavelength. */

	/**
	 * Constructor: creates a new spectral file object.
	 * @param path Full path of the file.
	 * @param filename Name of the file.
	 * @param spectrum_names Names of the spectra.
	 * @param wavelengths Wavelengths.
	 * @param measurements Values of each spectrum, in the order of the names.
	 */
	public SpectralFile(String path, String filename, ArrayList<String> spectrum_names, double[] wavelengths, ArrayList<double[]> measurements)
	{
		this.path = path;
		this.filename = filename;
		this.spectrum_names = spectrum_names;
		this.wavelengths = wavelengths;
		// The list and array are stored as given, not copied, so later changes by the caller show
		// up in this object.
		this.measurements = measurements;
	}

	public String getPath() {
		return path;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Returns the stored list itself; changing it changes this object.
	 */
	public ArrayList<String> getSpectrum_names() {
		return spectrum_names;
	}

	/**
	 * Returns the stored array itself; writing to it changes this object.
	 */
	public double[] getWavelengths() {
		return wavelengths;
	}

	public ArrayList<double[]> getMeasurements() {
		return measurements;
	}

}
