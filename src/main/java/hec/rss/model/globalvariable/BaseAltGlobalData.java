/*
 * Holds one global variable's value as text for a data set and moves it between a line-based text
 * record and a DSS file. readData and writeData handle 'GVRecord key=value' lines that end with
 * 'GVRecord End', and they offer subclass hooks for extra keys and a finish step. DSS text reads
 * and writes go through the data set's file managers. The owning data set also supplies the name
 * used in pathnames, relative/absolute path conversion and warnings, so most DSS and record
 * methods need it set first, through the constructor or setGVDataSet.
 */
package hec.rss.model.globalvariable;

import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;
import hec.io.TextContainer;
import hec.lang.NamedType;
import hec.rss.model.GVDataSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;

import rma.util.RMAIO;

public abstract class BaseAltGlobalData extends NamedType implements GlobalVariableData  {

    private static final long serialVersionUID = 4786280413818308877L;
    /**
     * Text form of the value, set by setValue, loadData and readDssData; null when unset or after
     * setValue rejects its input.
     */
    protected String _value;
    /**
     * Transient, so it is null after deserialization until setGlobalVariable is called; while it
     * is null, setValue stores any non-null value without coercion.
     */
    protected transient GlobalVariable _globalVariable;
    private String _dssFilename;
    /**
     * Also transient; it must be restored through setGVDataSet before DSS reads or writes,
     * pathname building or path conversion.
     */
    private transient GVDataSet gvDataSet;
    private String _dssPathname;
    
    /**
     * Data-location flag and links; writeData writes it after the DSS lines of each record, and
     * readData offers it any record key the base class does not handle.
     */
    private GlobalVariableDataLocation _gvDataLocation = new GlobalVariableDataLocation();
    
    /**
     * Transient, so a deserialized object starts out unmarked.
     */
    private transient boolean markedForDeletion = false;

    public BaseAltGlobalData(){
    }
    
    /**
     * gv must be non-null. The name and index are copied from it once, not kept in sync. The data
     * set is the one the variable's network takes its values from (its run's or alternative's).
     */
    public BaseAltGlobalData(GlobalVariable gv, String value)
    {
        _globalVariable = gv;
        // A variable with no network leaves the data set null, and it must then be supplied
        // through setGVDataSet.
        gvDataSet = gv.getNetwork() == null ? null : gv.getNetwork().getInputGvDataSet();
        setName(_globalVariable.getName());
        _value = value;
        setIndex(gv.getIndex());
    }
    
    @Override
    public String getValue()
    {
        return _value;
    }

    /**
     * 
     * @return the global variable type
     */
    @Override
    public abstract GlobalVariableType getType();

    /**
     * Three cases. With no owning variable, a non-null value is stored as its string. Otherwise,
     * if the subclass accepts the value, the string of the coerced value is stored, falling back
     * to the raw string when coercion gives null. Anything else logs a warning through the data
     * set and clears the value; a null value always ends up here. Example: with an owning variable
     * and the default hooks, Integer 5 is stored as "5".
     */
    @Override
    public void setValue(Object value) 
    {
        if (_globalVariable == null && value != null) {
            _value = value.toString();
        }
        else if (canCoerceValue(value) && value != null){
            Object obj = getCoercedValue(value);
            if (obj != null) {
                _value = obj.toString();
            }
            else {
                _value = value.toString();
            }
        }
        else {
            gvDataSet.printWarningMessage("Failed to set value '" + value +"' on Global Variable " + _globalVariable);
            _value = null;
        }
    }
    
    
    /**
     * Default coercion is the value's string; subclasses override it together with canCoerceValue
     * to convert or reject input. setValue only calls it with non-null values.
     */
    protected Object getCoercedValue(Object value)
    {
        return value.toString();
    }
    
    protected boolean canCoerceValue(Object value){ return true;}
    /**
     * 
     * @return The DSS Filename
     */
    @Override
    public String getDSSFilename(){
        // Never returns null: an unset filename reads as an empty string.
        return (_dssFilename == null) ? "" : _dssFilename;
    }
    
    @Override
    public void setDSSFilename(String dssFilename) {
        _dssFilename = dssFilename;
    }

    private GlobalVariableType toType(String smallTypeName) {
        return GlobalVariableType.valueOf(smallTypeName);
    }
    
    /**
     * Delegates to the data set, so one must be set; writeData uses this to store the DSS filename
     * in relative form.
     */
    public String getRelativePath(String path) {
        return gvDataSet.getRelativePath(path);
    }

    @Override
    public void setGVDataSet(GVDataSet gvDataSet)
    {
        this.gvDataSet = gvDataSet;
    }

