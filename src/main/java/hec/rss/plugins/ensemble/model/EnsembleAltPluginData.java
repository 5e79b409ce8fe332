package hec.rss.plugins.ensemble.model;

import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordImpl;
import hec.rmi.csinterface.HecRmiWorkspace;
import hec.rmi.csinterface.RmiWorkspace;
import hec.rss.compute.ResSimComputeLauncher;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.RssTSRecordImpl;
import hec.rss.model.reports.AlternativeInputReport;
import hec.rss.plugins.ensemble.compute.EnsembleComputeLauncher;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.plugins.model.AbstractAltPluginData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Element;

import rma.util.IntArray;
import rma.util.RMAIO;

/**
 * This class is used to perform an ensemble computation (runs the model once
 * for each member of the ensemble)
 */
public class EnsembleAltPluginData extends AbstractAltPluginData{

	/** Type of plugin data */	
	private String _type = AltPluginDataFactory.ENSEMBLE;
	
	/** if it should run a compute process upon run */
	private boolean _compute = false;
	
	/** array of members */
	private int[] _members;

	/**
	 * A comma-separated list of IDs, "a-b" ranges, or "*".
	 */
	private String _ensembleMembersString;

	private int[] _ensembleMembersArray;
	
	/**
	 * Six-character zero-padded IDs in insertion order, with no duplicates.
	 */
	private List<String> _ensembleIDList;
	
	private String [] _oldInputPaths;
	
	/** zero padding used to make ensemble IDs six characters long */
	private String [] _zeros = {"00000","0000","000","00","0"};

	/**
	 * -1 means no lower bound. It is set by setEnsembleIndexes and reset after each compute.
	 */
	private int _startIdx = -1;

	/**
	 * -1 means the end of the list; otherwise it is an exclusive index.
	 */
	private int _endIdx = -1;

	private boolean _useMultithreadedCompute;

	private RssRun _rssRun;
	/**
	 * Constructor
	 */
	public EnsembleAltPluginData(){
		
	}

	/**
	 * Set if to use the compute
	 * @param compute if to use the compute
	 */
	public void setUseCompute(boolean compute) {
		_compute = compute;		
	}

	/**
	 * Returns if to use the compute
	 * @return if to use the compute
	 */
	public boolean useCompute() {
		return _compute;
	}
	
	/**
	 * Gets the list of ensemble collection numbers
	 * @param alt - the current alternative
	 * @param startTime - the start time
	 * @return a list of ensemble collection numbers
	 */
	public List<String> getCollectionNumbers(RssAlt alt, HecTime startTime) {
		// Rebuilds the list on every call.
		initVariables(alt, startTime);

		return _ensembleIDList;
	}
	/**
	 * Gets copies of the input records for each ensemble member
	 * @param alt - the current alternative
	 * @param startTime - the start time
	 * @return a list of RssTSRecordImpl record copies for which the D part and the
	 * collection number have been set from the ensemble ID list
	 */
	public Vector getTSInputData(RssAlt alt, HecTime startTime) {
		Vector tsRecords = new Vector();
		initVariables(alt, startTime);
		
		Vector inputRecords = alt.getInputTSDataSet().getTSRecords();
		boolean isForecastEnsembleCompute=false;
		// _rssRun is set by compute() or setRssRun. When it is null, only collection paths are
		// copied.
		if(_rssRun != null){
			// compute type 3 is the forecast ensemble compute
			isForecastEnsembleCompute = _rssRun.getComputeType() == 3;	
		}
		for(int i = 0; i < _ensembleIDList.size(); i++){
			String collection = _ensembleIDList.get(i);
			for(int j = 0; j < inputRecords.size(); j++){
				TSRecord record = (TSRecord)inputRecords.get(j);
				if(DSSPathname.isaCollectionPath(record.getDSSPathname()) || isForecastEnsembleCompute){
					DSSPathname dssPath = new DSSPathname(record.getDSSPathname());
					// The D part comes from the start time and the E part, so the path names the
					// block that holds the run start.
					String dPart = HecTimeSeries.getDpartFromTime(startTime, dssPath.getEPart());
					dssPath.setDPart(dPart);
					dssPath.setCollectionSequence(Integer.parseInt(_ensembleIDList.get(i)));
					// Only the copy gets the member's path; the record in the alternative's data
					// set keeps its own path.
					RssTSRecordImpl recordCopy = new RssTSRecordImpl((TSRecordImpl)record);
					recordCopy.setName(record.getName());
					recordCopy.setDSSPathname(dssPath.getPathname());
					tsRecords.add(recordCopy);
				}
			}
		}
		return tsRecords;
	}


