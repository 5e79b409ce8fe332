/*
 * Finds plugin jars and starts each plugin by calling the public static main method of every class
 * its manifest names. loadPlugIns reads the PLUGINS system property, or jar/ext when it is unset,
 * splits it on the platform path separator, and passes every jar in each directory to
 * loadPlugInJar. loadPlugInJar scans the zip entries for META-INF/MANIFEST.MF, readMainClasses
 * collects names from MainClass lines, and invokeMainClass starts each class. Classes are found
 * with Class.forName, so they must already be visible to this class's loader. Most failures are
 * printed, and loading goes on with the next jar or class.
 */
package hec.client;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rma.util.WildCardFileFilter;

/**
 * load plugin jar files.
 */

public class PlugInLoader
{

/**
 * Read as a case-sensitive prefix of a manifest line.
 */
private static final String MAIN_CLASS_KEY="MainClass";

/**
 * Joined with META_INF_DIR by a slash and compared case-insensitively with each zip entry name.
 */
static String MANIFEST_FILE_NAME = "MANIFEST.MF";
static String META_INF_DIR = "META-INF";

public static void loadPlugIns()
{
  // For example, PLUGINS=a:b, where the path separator is a colon, gives directories a and b; a
  // value without the separator is used whole.
  String dirs = System.getProperty("PLUGINS");
  if (dirs == null)
    dirs = "jar/ext";

  String[] directories = new String[]{dirs};
  if (dirs.contains(File.pathSeparator))
    directories = dirs.split(File.pathSeparator);

  for (String temp : directories) {
    File dir = new File(temp);

    // Takes files matching *.jar and no directories; a missing directory gives null from listFiles
    // and is skipped, just like an empty one.
    WildCardFileFilter filter = new WildCardFileFilter("*.jar");
    filter.setAcceptDirectories(false);
    File[] fList = dir.listFiles(filter);
    if (fList == null || fList.length == 0)
      continue;

    // Jars load in the order listFiles returns them, and File.listFiles does not promise any
    // sorted order.
    for (int x = 0; x < fList.length; x++) {
      File f = fList[x];
      System.out.println("loadPlugIns: found jar " + f);
      loadPlugInJar(f);
    }
  }
}

//opens the jar and looks for a manifest file with one or more mainclasses
    private static boolean loadPlugInJar(File file) {
        BufferedInputStream bin = null;
        ZipInputStream zin = null;

      try {
            bin = new BufferedInputStream(new FileInputStream(file));
            try {
                zin = new ZipInputStream(bin);
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    if (entry.getName().equalsIgnoreCase(META_INF_DIR + "/" + MANIFEST_FILE_NAME)) {

                        // The reader sits directly on the zip stream, so it sees only the current
                        // entry's bytes; closing it would also close zin.
                        BufferedReader in = new BufferedReader(new InputStreamReader(zin));
                        String[] mainClassNames = readMainClasses(in);
                        if (mainClassNames != null) {
                            for (int i = 0; i < mainClassNames.length; i++) {
                                System.out.println("Main Class = " + mainClassNames[i]);
                                invokeMainClass(mainClassNames[i]);
                            }
                        }
                    }
                }
            } catch (Exception e4) {
                // Any Exception while reading entries or starting classes ends this jar: the
                // remaining entries are skipped and false is returned.
                System.out.println("loadPlugIn: ERROR reading " + file + " Error:" + e4);
                e4.printStackTrace();
                return false;
            } finally {
                //close the zip
                try {
                    // Closing zin also closes the buffered file stream beneath it.
                    if (zin != null)
                        zin.close();
                } catch (IOException e4) {
                    System.out.println("loadPlugIn:ERROR closing " + file + " " + e4);
                }
            }
        } catch (FileNotFoundException e3) {
            System.out.println("loadPlugIn: ERROR failed to find file " + file);
            return false;  //failed to create archive
        }

        // True only means the jar was read without an exception, even if it had no manifest or no
        // main classes.
        return true;
    }

    // getting the main class definition from the manifest file format is:
    // MainClass: xxx.yyy
    private static String[] readMainClasses(BufferedReader in) {
        String line = null;
        List<String> classes = new ArrayList<>();
        try {
            String next = in.readLine();
            // next is read ahead so that continuation lines are joined to line before the key test
            // runs.
            while ((line = next) != null) {
                // a line the jar tool wrapped at 72 bytes goes on in lines that start with one space
                while ((next = in.readLine()) != null && next.startsWith(" "))
                    line += next.substring(1);
                if (line.startsWith(MAIN_CLASS_KEY)) { //yes found class
                    if (line.indexOf(":") > -1) {
                        // For MainClass: a.B, c.D;e.F, the text after the first colon is split on
                        // commas, semicolons and spaces, giving a.B, c.D and e.F.
                        String main = line.substring(line.indexOf(":") + 1).trim();
                        StringTokenizer st = new StringTokenizer(main, ",; ");
                        while (st.hasMoreTokens()) {
                            String token = st.nextToken();
                            classes.add(token);
                        }
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Error reading manifest file: " + e);
            return null;
        }
        // Returns null rather than an empty array when no names were found, and also when reading
        // fails; the caller checks for null.
        if (classes.size() == 0)
            return null;
        String[] retval = new String[classes.size()];
        retval = classes.toArray(retval);
        return retval;
    }

    private static void invokeMainClass(String classStr)
    {
        if (classStr == null)
            return;
        Class<?> c = null;
        try {
            // Class.forName also initializes the class, so its static initializers run here,
            // before main is looked up.
            c = Class.forName(classStr);
        } catch (ClassNotFoundException e1) {
            System.out.println("loadClass: failed to find class " + classStr);
            System.out.println("loadClass:classpath="+System.getProperty("java.class.path"));
            String fileName = classStr.replace('.','/');
            return;
        }  catch (java.lang.NoClassDefFoundError e2) {
            System.out.println("loadClass: failed to find class " + classStr);
            System.out.println("loadClass:classpath="+System.getProperty("java.class.path"));
            String fileName = classStr.replace('.','/');
            e2.printStackTrace(System.out);
            return;
        }

        //grab the main method and invoke it...
        Class<?>[] types = new Class[1];
        // getMethod finds only a public main taking exactly one String[] parameter; it is called
        // with an empty array.
        types[0] = String[].class;
        java.lang.reflect.Method m0 = null;

        Object[] args = new Object[1];
        args[0] = new String[0];

        try {
            m0 = c.getMethod("main", types);
            System.out.println("loadClass: found main method " + m0);
            // The null receiver works because main is expected to be static; invoking a non-static
            // main this way throws NullPointerException, which this method does not catch.
            m0.invoke(null, args);
        } catch (SecurityException e) {
            e.printStackTrace(System.out);
        } catch (NoSuchMethodException e) {
            e.printStackTrace(System.out);
        } catch (IllegalArgumentException e) {
            e.printStackTrace(System.out);
        } catch (IllegalAccessException e) {
            e.printStackTrace(System.out);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the plugin's main arrive wrapped, so the wrapped cause's trace
            // is printed.
            e.getTargetException().printStackTrace(System.out);
        }
    }

  /**
   * Runs the loader standalone, with the same PLUGINS property handling.
   */
  public static void main(String[] args)
{
  loadPlugIns();
}

}
