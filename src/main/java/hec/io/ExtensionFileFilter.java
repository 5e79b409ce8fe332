package hec.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Simple FileFilter that filters files by a list of extensions.
 * Includes static utility method to create a list of files.
 */
public class ExtensionFileFilter implements FileFilter {

    String[] extensions;

    /**
     * Filters out all files which do not end with one of the given extensions.
     * Directories are always accepted.
     *
     * @param extensions array of extension strings
     */
    public ExtensionFileFilter(String[] extensions) {
        this.extensions = extensions;
    }
    /** Returns <CODE>true</CODE> if this <CODE>File</CODE> is a directory or ends with
     *  one of the extensions specified in the constructor.
     *  @return whether the file is a directory or ends with one of the acceptable extensions
     */
    public boolean accept( File file ) {
        // Directories are accepted so populateFiles can descend into them.
        if( file.isDirectory()) return true;
        for( int i = 0; i < extensions.length; i++ )
            if( file.getName().endsWith(extensions[i])) return true;
        return false;
    }

    /**
     * Recursively adds all files accepted by the given filter.
     */
    public static void populateFiles( File directory, ArrayList<File> fileList, FileFilter filter) {
        File[] temp = directory.listFiles(filter);
        if( temp == null ) return;
        for( int i = 0; i < temp.length; i++ ) {
            // Directories are searched recursively with the same filter and are never added to the
            // list themselves.
            if( temp[i].isDirectory() ) {
                populateFiles( temp[i], fileList, filter);
            }
            else {
                fileList.add(temp[i]);
            }
        }
    }
}