	/**
	 * Builds the list of ensemble IDs from the ensemble members string
	 * (or from the run's compute options for a forecast ensemble compute)
	 * @param alt - the current alternative
	 * @param startTime - the start time
	 * @return 0
	 */
	public int initVariables(RssAlt alt, HecTime startTime) {

		int rtn = 0;
				
		_ensembleIDList = new ArrayList<String>();
		
		String txt=null;
		// A forecast ensemble compute (type 3) takes the member list from the run's additional
		// compute options instead of the stored members string.
		if(_rssRun != null && _rssRun.getComputeType() == 3){
			Object obj = _rssRun.getAdditionalComputeOptions();
			if(obj instanceof String){
				txt = (String)obj;
			}
		}
		else if(_ensembleMembersString != null){
			txt=_ensembleMembersString.trim();
		}
		
		// Empty text leaves the ID list empty, and compute() then fails with its "No collection
		// data" error.
		if(txt == null || txt.isEmpty()){
			return 0;
		}
		
		StringTokenizer tokenizer = new StringTokenizer(txt,",");
		
		String word = tokenizer.nextToken().trim();
		
		while(word!=null && !word.isEmpty()){

			// "*" discards any IDs gathered from earlier tokens, lists every collection sequence
			// found in the input DSS files, and ignores the remaining tokens.
			if(word.equals("*")){
				getAllCollections(alt, startTime);
				break;
			}

			if(word.contains("-")){
				StringTokenizer tokenizer2 = new StringTokenizer(word,"-");
				String word2 = tokenizer2.hasMoreTokens() ? tokenizer2.nextToken().trim() : "";
				
				if(!word2.matches("[0-9]+")){
					word = tokenizer.hasMoreTokens() ? tokenizer.nextToken().trim() : null;
					continue;
				}
				String startRangeValue = word2;
				word2 = tokenizer2.hasMoreTokens() ? tokenizer2.nextToken().trim() : "";
				
				if(startRangeValue.length() < 6){
					// Pads an ID to six characters with _zeros indexed by its length minus one, so
					// "42" becomes "0000" + "42" = "000042". The same rule is applied at 209, 222
					// and 281, so IDs from different sources compare equal.
					startRangeValue = _zeros[startRangeValue.length() - 1] + startRangeValue; 
				}
				
				if(!word2.matches("[0-9]+")){
					word = tokenizer.hasMoreTokens() ? tokenizer.nextToken().trim() : null;
					continue;
				}
				int endRangeValue = Integer.parseInt(word2);

				if(!_ensembleIDList.contains(startRangeValue)){
					_ensembleIDList.add(startRangeValue);
				}
				String value = startRangeValue;
				int intValue = Integer.parseInt(value);
				
				// Expands a range such as "1-3" into "000001", "000002", "000003". IDs already in
				// the list are skipped, and the loop ends when intValue reaches the parsed end value
				// (a range whose end is below its start gives the start only).
				while(value != null && intValue < endRangeValue){
					intValue++;
					value = Integer.toString(intValue);
					if(value.length() < 6){
						value = _zeros[value.length() - 1] + value; 
					}
					if(!_ensembleIDList.contains(value)){
						_ensembleIDList.add(value);
					}
					if(intValue == endRangeValue){
						value = null;
					}
				}
			}
			else{
				if(word.matches("[a-zA-z0-9]*")){
					if(word.length() < 6){
						word = _zeros[word.length() - 1] + word; 
					}
					if(!_ensembleIDList.contains(word)){
						_ensembleIDList.add(word);
					}
				}
			}
			if(!tokenizer.hasMoreTokens()){
				break;
			}
			word = tokenizer.nextToken().trim();
		}
		Arrays.sort(_ensembleIDList.toArray());
		return 0;
	}

