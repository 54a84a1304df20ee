/*
 * Reads a comma-separated file into a SpectralFile: blank lines are dropped, the header's columns
 * after the first name the spectra, and each data row's first cell is a wavelength while the rest
 * go into one value array per spectrum.
 */
package ch.alraria.file.reader.spectrum;

import ch.alraria.client.ALRARIAClientException;
import ch.alraria.types.MetaParameterFormatException;
import ch.alraria.types.SpectralFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loader for comma-separated spectral files: a header row (wavelength, then one name per spectrum),
 * then one row per wavelength with the wavelength and each spectrum's value.
 */
public class CSVFileLoader extends SpectralFileLoader {

	@Override
	public SpectralFile load(File file) throws IOException, ALRARIAClientException, MetaParameterFormatException
	{
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath()))
		{
			// Blank lines are dropped here, so the row number in the later error counts non-blank
			// lines only.
			if (!line.trim().isEmpty()) lines.add(line);
		}
		if (lines.isEmpty())
		{
			throw new ALRARIAClientException("No header in " + file);
		}

		String[] header = lines.get(0).split(",");
		ArrayList<String> spectrum_names = new ArrayList<>();
		for (int i = 1; i < header.length; i++)
		{
			spectrum_names.add(header[i].trim());
		}

		double[] wavelengths = new double[lines.size() - 1];
		// One array per spectrum, indexed by data row; a header-only file gives zero-length
		// arrays.
		double[][] values = new double[spectrum_names.size()][wavelengths.length];
		for (int row = 1; row < lines.size(); row++)
		{
			String[] cells = lines.get(row).split(",");
			// A row of "400,1,2" under a three-column header passes; split drops trailing empty
			// cells, so "400,1," fails.
			if (cells.length != header.length)
			{
				throw new ALRARIAClientException("Row " + (row + 1) + " of " + file + " has " + cells.length + " values, the header " + header.length);
			}
			wavelengths[row - 1] = parse_value(cells[0]);
			for (int s = 0; s < spectrum_names.size(); s++)
			{
				values[s][row - 1] = parse_value(cells[s + 1]);
			}
		}

		return new SpectralFile(file.getPath(), file.getName(), spectrum_names, wavelengths, new ArrayList<>(Arrays.asList(values)));
	}

	private static double parse_value(String cell) throws MetaParameterFormatException
	{
		try
		{
			return Double.parseDouble(cell.trim());
		}
		catch (NumberFormatException e)
		{
			throw new MetaParameterFormatException("Not a number: " + cell);
		}
	}

}
