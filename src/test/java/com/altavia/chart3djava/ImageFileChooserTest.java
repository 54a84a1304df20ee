/*
 * Drives the image save dialog of ImageFileChooser from a test thread and checks what it reports.
 * process runs on a background thread while the test thread polls the Swing windows on the EDT for
 * a showing JFileChooser. Once found, that chooser is handed to a callback that selects a file and
 * then approves or cancels. The test then waits for process to return. One test checks the
 * approved path, the dialog type and the file filter, then shows that cancelling leaves the
 * earlier path in place.
 */
package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image save dialog, driven from the test on the EDT. */
class ImageFileChooserTest {

    @TempDir
    Path dir;

    /**
     * Depth-first search of the component tree, returning the first JFileChooser found or null if
     * none.
     */
    static JFileChooser findChooser(Component c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JFileChooser found = findChooser(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs process(start) and, once its dialog shows, hands the dialog's JFileChooser to action on the EDT. */
    static boolean runDialog(ImageFileChooser chooser, String start, Consumer<JFileChooser> action) throws Exception {
        // process runs off the test thread so the test thread stays free to find the dialog and
        // close it.
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(() -> chooser.process(start));
        AtomicReference<JFileChooser> shown = new AtomicReference<>();
        // Polls up to 200 times at 50 ms, about 10 seconds, and stops as soon as a chooser is
        // found.
        for (int i = 0; i < 200 && shown.get() == null; i++) {
            Thread.sleep(50);
            // Window list and component trees are read on the EDT.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && findChooser(w) != null) {
                        shown.set(findChooser(w));
                    }
                }
            });
        }
        assertNotNull(shown.get(), "save dialog shown");
        SwingUtilities.invokeAndWait(() -> action.accept(shown.get()));
        // If the callback leaves the dialog open, this throws a TimeoutException after 10 seconds.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void saveDialogReturnsTheChosenImagePath() throws Exception {
        ImageFileChooser chooser = new ImageFileChooser(null);
        File target = dir.resolve("chart.jpg").toFile();
        AtomicReference<FileFilter> filter = new AtomicReference<>();
        AtomicReference<Integer> type = new AtomicReference<>();
        boolean approved = runDialog(chooser, dir.toString(), fc -> {
            filter.set(fc.getFileFilter());
            type.set(fc.getDialogType());
            fc.setSelectedFile(target);
            fc.approveSelection();
        });
        assertTrue(approved);
        assertEquals(target.getPath(), chooser.getSelectedFilename());
        assertEquals(JFileChooser.SAVE_DIALOG, type.get());
        FileFilter f = filter.get();
        // Matching ignores case and directories pass. A bare name "jpg" and a name ending in a dot
        // are refused.
        assertTrue(f.accept(new File("a.JPG")) && f.accept(new File("b.jpeg")) && f.accept(dir.toFile()));
        assertFalse(f.accept(new File("c.txt")) || f.accept(new File("jpg")) || f.accept(new File("d.")));

        // Cancelling returns false and keeps the path chosen before.
        boolean cancelled = runDialog(chooser, dir.toString(), fc -> {
            fc.setSelectedFile(dir.resolve("other.jpg").toFile());
            fc.cancelSelection();
        });
        assertFalse(cancelled);
        assertEquals(target.getPath(), chooser.getSelectedFilename());
    }
}