	private void getAllCollections(RssAlt alt, HecTime startTime) {
		_ensembleIDList.clear();
		Vector inputRecords = alt.getInputTSDataSet().getTSRecords();
		HecTimeSeries timeSeries = new HecTimeSeries();
		String wkspPath = alt.getWorkspacePath();
		
		// Relative DSS file names are resolved against the base workspace path when one exists.
		// After a RemoteException the alternative's own path is used.
		RmiWorkspace wksp = (RmiWorkspace)alt.getWorkspace().getRemote();
		try {
			RmiWorkspace parentWksp  = wksp.getChildWorkspace("");
			if(parentWksp instanceof HecRmiWorkspace){
				HecRmiWorkspace hecParentWksp = (HecRmiWorkspace)parentWksp;
				RmiWorkspace baseWksp = hecParentWksp.getBaseWorkspace();
				if(baseWksp != null){
					wkspPath = baseWksp.getWorkspacePath();
				}
			}
		} catch (RemoteException e) {
			System.out.println("getAllCollections:exception getting workspace path " + e);
		}
		
		for(int i = 0; i < inputRecords.size(); i++){
			TSRecord record = (TSRecord) inputRecords.get(i);
			if(DSSPathname.isaCollectionPath(record.getDSSPathname())){
				
				// Full paths are used as given; relative ones are joined onto wkspPath.
				if(RMAIO.isFullPath(record.getDSSFilename()) == false){
					String pathstring = RMAIO.getRelativePath(wkspPath, record.getDSSFilename());
					timeSeries.setDSSFileName(wkspPath + "/" + pathstring);
				}
				else{
					timeSeries.setDSSFileName(record.getDSSFilename());
				}
				
				DSSPathname path = new DSSPathname();
				path.setPathname(record.getDSSPathname());
				
				String dPart = HecTimeSeries.getDpartFromTime(startTime, path.getEPart());
				
				path.setDPart(dPart);
				String [] sequences = timeSeries.getCollectionSequenceList(path.getPathname());
				if(sequences!= null && sequences.length > 0){
					for (int j = 0; j < sequences.length; j++) {
						String sequence = sequences[j];
						if(sequence.length() < 6){
							sequence = _zeros[sequence.length() - 1] + sequence; 
						}
						if(!_ensembleIDList.contains(sequence)){
							_ensembleIDList.add(sequence);
						}						
					}
				}
			}
		}		
	}
	
	private int setNextVariables(RssRun rssRun, int count) {
		
		TSDataSet dataSetInputRun = rssRun.getInputTSData();
		Vector tsVector = dataSetInputRun.getTSRecords();

		_oldInputPaths = new String[tsVector.size()];
		boolean isForecastEnsembleCompute = _rssRun.getComputeType() == 3;
		
		for(int i = 0; i < tsVector.size(); i++){
			TSRecord rec = (TSRecord)tsVector.get(i);
			// In a forecast ensemble compute every input record is retargeted, not only the
			// collection paths.
			if(DSSPathname.isaCollectionPath(rec.getDSSPathname()) || isForecastEnsembleCompute){
				DSSPathname dssPath = new DSSPathname(rec.getDSSPathname());
				String dPart = HecTimeSeries.getDpartFromTime(rssRun.getRunTimeWindow().getStartTime(), dssPath.getEPart());
				dssPath.setDPart(dPart);
				int collectionNumber = RMAIO.parseInt(_ensembleIDList.get(count), -1);
				if(collectionNumber == -1){
					rssRun.printErrorMessage("Invalid Collection member '" + _ensembleIDList.get(count) + "'. Ensemble members must numeric");
					return 1;
				}
				dssPath.setCollectionSequence(collectionNumber);
				// Rewrites the run's own input record in place to this member's collection path,
				// in upper case, then reloads its data for the run window.
				rec.setDSSPathname(dssPath.getPathname().toUpperCase());
				if(!rec.loadTSData(rssRun.getRunTimeWindow().getStartTime(), rssRun.getRunTimeWindow().getEndTime())){
					String name = rec.getName();
					name = rssRun.getNetwork().getNameForKeyString(name);
					rssRun.printWarningMessage("Failed to load Ensemble Time Series Record for " + name + ", Ensemble member:" + count + " Collection Number:" + collectionNumber + " DSS path=" + rec.getDSSPathname());
					return 1;
				}
			}
		}

		
		Vector records = rssRun.getOutputTSData().getTSRecords();
		if(records.size() < 1){
			rssRun.printErrorMessage("Ensemble could not change TS Output F-Part because record list was empty.");
			return 1;
		}
		TSRecord rec = (TSRecord)records.get(0);
		DSSPathname path = new DSSPathname(rec.getDSSPathname());
		// Only the first output record is used to derive the F part that carries this member's
		// collection number.
		path.setCollectionSequence(Integer.parseInt(_ensembleIDList.get(count)));
		rssRun.setOutputFPart(path.getFPart());
		return 0;
	}
	
