/*
 * Command-line tool that loads the spectral file named by the first argument and prints it as JSON
 * on standard output.
 */
package edu.bramebex.cstars.esis;

import ch.alraria.client.ALRARIAClientException;
import ch.alraria.file.reader.campaign.AlrariaCampaignDataLoader;
import ch.alraria.file.reader.spectrum.SpectralFileLoader;
import ch.alraria.types.MetaParameterFormatException;
import ch.alraria.types.SpectralFile;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SpectraFileToJsonConverter {
    public static void main(String[] args) throws IOException, ALRARIAClientException, MetaParameterFormatException {
        AlrariaCampaignDataLoader cloader = new AlrariaCampaignDataLoader(null, null);
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(args[0]));
        // The loader is picked from a list holding only that one file, then asked to load that
        // same file.
        SpectralFileLoader loader = cloader.get_spectral_file_loader(files);
        SpectralFile sf = loader.load(new File(args[0]));
        ObjectMapper mapper = new ObjectMapper();
        // Jackson errors while writing the JSON reach the caller as IOException, which main
        // declares.
        System.out.println(mapper.writeValueAsString(sf));
    }
}