    @Override
    public GVDataSet getGVDataSet()
    {
        return gvDataSet;
    }
    
    @Override
    public String getDSSPathname()
    {
        return getDSSPathname(false);
    }
    
    /**
     * When buildPathname is true, rebuilds the stored pathname from itself: the B part becomes the
     * variable name, D the type's display text and F the data set name, and the other parts are
     * kept. The result is stored, so later plain getDSSPathname calls return it. Example: name
     * Flow of a scalar type in set Alt1 gives B=Flow, D=Scalar, F=Alt1.
     */
    public String getDSSPathname(boolean buildPathname)
    {
        if (buildPathname){
            String setName = gvDataSet.getName();

            DSSPathname pathname = new DSSPathname(_dssPathname);
            pathname.setBPart(getName());
            pathname.setDPart(getType().toString());
            pathname.setFPart(setName);
            _dssPathname = pathname.getPathname();
        }
        
        return _dssPathname;
    }
    
    @Override
    public void setDSSPathname(String pathname){
        _dssPathname = pathname;
    }

    protected String getDssEPart() {
        return "";
    }


    /**
     * Writes the string of obj as a DSS text record at the stored pathname, in dssFilename or,
     * when that is null, in the stored filename. A null obj writes nothing and counts as success.
     * Otherwise success means the file manager returned 0; a RemoteException is printed and
     * reported as false.
     */
    protected boolean writeDssTextValue(String dssFilename, Object obj) {
        if (obj == null) {
            return true;
        }

        String fullDssFilename = dssFilename;
        if (fullDssFilename == null) {
            fullDssFilename = getDSSFilename();
        }
        
        DSSIdentifier id = new DSSIdentifier(fullDssFilename, getDSSPathname());

        try {
            int result;

            TextContainer tc = new TextContainer();
            tc.text = obj.toString();
            result = gvDataSet.getDSSFileManager().writeTextData(id, tc);
            return result == 0;
        } catch (RemoteException e) {
            System.out.println("writeDssTextValue:exception writing DSS data for " + getName() + " error:" + e);
        }

        return false;
    }

    /**
     * Reads from the stored filename and pathname and replaces the value even with null, so a
     * failed read clears it; the result says whether any text was found.
     */
    @Override
    public boolean loadData() {
        // override this method if the data needs to be read differently
        _value = readDssTextValue();
        return _value != null;
    }

    @Override
    public boolean readDssData(String dssFilename, String pathname) {
        String textValue = readDssTextValue(dssFilename,pathname);
        if (textValue != null) {
            _value = textValue.trim();
        }
        
        return true;
    }
    
    protected String readDssTextValue()
    {
        return readDssTextValue(getDSSFilename(), getDSSPathname());
    }
    
    /**
     * Checks that the file exists before reading. A missing file, a missing record or a
     * RemoteException each print a message and yield null.
     */
    protected String readDssTextValue(String dssFilename, String pathname) {

        DSSIdentifier id = new DSSIdentifier(dssFilename, pathname);

        try {
            if (gvDataSet.getFileManager().fileExists(dssFilename)) {

                TextContainer tc = gvDataSet.getDSSFileManager().readTextData(id);
                if (tc != null) {
                    return tc.text;
                }
                
                System.out.println("readDssTextValue:" + getName() + " Failed to find DSS path " + pathname + " in file " + dssFilename);
            }
            else {
                System.out.println("readDssTextValue:" + getName() + " Failed to find DSS file " + dssFilename);
            }

        } catch (RemoteException e) {
            System.out.println("readDssTextValue:exception writing DSS data for " + getName() + " error:" + e);
        }

        return null;
    }

    
    /**
     * Writes one record in this order: Name, ID, DssFilename (relative to the data set),
     * DssPathname, the data-location lines, any subclass lines, then End; readData expects this
     * layout. After the text, finishWritingData receives the caller's dssFilename, null included.
     * A false result from it, or an IOException, makes this return false.
     */
    @Override
    public boolean writeData(BufferedWriter out, String dssFilename) {
        try {
            out.write("GVRecord Name=" + getName());
            out.newLine();
            out.write("GVRecord ID=" + getIndex());
            out.newLine();
            
            String fullDssFilename = dssFilename;
            if (fullDssFilename == null) fullDssFilename = getDSSFilename();
            out.write("GVRecord DssFilename=" + getRelativePath(fullDssFilename));
            out.newLine();
            
            String dssPathname = getDSSPathname();
            // A null pathname is written as empty text, so readData reads it back as an empty
            // string rather than null.
            out.write("GVRecord DssPathname=" + ((dssPathname != null) ? dssPathname : ""));
            out.newLine();

            _gvDataLocation.writeData(out);
            
            writeAdditionalInfo(out);
            
            out.write("GVRecord End");
            out.newLine();

            if (!finishWritingData(dssFilename)) {
                return false;
            }
        } catch (IOException e) {
            System.out.println("Failed write global variable record " + getName() + " error:" + e);
            return false;
        }
        
        return true;
    }
    
