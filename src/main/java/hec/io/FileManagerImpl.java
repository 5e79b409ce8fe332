/*
 * Implements FileManager as one shared singleton for building cached HecFile objects and for
 * listing, counting, creating and deleting folders on the local disk. getFile turns each path into
 * an absolute-path key and reuses the HecFileImpl already held for that key, so callers asking for
 * the same path share one object. File-change listeners go through a single FileWatcher, created
 * only when the first listener is added. removeFileListener and updateFileTime do nothing until
 * that has happened. All other methods work directly on java.io.File.
 */
package hec.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;

import rma.util.RMAIO;
import rma.util.SoftHashMap;
import rma.util.logging.MarkingClassLogger;
import rma.util.logging.marking.FileManagerLoggingMarker;

public class FileManagerImpl implements FileManager
{
   private static final MarkingClassLogger logger = MarkingClassLogger.forMarkingClass( FileManagerLoggingMarker.class );

  /**
   * Built eagerly when the class loads, so getFileManager never returns null.
   */
  private static FileManager    instance         = new FileManagerImpl(); 
  private FileWatcher fileMonitor;  
    
    /** Access to this class is through the getFileManager() method. */
    private FileManagerImpl()
    {
        super();
    }
    
    public static FileManager getFileManager()
    {
        return instance;
    }

	@Override
	public HecFile getFile(String pathName)
	{
		// This form always builds missing parent directories.
		return getFile(pathName, true);
	}

    /**
     * Get the file represented by pathName. If the file does not exist
     * and createParents is set, the parent directories are built but the
     * file is not created.
     * @undocumented
     */
    @Override
    public HecFile getFile(String pathName, boolean createParents)
    {
	    // A null path gives null rather than a HecFile.
	    if (pathName == null) 
		{
			return null;
		}

        logger.atFine().log( pathName );

        // files are cached by their absolute path
        String absolutePath = absolutePath(pathName);
        // The key is the absolute path string, so "a.dss" and "./a.dss" both resolve against the
        // working directory, but they are separate keys unless their absolute forms are identical.
        HecFileImpl cachedFile = (HecFileImpl) fileCache.get(absolutePath);
		if (cachedFile == null) 
		{
			FilePath filePath = new FilePath(absolutePath);
            cachedFile = new HecFileImpl(filePath);
            fileCache.put(absolutePath, cachedFile);
        }
        // Parents are built only for a file that does not exist yet, and the file itself is never
        // created here. A mkdirs failure is ignored.
        if (!cachedFile.exists() && createParents) 
		{
            File parentFile = cachedFile.getParentFile();
			if (parentFile != null) 
			{
				parentFile.mkdirs();                
        }
        }
        return cachedFile;
    }

    private String absolutePath(String pathName) 
	{
        File file = new File(pathName);
        return file.getAbsolutePath();
    }

    @Override
    public boolean fileExists(String fileName) 
	{
        // Null and empty names count as not existing instead of being passed to File.
        if (fileName == null || fileName.length() == 0) return false;
	    return new File(fileName).exists();
    }

    @Override
    public int getFileCount(String folderName) 
	{
		File f = new File(folderName);
		int count = 0;
		if ( f.exists() && f.isDirectory() )
		{
			File[] files = f.listFiles();
			if (files == null)
			{
			    return count;
			}

			for ( int i = 0; i < files.length; ++i)
			{
                // Directories are counted as entries too and then add their own contents. A folder
                // with one file and one subfolder holding two files gives 1 + 1 + 2 = 4.
                count++;
                // if directory then increase again for the recursive call
			    if (files[i].isDirectory())
			    {
				 count += getFileCount(files[i].getPath());
			    }
			}
			return count;
		}
		else			
			return count;	
    }
    
    @Override
    public java.util.List<String> list(String folderName, FilenameFilter filter)
    {
        return list(folderName, filter, false);
    }

    @Override
    public java.util.List<String> list(String folderName, FilenameFilter filter, boolean recurse)
    {
			java.util.List<String> files = new java.util.ArrayList<String>();
            File file = new File(folderName);
            if (recurse) 
			{
				// In recursive mode every subdirectory is entered whatever the filter says, and
				// the filter is tested only on plain files.
				String[] list = file.list();
				if (list != null)
                for (int i = 0; i < list.length; i++) 
				{
					File f = new File(folderName, list[i]);
                    if (f.isDirectory()) 
					{
						files.addAll(list(f.getAbsolutePath(), filter, recurse));
                    }
                    else 
					{
						if (filter.accept(f.getParentFile(), f.getName()))
							files.add(f.getAbsolutePath());
                    }
                }
            }
            else
            {
                // In flat mode the filter is passed to listFiles, so directories are returned only
                // if the filter accepts them. An unreadable or missing folder gives an empty list.
                File[] children = file.listFiles(filter);
                if (children == null) 
                {
                    return new java.util.ArrayList<String>(0);
                }
                for (int i = 0; i < children.length; i++)
                {
                    files.add(children[i].getAbsolutePath());
                }
            }
            return files;
    }

    @Override
    public boolean createDirectory(String pathName)
	{
		if (pathName == null || pathName.length() == 0) return false;
        File file = new File(pathName);
        if (file.exists() && file.isDirectory())
			return true;
        return file.mkdirs();
    }

    @Override
    public HecFile getUserPreferencesFile(String prefFileName)
    {
        if (prefFileName == null) return null;
	    String userPreferencesDir;
	    // Preferences go under "Application Data" in the user's home when RMAIO.getOSType()
	    // returns 0, and straight into the home directory otherwise.
	    if (RMAIO.getOSType() == 0) 
		{
		    userPreferencesDir = System.getProperty("user.home") + "/Application Data/";
		}
	    else
		{
	        userPreferencesDir = System.getProperty("user.home") + HecFileImpl.separator;
        }
		return getFile(userPreferencesDir + prefFileName);
    }
       
  public void addFileListener(HecFile file, FileListener listener)
  {
  	// The lock keeps two first calls from each creating a FileWatcher. The cast means the HecFile
  	// passed in must also be a java.io.File.
  	if (file == null || listener == null) return;
  	synchronized (this)
	    {
			if (fileMonitor == null)
				fileMonitor = new FileWatcher(5000L);
			fileMonitor.addFile((File) file, listener);
  	} 
  }
  
  public void removeFileListener(HecFile file, FileListener listener)
  {
  	// Without a watcher no listener was ever added, so there is nothing to remove.
  	if (fileMonitor == null) return;
  	
  			fileMonitor.removeListener((File) file, listener);
  }
  
    public void updateFileTime(HecFileImpl file, long time)
    {
	    if (fileMonitor == null) return;
	    
	    fileMonitor.updateLastModified(file, time);
    }
    
  @Override
  public boolean deleteDirectory(File directory)
  {	  
	  // Contents go first because File.delete fails on a directory that is not empty.
	  if (directory.exists())
	   {
	    File[] files = directory.listFiles();
	    if (files != null)
	    for(int i=0; i<files.length; i++)
	      {
			if(files[i].isDirectory())
			  deleteDirectory(files[i]);
			else
			  files[i].delete();
	      }
	  }
	  
	  // The result shows only whether the top directory was removed. For a directory that does not
	  // exist it is false.
	  return(directory.delete());
  }
  

  /**
   * The cache of currently open File objects.
   */
  private Map           fileCache  = new SoftHashMap();

}
