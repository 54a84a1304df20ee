package com.altavia.chart3djava;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ImageFileChooser
{
    JFileChooser chooser;
    ImageFilter filter;
    Component parent;
    String selectedfilename;

    public ImageFileChooser(Component component)
    {
        selectedfilename = "";
        parent = component;
    }

    /**
     * Returns the path of the file selected in the last approved dialog.
     */
    public String getSelectedFilename()
    {
        return selectedfilename;
    }

    /**
     * Shows a save dialog starting at filename. The result is true only when the user approves. On
     * cancel, getSelectedFilename keeps the previous value.
     */
    public boolean process(String filename)
    {
        boolean result = false;

        //Create a file chooser
        chooser = new JFileChooser(filename);

        //Create a filter for jpeg files.
        filter = new ImageFilter(this);
        chooser.setFileFilter(filter);

        //Now open chooser
        int returnVal = chooser.showSaveDialog(parent);

        if (returnVal == JFileChooser.APPROVE_OPTION)
            selectedfilename = chooser.getSelectedFile().getPath();

        if (returnVal == JFileChooser.APPROVE_OPTION)
            result = true;

        return result;
    }

    /*
     * Get the extension of a file.
     */
    public class Utils
    {

        public static final String jpeg = "jpeg";
        public static final String jpg = "jpg";
        public static final String gif = "gif";
        public static final String tiff = "tiff";
        public static final String tif = "tif";

        /**
         * Returns the text after the last dot in lower case, or null when there is no dot, the dot
         * is the first character, or the dot is the last character. For example, "a.JPG" gives
         * "jpg", while ".jpg" and "a." give null.
         */
        public String getExtension(File f)
        {
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            if (i > 0 && i < s.length() - 1)
            {
                ext = s.substring(i + 1).toLowerCase();
            }

            return ext;
        }
    }

    /** A Class to filter files by extension */
    public static class ImageFilter extends FileFilter
    {

        final ImageFileChooser fileChooser;

        public ImageFilter(ImageFileChooser chooser)
        {
            fileChooser = chooser;
        }

        //Accept all directories and all jpeg or jpg files.
        public boolean accept(File f)
        {
            if (f.isDirectory())
                return true;

            // Utils is an inner class, so it needs an enclosing ImageFileChooser instance to be
            // created.
            Utils utils = fileChooser.new Utils();

            String extension = utils.getExtension(f);

            if (extension != null)
            {
                // Only the jpeg and jpg extensions are accepted, even though Utils also defines
                // gif and tiff.
                if (extension.equals(Utils.jpeg)
                        || extension.equals(Utils.jpg))
                    return true;
                else
                    return false;
            }

            return false;
        }

        //The description of this filter
        public String getDescription()
        {
            return "Just JPEG Images";
        }
    }
}
