package hec.model;

import hec.client.RMIProgressDisplay;
import hec.csinterface.RmiProgress;
import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;
import hec.io.HecAsciiSerializer;
import hec.io.HecAsciiDeserializer;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.rmi.csinterface.ComputableRmiWorkspace;
import hec.rmi.csinterface.RmiWorkspace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.lang.NestingException;

public abstract class AbstractSimulation
		extends ManagerProxyListManager
		implements AsciiSerializable, Simulation
{
	protected String _startTimeString = "";
	protected String _endTimeString = "";
	protected String _startDate = "";
	protected String _endDate = "";
	protected String _lookbackDate = "";
	protected String _lookbackTime = "";
	protected int _timeStep = 1;
	protected int _timeIncrement = 2;
	protected Vector _altComputeTimes = new Vector();	
	protected transient boolean _computeAll = false;
	protected transient RMIProgressDisplay _progressDisplay = null;
	
	public AbstractSimulation() {
		super();
	}
	
	public AbstractSimulation(String name) {
		super(name);
	}
	
	/**
	 * Gets the output data base (dss) file name
	 * @return Output data base (dss) file name
	 */
	public abstract String getOutputDSSFileName();
	/**
	 * Gets the full path out the summary data base (dss) file 
	 * @return Full path out the summary data base (dss) file 
	 */
	public abstract String getOutputDSSFilePath();
	
	/**
	 * Returns the start date string
	 * @return start date string
	 */
	@Override
	public String getStartDateString() {
		return _startDate;
	}

	/**
	 * Sets the start date string
	 * @param s sets a new start date
	 */
	@Override
	public void setStartDate(String s) {
		_startDate = s;	
	}
	
	/**
	 * Returns the end date string
	 * @return end date string
	 */
	@Override
	public String getEndDateString() {
		return _endDate;
	}

	/**
	 * Sets the end date string
	 * @param s sets the new end date string
	 */
	@Override
	public void setEndDate(String s) {
		// Only a change to an already set end date marks alternatives modified; the first
		// assignment or one replacing an empty date never does. Dates are compared as parsed
		// HecTime values, so two spellings of the same time count as unchanged.
		if (_endDate != null && !_endDate.isEmpty()) {
			HecTime endDt1 = new HecTime(_endDate);
			HecTime endDt2 = new HecTime(s);
			if(!endDt1.equalTo(endDt2)) {
				setAlternativesModified();		
			}
		}
		_endDate = s;
	}
	
	protected void setAlternativesModified() {
		// Relies on getSimulationRuns, which throws UnsupportedOperationException in this class,
		// so any subclass whose dates can change must override it.
		Vector srs = getSimulationRuns();
		for (int srListIdx = 0; srListIdx < srs.size(); srListIdx++) {
			SimulationRun sr = (SimulationRun)srs.get(srListIdx);
			Vector altList = sr.getAltList();
			for (int i = 0; i < altList.size(); i++) {
				AltItem altItem = (AltItem)altList.get(i);
				ModelAlt model = sr.getModelAlt(altItem);
				if (model != null) {
					Manager man = model.getManager();
					if (man != null) {
					   man.setModified(true);
					}
				}
			}
			Vector trials = sr.getTrials();
			for (int i = 0; i < trials.size(); i++) {
				TrialRun tr = (TrialRun)trials.get(i);
				if (tr instanceof Manager) {
					((Manager)tr).setModified(true);
				}
			}
		}
	}
	
	/**
	 * Returns the lookback date string
	 * @return lookback date string
	 */
	@Override
	public String getLookbackDateString() {
		return _lookbackDate;
	}
	
	/**
	 * Sets the lookback date string
	 * @param s sets the lookback date string
	 */
	@Override
	public void setLookbackDate(String s) {
		// Same rule as setEndDate: only a change to a non-empty lookback date marks the
		// alternatives modified.
		if (_lookbackDate != null && !_lookbackDate.isEmpty()) {
			HecTime lookbackDt1 = new HecTime(_lookbackDate);
			HecTime lookbackDt2 = new HecTime(s);
			if(!lookbackDt1.equalTo(lookbackDt2)) {
				setAlternativesModified();		
			}
		}
		_lookbackDate = s;	
	}
	
	/**
	 * Set a time interval using the hour increment.
	 * @param t The time step in the time step increment.
	 * @see AbstractSimulation#setTimeStep(int t, int tinc)
	 */
	public void setTimestep (int t) {
		// Increment type 2 falls into the default branch of getTimeStepString, so the step is read
		// as hours.
		setTimeStep(t,2);
	}
	
	public int getTimeIncrementType() {
		return _timeIncrement; 
	}
	
	/**
	 * Is the simulation modified
	 * @return true - modified(dirty)
	 * 		   false - not modified
	 */
	 @Override
	 public boolean isModified() {
		 if(super.isModified()) return true;					
		 
		 Enumeration altVec = _managerGroup.elements();
		 while (altVec.hasMoreElements()) {
			 ManagerProxyList altList = (ManagerProxyList)altVec.nextElement();
			 for (int i = 0; i < altList.size(); i++) {
				 ManagerProxy altProxy = (ManagerProxy)altList.elementAt(i);
				 if(altProxy != null && altProxy.getManager() != null && altProxy.getManager().isModified()) {
					 return true;
				 }
			 }
		 }
					
		 return false;
	 }
	
	/**
	 * Load the Simulation workspace
	 * @param programName The program name
	 * @param fileName The file name
	 */
	public abstract void loadWorkspace(String programName, String fileName);
	/**
	 * Get the alternative list
	 * @return the alternative list
	 */
	public abstract String[] getAlternatives();
	/**
	 * Is simulation loaded
	 * @return is simulation currently loaded
	 */
	public boolean isLoaded() {return false;}
	/**
	 * Set the time step and increment
	 * @param t The time step component relative to the time step increment
	 * @param tinc The time increment type
	 */
	public void setTimeStep (int t, int tinc) {
		_timeStep = t;
		_timeIncrement = tinc;
	}
	/**
	 * @return the time step component relative to the time step increment.
	 */
	public int getTimestep() {return _timeStep;}
	/**
	 * @return the time step component relative to the time increment as a string
	 */
	public String getTimeStepString() {
		String ts = "";
		// Any increment type other than 1 or 3 is shown as hours. Example: step 15 with type 1
		// gives "15MINUTE", step 6 with type 7 gives "6HOUR".
		switch (_timeIncrement) {
			case 1: ts = String.valueOf(_timeStep) + "MINUTE";  break;
			case 3: ts = String.valueOf(_timeStep) + "DAY";  break;
		   	default:ts = String.valueOf(_timeStep) + "HOUR";  
		}		
		return ts;
	}
	
	/**
	 * @return Start and end time for the simulation
	 */
	public RunTimeWindow getRunTimeWindow() {
		RunTimeWindow window = new RunTimeWindow();
		
		// Each date is joined to its time with a space and commas become spaces, so a
		// comma-separated date and time reach the window as one space-separated string.
		String lb = (_lookbackDate + " " + _lookbackTime).replace(',',' ');
		window.setLookbackTime(lb);
		
		String startTime = (_startDate + " " + _startTimeString).replace(',',' ');
		window.setStartTime(startTime);
		
		String endTime = (_endDate + " " + _endTimeString).replace(',',' ');
		window.setEndTime(endTime);
		
		window.setTimeStep(_timeStep, _timeIncrement);
		return window;
	}
	
	/**
	 * Get the time window string
	 * @return the time window string
	 */
	@Override
	public String getTimeWindowString() {
		// The window runs from the lookback date, not the start date, to the end date.
		return _lookbackDate + " " + _endDate; 
	}
	
	/**
	 * Get the simulation time window
	 * @param startTime The start time
	 * @param endTime The end time
	 * @return true if both start and end time are defined
	 */
	@Override
	public boolean getTimeWindow(HecTime startTime, HecTime endTime)
	{
		// The start of the window is the lookback date, matching getTimeWindowString.
		startTime.set(_lookbackDate);
		endTime.set(_endDate);
		
		if (!startTime.isDefined()) return false;					
		if (!endTime.isDefined()) return false;
		
		return true;
	}

	/**
	 * Set the compute dialog
	 * @param pd Progress monitor
	 */
	public void setComputeDisplay(RMIProgressDisplay pd)
	{
		_progressDisplay = pd;
	}

	/**
	 * Set both alternatives and trial runs to be computed
	 * @param computeAll True - computed
	 */
	public void setComputeAll(boolean computeAll )
	{
		_computeAll = computeAll;
	}

	/**
	 * @return The computeAll value.
	 * @uml.property  name="computeAll"
	 */
	public boolean getComputeAll() {
		return _computeAll;
	}

	/**
	 * Set the last successful compute time
	 * @param altName Alternative name
	 * @param runName Simulation run name
	 * @param computeTime The compute time
	 */
	protected void setAltComputeTime(String altName, String runName, long computeTime)
	{
		// Null names are ignored and nothing is recorded or marked modified.
		if(altName == null || runName == null) return;
		
		// Each run and alternative pair keeps one entry stored as "run:alt:time"; an existing
		// entry is replaced, otherwise a new one is appended.
		int altIdx = getAltComputeIndex(altName, runName);
		
		String timeStr = runName + ":" + altName + ":" + computeTime;  
		if ((altIdx < 0) || (altIdx > _altComputeTimes.size())) {
				_altComputeTimes.addElement(timeStr);
		} else {
			_altComputeTimes.setElementAt(timeStr, altIdx);
		}
		// Marks the simulation dirty so the new compute time is written on the next save.
		setModified(true);
	}

	/**
	 * Get the compute alternative index
	 * @param altName Alternative name
	 * @param runName Simulation run name
	 * @return The compute alternative index
	 */
	protected int getAltComputeIndex(String altName, String runName)
	{
			if (_altComputeTimes.size() == 0) return -1;
			if (altName == null || runName == null) return -1;
			for (int i=0; i < _altComputeTimes.size(); i++) {
				Object obj = _altComputeTimes.elementAt(i);
				if (obj instanceof String) 	{
					String strObj = (String) obj;
					// Matching splits on ':', so run and alternative names must not contain a
					// colon; entries that are not Strings are skipped.
					StringTokenizer st = new StringTokenizer(strObj, ":");
					if (st.hasMoreElements()) {
						String run = st.nextToken();
						String alt = st.nextToken();
						if (!run.equals(runName)) continue;
						if (!alt.equals(altName)) continue;
						return i;
					}
				}
			}
			return -1;
	}

	/**
	 * Get the last successful compute time
	 * @param altName Alternative name
	 * @param runName Simulation run name
	 * @return The compute time
	 */
	public long getAltComputeTime(String altName, String runName)
	{
			// Returns 0 when no entry matches, including when either name is null, since equals
			// never matches null.
			if (_altComputeTimes.size() == 0) return 0;
			for (int i=0; i < _altComputeTimes.size(); i++) {
				Object obj = _altComputeTimes.elementAt(i);
				if (obj instanceof String) 	{
					String strObj = (String) obj;
					StringTokenizer st = new StringTokenizer(strObj, ":");
					if (st.hasMoreElements()) {
						String run = st.nextToken();
						String alt = st.nextToken();
						if (!run.equals(runName)) continue;
						if (!alt.equals(altName)) continue;
						String name = st.nextToken();
						long time = (new Long(name)).longValue();
						return time;
					}
				}
			}
			return 0;
	}

	/**
	 * Write the object, then save the workspace
	 * @param id The HEC file identifier 
	 * @return is the file written
	 */
	@Override
	public boolean writeFile(Identifier id) {
		if(id == null) return false;
					
		HecFile simFile = id.getFile();
		if(simFile == null) return false;
		
		try {
			// Reloading stays disabled while the file is written; the finally block restores it on
			// every return path, including the early ones.
			setReloadOk(false);
			BufferedWriter bw = null;
			try {
				bw = simFile.getBufferedWriter();
				if(bw == null) return false; //shouldn't happen (NPE later on)
				
				// The superclass writes its part before this object is serialized to the same
				// writer.
				super.writeFile(id);
				System.out.println("writing: " + simFile.getPath());
				
				new HecAsciiSerializer(bw).serializeObject(this);
		
				bw.close();
		
				// The dirty flag is cleared only after the writer has closed without error.
				setModified(false);
				
			} catch (IOException e) {
				System.out.println("writeFile: IOException writing " + simFile.getPath() + " Error " + e);
				try {if(bw != null) bw.close();} catch (IOException e2) {e2.printStackTrace();}
				return false;
			}

			// The workspace is saved only after the simulation file was written; an IOException
			// returns false before this point.
			boolean newSim = false;
			saveWorkspace(newSim);

			return true;
		} finally {
			setReloadOk(true);
		}
	}

	/**
	 * Read the object
	 * @param id The HEC file identifier 
	 */
	@Override
	public boolean readFile(Identifier id) {
		if(id == null) return false;
		
		HecFile simFile = id.getFile();
		if(simFile == null) return false;
		
		boolean loaded = false;
		BufferedReader br = null;
		System.out.println("readFile:reading " + simFile.getPath());
		
		try {
			br = simFile.getBufferedReader();
			HecAsciiDeserializer hads = new HecAsciiDeserializer(br);
			loaded = hads.deserializeObject(this);
			// Runs even when deserializeObject returns false, so a failed load also leaves the
			// simulation unmodified.
			setModified(false);
		} catch (Exception e) {
			System.out.println("readFile: IOException reading " + simFile.getPath() + " Error " + e);
			loaded = false; //just fall out
		} finally {
			try {if(br != null) br.close();} catch (IOException e) {e.printStackTrace();};
		}
		
		return loaded;
	}

	/**
	 * Returns 0 on success, 1 when no alternative is selected and 2 when the workspace is missing
	 * or the compute throws; any other code from computeAlternative is returned without a message.
	 */
	protected int computeModel(ComputeInfo computeInfo, String wsName)
	{
		int retCode = 0;
		String model = computeInfo.programName.toUpperCase();
		// "RSS" is renamed only for the messages; computeInfo is passed on unchanged.
		if(model.equals("RSS")) model = "ResSim";
		
		if(computeInfo.modelAltname.equals("-NONE-")) {
			printMessage("No " + model + " alternative selected");
			return 1;
		}
		printMessage("Running " + model + " alternative " + computeInfo.modelAltname);
		printStatus("Running " + model);

		System.out.println("getting workspace " + wsName);
		RmiWorkspace rws = getChildWorkspace(wsName);
		ComputableRmiWorkspace cws = null;
		if (rws instanceof ComputableRmiWorkspace) {
			cws = (ComputableRmiWorkspace)rws;
		}
		else {
			printErrorMessage("Failed to find " + model + " Workspace");
			printStatus("COMPUTE FAILED");
			return 2;
		}
		if (cws == null) {
			printErrorMessage("Failed to load " + model + " Workspace");
			printStatus("COMPUTE FAILED");
			return 2;
		}

		try {
			retCode = cws.computeAlternative(computeInfo); 
			switch (retCode) {
			case 0: printMessage(model + " Compute Complete for " + computeInfo.modelAltname);
				break;
			case 2: printErrorMessage("\nERROR: " + model + " compute failed!");
				printMessage("\nCheck Compute Log for details");
				printStatus("COMPUTE FAILED");
				break;
			}
		}
		catch (NestingException e) {
			printErrorMessage("\nERROR: " + model + " compute failed!");
			printStatus("COMPUTE FAILED");
			System.out.println(model + " server compute exception " + e);
			System.out.println(e.getStackTraceString());	
			retCode = 2;
		}
		catch (Exception e) {	// Catch unknown errors
			printErrorMessage("\nERROR: " + model + " compute failed!");
			printStatus("COMPUTE FAILED");
			System.out.println(model + " server compute exception " + e);
			e.printStackTrace();	
			retCode = 2;
		}
		return retCode;
	}

	/**
	 * Get the displays URL
	 * @return The displays URL
	 */
	protected String getUserDisplayUrl() {
		// The HecDisplay system property, when non-empty, overrides the local host address;
		// returns null when neither is available.
		String HecDisplayName = System.getProperty("HecDisplay");
		String dispName = null;
		
		if (HecDisplayName != null && !HecDisplayName.equals("")) {
			dispName = HecDisplayName;
		} else {
			try {
				// The ":0" suffix is appended to the local host address.
				dispName = InetAddress.getLocalHost().getHostAddress() + ":0";
			} catch (UnknownHostException e) {
				System.out.println("Can't find my host address " + e);
				printWarningMessage("Unable to determine client display address");
			}	
		}
		return dispName;		
	}
	
	/**
	 * Get the SimulationRun for this simulation
	 * @return The list of SimulationRun(s)
	 */
	public Vector<SimulationRun> getSimulationRuns()
	{
		throw new UnsupportedOperationException("getSimulationRuns() not yet implemented");
	}
	
	/**
	 * Remove the trial run alternative for this alternative
	 * @param alt The alternative item
	 * @param trial The trial reference
	 * @return is run removed
	 */
	@Override
	public boolean removeTrial(AltItem alt, TrialReference trial)
	{
		throw new UnsupportedOperationException("removeTrial() not yet implemented");
	}
	
	/**
	 * @uml.property  name="taskNumber"
	 */
	public void setTaskNumber(int n) {
		// With a local user interface set the task number is not reported at all.
		if(_userInterface != null) return;
		 
		// Sends the number to the remote progress display, falling back to the console if the
		// remote call fails.
		if(_uiWrapper != null && _uiWrapper.getRemote() != null && _uiWrapper.getRemote() instanceof RmiProgress) {
			try {
				((RmiProgress)_uiWrapper.getRemote()).setTaskNumber(n);
			} catch (RemoteException e1) {
				System.out.println("\nTask Number " + n  + "%\n");
			}
		} else {
			System.out.println("\nTask Number " + n +"%\n");
		}
		return;
	}
	
	/**
	 * @return The full simulation path file name
	 */
	public abstract String getSimulationPath();
	
	@Override
	public Object getFieldObject(Field fld)
	{
		try {
			// Reads this object's field by reflection for the ASCII serializer, deferring to the
			// superclass when access is denied.
			return fld.get(this);
		}
		catch(IllegalAccessException e)
		{
			return super.getFieldObject(fld);
		}
			
	}
	
	@Override
	public boolean setFieldObject(Field fld, Object obj)
	{
		try {
			// Assigns by reflection; on access or type mismatch the superclass decides whether the
			// field was set.
			fld.set(this, obj);
			return true;
		}
		catch(IllegalAccessException e)
		{
			return super.setFieldObject(fld, obj);
		}
		catch(IllegalArgumentException e)
		{
			return super.setFieldObject(fld, obj);
		}
	}

}
