/*
 * Reads "host user" entries and "include" lines into memory when it is constructed. Each include
 * becomes its own AclFile, which loads its file at once. checkAclEntries looks only at this file's
 * own entries, and getParentFiles lets a caller walk the included files. loadAclFile resets all
 * state, so it can be called again to reload. saveAclFile writes include lines first and entries
 * after them; comments are not kept.
 */
package hec.security;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Access-control list of a remote service. The file named by the "aclFile" system property holds
 * one entry a line, "host user" ("*" matches any value), and "include path" lines naming parent
 * files; '#' starts a comment. Without such a file there are no entries.
 */
public class AclFile {
    private File _file;
    /**
     * Null rather than empty when there are no entries. addAclEntry creates the list on first use.
     */
    private List<String[]> _entries;
    private final List<AclFile> _parents = new ArrayList<>();
    /**
     * False until setDebug is called. The constructors load before that call is possible, so a
     * read error during construction prints nothing.
     */
    private boolean _debug;

    public AclFile() {
        String path = System.getProperty("aclFile");
        if (path != null) {
            _file = new File(path);
            loadAclFile();
        }
    }

    public AclFile(File file) {
        _file = file;
        loadAclFile();
    }

    /**
     * @return the entries as {host, user} pairs, or null when there are none
     */
    public List<String[]> getAclEntries() {
        return _entries;
    }

    public void addAclEntry(String host, String user) {
        if (_entries == null) {
            _entries = new ArrayList<>();
        }
        _entries.add(new String[] { host, user });
    }

    public List<AclFile> getParentFiles() {
        return _parents;
    }

    /**
     * @return true when an entry of this file matches the host and the user
     */
    public boolean checkAclEntries(String host, String user) {
        if (_entries == null) {
            return false;
        }
        // The first matching entry in file order decides, and the search stops there.
        for (String[] e : _entries) {
            if (matches(e[0], host) && matches(e[1], user)) {
                if (_debug) {
                    System.out.println("AclFile: " + user + "@" + host + " matches " + e[0] + " " + e[1]);
                }
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String pattern, String value) {
        // "*" matches any value, null included. Any other pattern matches only a non-null value,
        // ignoring case, so "Host1" matches "host1".
        return "*".equals(pattern) || (value != null && pattern.equalsIgnoreCase(value));
    }

    public boolean loadAclFile() {
        // Resetting first means a reload replaces the entries instead of adding duplicates.
        _entries = null;
        _parents.clear();
        // A missing path or a directory returns false and leaves no entries.
        if (_file == null || !_file.isFile()) {
            return false;
        }
        try {
            for (String line : Files.readAllLines(_file.toPath(), StandardCharsets.UTF_8)) {
                int hash = line.indexOf('#');
                // Drops everything from '#' onward, then splits on runs of white space. For
                // example, "  myhost  alice # note" gives {"myhost", "alice"}, and any tokens
                // after the second are ignored. A blank line gives one empty token and is skipped.
                String[] tok = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                if (tok.length < 2) {
                    continue;
                }
                // "include" must be lower case. A relative path is resolved against the directory
                // of this file.
                if (tok[0].equals("include")) {
                    File parent = new File(tok[1]);
                    if (!parent.isAbsolute()) {
                        parent = new File(_file.getAbsoluteFile().getParentFile(), tok[1]);
                    }
                    _parents.add(new AclFile(parent));
                } else {
                    addAclEntry(tok[0], tok[1]);
                }
            }
            return true;
        } catch (IOException e) {
            if (_debug) {
                System.out.println("AclFile: cannot read " + _file + ": " + e);
            }
            return false;
        }
    }

    public boolean saveAclFile() {
        if (_file == null) {
            return false;
        }
        List<String> lines = new ArrayList<>();
        for (AclFile p : _parents) {
            // Writes the included file's path as it was stored, which for a relative include is
            // the resolved path, not the text that was read.
            lines.add("include " + p._file.getPath());
        }
        if (_entries != null) {
            for (String[] e : _entries) {
                lines.add(e[0] + " " + e[1]);
            }
        }
        try {
            Files.write(_file.toPath(), lines, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void setDebug(boolean debug) {
        _debug = debug;
    }
}