	/**
	 * Executes the computes for the run
	 * 
	 * @param rssRun the run to compute settings for
	 */
	public int compute(RssRun rssRun) {
		int rtn = 0;
		boolean memberFailed = false;
		_rssRun = rssRun;
		
		rssRun.setRunProgress(0);
		// set cumulative times in run
		rssRun.setTimeBlocking(false);
		rssRun.setIterative(false);
		rssRun.setTimeInit(0);
		rssRun.setTimePulse(0);
		rssRun.setTimeCLoc(0);
		rssRun.setTimeUReg(0);
		rssRun.setTimeReg2(0);
		rssRun.setTimeHOut(0);
		rssRun.setTimeCplt(0);
		long tStep[] = new long [1];
		long iniCompute, endCompute, iniIterTime=0, endIterTime=0;

		if(rssRun.getLogLevel() > 5) {
			rssRun.printMessage("Is EnsembleCompute:" + (rssRun.getComputeType() == 3) + " Ensemble Member:" + rssRun.getAdditionalComputeOptions());
		}
		
		if(rssRun.getComputeType() == 3){
			if(rssRun.getAdditionalComputeOptions() instanceof String){
				if(_ensembleIDList != null){
					_ensembleIDList.clear();
				}
				else{
					_ensembleIDList = new ArrayList<String>(1);
				}
				
				String eId = (String)rssRun.getAdditionalComputeOptions();
				rssRun.printMessage("Using Ensemble Member :" + eId);
				_ensembleIDList.add(eId);
			}
		}
		
		rtn = rssRun.initCompute(tStep);
		if(rtn != 0) {return rtn;}
		// Each step reports its elapsed time in tStep[0], which is added to the matching run
		// timer.
		rssRun.setTimeInit(rssRun.getTimeInit()[0] + tStep[0]);
		
		iniCompute = System.currentTimeMillis();
		// Rebuilds the ID list, replacing the single member added above with the parsed content of
		// the same options string.
		rtn = initVariables(rssRun.getAlternative(), rssRun.getRunTimeWindow().getStartTime());
		if(rtn != 0) {return rtn;}

		int i=0,runCtr=0;
		endCompute = System.currentTimeMillis();
		rssRun.setTimeInit(rssRun.getTimeInit()[0] + (endCompute-iniCompute));
		
		if(_ensembleIDList.isEmpty()){
			rssRun.printErrorMessage("*****No collection data was found for an Ensemble compute!****");
			return 1;
		}
		int start = 0;
		int end = _ensembleIDList.size();
		// The task count is the whole list even when a start..end range limits the loop.
		rssRun.setNumberTasks(end);
		
		rssRun.printMessage("There are " + end + " ensemble runs to compute");
		if(_startIdx > -1){
			start = _startIdx;
		}
		if(_endIdx > -1){
			end = _endIdx;
		}
		_endIdx = -1;
		_startIdx = -1;
		rssRun.printMessage("Computing ensemble member(s) " + start + " to " + end);
		
		// start is inclusive and end is exclusive; both index into _ensembleIDList.
		for(i=start; i<end; i++) {
			try {
				iniIterTime = System.currentTimeMillis();
				iniCompute = System.currentTimeMillis();
				rssRun.initProgress();
				rssRun.printMessage("\n***Computing ensemble member " + i);
	
				// Initialize the Compute...always do this for every compute being called.
					
				rssRun.setRunProgress(5);
				
				/*
				 * Get the next collection number for DSS inputs and change the output TS Fpart to the collection
				 * number
				 */
				endCompute = System.currentTimeMillis();
				rssRun.setTimeInit(rssRun.getTimeInit()[0] + (endCompute-iniCompute));
	

				// A non-numeric member, a failed load or an empty output list skips only this
				// member, and the loop moves on.
				if(setNextVariables(rssRun, i) == 1){
					rssRun.printMessage("\n***Ensemble compute skipped iteration " + i + " because record were missing for: " + _ensembleIDList.get(i));	
					// The run is still saved when the list's last member is the one skipped.
					if(i == (_ensembleIDList.size()-1) && rssRun.getIdentifier() != null) {rssRun.saveData();}
					continue;
				}

				// Do the compute
		
				// 1. Pulse Routing Compute - only performed once. 
				if(runCtr == 0) {
		
					rtn = rssRun.pulseRoutingCompute(tStep);
					// A failing compute step aborts the whole ensemble at once. That skips the
					// task-number update after the loop.
					if(rtn != 0) {return rtn;}
					rssRun.setTimePulse(rssRun.getTimePulse()[0] + tStep[0]);
					rssRun.setRunProgress(10);
				}
		
				// 2. Cumulative Local Compute
				rtn = rssRun.cumLocCompute(tStep);
				if(rtn != 0) {return rtn;}
				rssRun.setTimeCLoc(rssRun.getTimeCLoc()[0] + tStep[0]);
				rssRun.setRunProgress(15);

				// 3. Unregulated Routing Compute
				rtn = rssRun.unRegCompute(tStep);
				if(rtn != 0) {return rtn;}
				rssRun.setTimeUReg(rssRun.getTimeUReg()[0] + tStep[0]);
				rssRun.setRunProgress(25);
		
				// 4. Regulated Compute
				rtn = rssRun.regCompute(tStep);
				if(rtn != 0) {return rtn;}
				rssRun.setTimeReg2(rssRun.getTimeReg2()[0] + tStep[0]);
				rssRun.setRunProgress(90);
			
				// 5. Hold out compute
				rtn = rssRun.holdOutCompute(tStep);
				if(rtn != 0) {return rtn;}
				rssRun.setTimeHOut(rssRun.getTimeHOut()[0] + tStep[0]);
				rssRun.setRunProgress(95);
		
				// 6. Finalize Compute
				
	
				iniCompute = System.currentTimeMillis();
				endCompute = System.currentTimeMillis();
				rssRun.setTimeCplt(rssRun.getTimeCplt()[0] + (endCompute-iniCompute));
	
				// True only for the last ID of the whole list, not for the last index of a
				// start..end range.
				boolean saveRssOut = i == (_ensembleIDList.size()-1) ;
				rtn = rssRun.finalizeCompute(tStep, true, saveRssOut);
				if(rtn != 0) {return rtn;}
				rssRun.setTimeCplt(rssRun.getTimeCplt()[0] + tStep[0]);
				rssRun.setRunProgress(100);
				
				
				endIterTime = System.currentTimeMillis();
				
			} catch(Exception e) {
				System.out.println("Ensemble Compute:Exception during computing " + e);
				rssRun.printErrorMessage("Ensemble Compute exception during computing " + e);
				if(rssRun.getLogLevel() > 5) {e.printStackTrace();}
				rtn = 1;
				memberFailed = true;
			} finally {
				iniCompute = System.currentTimeMillis();
				endCompute = System.currentTimeMillis();
				rssRun.setTimeCplt(rssRun.getTimeCplt()[0] + (endCompute-iniCompute));
				rssRun.setTaskNumber(i);
				runCtr++;
			}
		}
		
		rssRun.setTaskNumber(end);
		// Resets the range so the next compute covers the whole list unless setEnsembleIndexes is
		// called again.
		_endIdx = -1;
		_startIdx = -1;
		return memberFailed ? 1 : rtn;
	}