    protected void writeAdditionalInfo(BufferedWriter out) throws IOException
    {
        //do nothing; override if there is additional information to write
    }

    /**
     * Reads until an End line, end of input, or the first non-blank line without 'GVRecord'; that
     * line is consumed by the read. Blank lines are skipped, keys match case-insensitively and
     * values are trimmed.
     */
    @Override
    public boolean readData(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() == 0) continue;
                
                // Check type of line entries
                if (line.indexOf("GVRecord") < 0) {
                    break;
                }
                
               String type = RMAIO.getType(line, "=");
                String param = RMAIO.getParam(line, "=");
                param = param.trim();

                if ("GVRecord Name".equalsIgnoreCase(type)) {
                   setName(param);
                   continue;
                }
                if ("GVRecord ID".equalsIgnoreCase(type)) {
                	setIndex(RMAIO.parseInt(param));
                	continue;
                }
                if ("GVRecord DssFilename".equalsIgnoreCase(type)) {
                   String DSSFilename = param;
                   // Relative filenames, as writeData stores them, are made absolute through the
                   // data set, so one must be set before reading.
                   if (!RMAIO.isFullPath(DSSFilename)) {
                       DSSFilename = getGVDataSet().makeAbsolutePath(DSSFilename);
                   }
                   
                   setDSSFilename(DSSFilename);
                   continue;
                }
                
                if ("GVRecord DssPathname".equalsIgnoreCase(type)) {
                    setDSSPathname(param);
                    continue;
                }
                

                // we have reached the end of this global variable record
                if ("GVRecord End".equalsIgnoreCase(type)) {
                    break;
                }
                
                // Keys not handled above go to the data location first, and only the keys it does
                // not claim reach the subclass hook.
                if(!_gvDataLocation.parseVariable(type,param))
                {
                    parseGVRecord(type,param);
                }
            }

            // Runs after the loop however it ended, including at end of input with no End line.
            if (!finishReadingData()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        
        return true;
    }

    /**
     * Overriding classes will need to implement this method in order 
     * to parse additional information.
     * 
     * @param type - the line type
     * @param param - the param type
     */
    protected void parseGVRecord(String type, String param) {
        //do nothing; override if there is additional information to parse
    }

    @Override
    abstract public boolean writeDssData(String dssFilename);
    
    protected boolean finishWritingData(String dssFilename){
        return true;
    }
    
    protected boolean finishReadingData(){ return true;}
    

    @Override
    public void setGlobalVariable(GlobalVariable gv) {
        _globalVariable = gv;
    }


    /**
     * Clones the fields shallowly but gives the copy its own data location, so edits to one copy's
     * location don't show in the other. Returns null if cloning is refused.
     */
    @Override
    public GlobalVariableData copyData() {
        BaseAltGlobalData gvData = null; 
        
        try {
            gvData = (BaseAltGlobalData) super.clone();
            if (_gvDataLocation != null){
                gvData._gvDataLocation = _gvDataLocation.clone();
            }
        } catch (CloneNotSupportedException e) {
            gvData = null;
        }
        return gvData;
    }
    
    /**
     * Updates the location's flag from the owning variable, when there is one, then returns the
     * object held here rather than a copy.
     */
    @Override
    public GlobalVariableDataLocation getGlobalVariableDataLocation(){
        if(_globalVariable != null)
        {
            _gvDataLocation.setIsDataLocation(_globalVariable.getIsDataLocation());
        }
        return _gvDataLocation;
    }
    
    /**
     * From data of exactly the same class, copies only the filename, the pathname and a clone of
     * the location; name, index and value are left alone. A null source filename arrives as an
     * empty string. For null or another class it copies nothing and returns false.
     */
    @Override
    public boolean copyInto(GlobalVariableData gvData) {
        boolean okay = false;

        if ( gvData != null && gvData.getClass().equals(this.getClass())) {
            _dssFilename = gvData.getDSSFilename();
            _dssPathname = gvData.getDSSPathname();
            _gvDataLocation = gvData.getGlobalVariableDataLocation().clone();
            
            okay = true;
        }
        
        return okay;
    }
    
    @Override
    public void markForDelete(boolean delete) { markedForDeletion = delete; }
    
    @Override
    public boolean isMarkedForDeletion() { return markedForDeletion; }

    /**
     * Delegates to copyData, so it never throws here and yields null if cloning failed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyData();
    }

}
