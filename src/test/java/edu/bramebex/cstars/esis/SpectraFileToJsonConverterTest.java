/*
 * Tests the converter's command-line entry point by writing spectra into a JUnit temporary
 * directory, capturing what main prints to standard output and parsing that text as JSON. A second
 * case expects an unrecognised file extension to end in a NullPointerException.
 */
package edu.bramebex.cstars.esis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpectraFileToJsonConverterTest {

    @TempDir
    Path dir;

    @Test
    void printsBothSpectraWithEveryValueAsJson() throws Exception {
        Path csv = dir.resolve("leaf.csv");
        Files.writeString(csv, "wavelength,leaf_a,leaf_b\n400,0.05,0.07\n500,0.125,0.25\n600,0.5,0.75\n");

        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            SpectraFileToJsonConverter.main(new String[] { csv.toString() });
        } finally {
            // Restoring standard output in finally keeps later tests printing to the real console
            // even when main throws.
            System.setOut(out);
        }

        JsonNode json = new ObjectMapper().readTree(captured.toString());
        // Only the file name is expected here, not the full temporary path passed to main.
        assertEquals("leaf.csv", json.get("filename").asText());
        assertEquals("[\"leaf_a\",\"leaf_b\"]", json.get("spectrum_names").toString());
        assertEquals("[400.0,500.0,600.0]", json.get("wavelengths").toString());
        // Each inner array holds one CSV column in wavelength order, so leaf_a yields 0.05, 0.125,
        // 0.5.
        assertEquals("[[0.05,0.125,0.5],[0.07,0.25,0.75]]", json.get("measurements").toString());
    }

    @Test
    void fileOfNoKnownTypeFailsBeforeLoading() throws Exception {
        Path txt = dir.resolve("leaf.txt");
        Files.writeString(txt, "wavelength,leaf_a\n400,0.05\n");
        // The content is well-formed CSV, so the failure comes from the .txt extension alone.
        assertThrows(NullPointerException.class, () -> SpectraFileToJsonConverter.main(new String[] { txt.toString() }));
    }
}