	/**
	 * The type of this plugin data is fixed, so the given type is ignored.
	 * @param type of the plugin data
	 */
	public void setType(String type) {
	}

	/**
	 * Returns the type of plugin data.
	 */
	public String getType() {
		return _type;
	}

	public String getEnsembleMembersString(){
		return _ensembleMembersString;
	}
	
	public void setEnsembleMembersString(String ensemble){
		_ensembleMembersString = ensemble;
	}
	
	public int[] getEnsembleArray(){
		return _ensembleMembersArray;
	}
	
	public void setEnsembleArray(int[] array){
		_ensembleMembersArray = array;
	}
	/**
	 * Reads the text for the Ensemble Data
	 * @param reader the reader to read the data from
	 */
	public void read(BufferedReader reader) {
		try {
			IntArray ensembleMemebersArray = new IntArray();
			String line = reader.readLine();
			while(line!=null) {
				if(line.length()==0) {
					line = reader.readLine();
					continue;
				}
				String type = RMAIO.getType(line, ":");
				String param = RMAIO.getParam(line, ":");
				// Reading stops at the end marker that write() emits last.
				if(type.equals("PlugInEnd")) break;
				// The key spelling "EnsembleMemebersArray" must match write() so that files
				// round-trip.
				if(type.equals("EnsembleMemebersArray")) {
					ensembleMemebersArray.add(Integer.parseInt(param));
				} 
				else if(type.equals("EnsembleMembersString")) {
					setEnsembleMembersString(param);
				}
				else if(type.equals("Compute")){
					setUseCompute(Boolean.parseBoolean(param));
				}
				else if (type.equalsIgnoreCase("UseMultithreadedCompute")) {
					setUseMultithreadedCompute(Boolean.parseBoolean(param));
				}
				line = reader.readLine();
			}

			_ensembleMembersArray = ensembleMemebersArray.toArray();
		} catch (IOException e) {
			System.out.println("Failed to read Monte Carlo Plugin Data.   " +  e.getStackTrace());
		}
		
	}

	/**
	 * Write the information about the plugin data
	 * @param writer the writer to write data to
	 */
	public void write(BufferedWriter writer) {
		RMAIO.fout(writer, "PlugIn:Ensemble");
		if(_ensembleMembersArray != null) {
			for(int i = 0; i < _ensembleMembersArray.length; i++) {
				RMAIO.fout(writer, "EnsembleMemebersArray:" + _ensembleMembersArray[i]);
			}
		}
		
		RMAIO.fout(writer, "EnsembleMembersString:" + _ensembleMembersString);
		RMAIO.fout(writer, "Compute:" + useCompute());
		RMAIO.fout(writer, "UseMultithreadedCompute:" + _useMultithreadedCompute);
		RMAIO.fout(writer, "PlugInEnd");
	}

	/**
	 * Makes a clone of the object
	 * @return cloned object
	 */
	@Override
	public EnsembleAltPluginData clone() {
		try {
			// super.clone() copies fields by reference, so arrays, the ID list and the run are
			// shared with the source.
			EnsembleAltPluginData newData = (EnsembleAltPluginData) super.clone();
			newData._compute = _compute;
			newData._ensembleMembersArray = _ensembleMembersArray;
			newData._ensembleMembersString = _ensembleMembersString;
			newData._members = _members;
			return newData;
		} catch (CloneNotSupportedException ce) {
			System.out.println("EnsembleAltPluginDataclone: Error in clone " + ce);
		}
		return null;
	}

	/**
	 * Output the contents of the object for report
	 * 
	 * @param writer the file writer to write to
	 * @param run the run being reported for
	 * @return true if performed successfully, false otherwise.
	 * @throws IOException 
	 */
	public boolean writeReport(BufferedWriter writer, RssRun run) throws IOException{
		return true;
	}

	/**
	 * Gets the compute launch for multithreaded runs
	 * @return ResSimComputeLauncher if using multithreaded runs. Null otherwise
	 */
	public ResSimComputeLauncher getComputeLauncher() {
		// Null means the caller computes in-process rather than through a launcher.
		if(!_useMultithreadedCompute){
			return null;
		}
		EnsembleComputeLauncher launcher = new EnsembleComputeLauncher();
		return launcher;
	}

	/**
	 * Set if Run should use Multithreaded compute
	 * @param useDefault True to use multithreaded compute, false otherwise
	 */
	public void setUseMultithreadedCompute(boolean useDefault) {
		_useMultithreadedCompute = useDefault;
	}
	/**
	 * Gets if Run should use Multithreaded compute
	 * @return _useMultithreadedCompute True if using multithreaded compute, false otherwise
	 */
	public boolean useMultithreadedCompute() {
		return _useMultithreadedCompute;
	}

	public void setEnsembleIndexes(int start, int end) {
		_startIdx = start;
		_endIdx = end;
	}

	@Override
	public void outputReport(AlternativeInputReport report, Element elem) {
		elem.setAttribute("ComputeOn", Boolean.toString(_compute));
        elem.setAttribute("EnsembleMemebers", _ensembleMembersString);
        elem.setAttribute("MultithreadedCompute", Boolean.toString(_useMultithreadedCompute));
	}

	public void setRssRun(RssRun rssRun) {
        _rssRun = rssRun;
	}
}
