/*
 * Splits an ensemble compute across several parallel runs. trimRunsToJobSize caps the thread count
 * at the number of ensemble members found for the run window's start time. finishSetup then gives
 * each run's EnsembleAltPluginData a consecutive index range, and together these ranges cover
 * every member index from 0 to the member count. The member list comes from the first run's
 * alternative, or, for compute type 3, from a single String option.
 */
package hec.rss.plugins.ensemble.compute;

import hec.rss.compute.MultithreadedComputeLauncher;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;
import hec.rss.plugins.factories.AltPluginDataFactory;

import java.util.ArrayList;
import java.util.List;

public class EnsembleComputeLauncher extends  MultithreadedComputeLauncher
{

	/**
	 * Returns false when no member is found; otherwise it sets the job count to the member count,
	 * assigns the ranges and returns true.
	 */
	protected boolean finishSetup(RssRun[] runs)
	{
	    RssAlt origAlt = runs[0].getAlternative();
       
        int start = 0;
        int end = 0;

        EnsembleAltPluginData data = (EnsembleAltPluginData)origAlt.getAltPluginData(AltPluginDataFactory.ENSEMBLE);
        List<String> nums;
        // compute type 3: a single ensemble member passed in the additional compute options
        if ( runs[0].getComputeType() == 3) {
            nums = new ArrayList<String>();
            Object args = runs[0].getAdditionalComputeOptions();
            // A non-String option leaves the list empty, so the check below returns false.
            if (args instanceof String) {
                nums.add((String)args);
            }
            
        } else {
            // In this branch data must be non-null, since it is read without a check.
            nums = data.getCollectionNumbers(origAlt, getComputeInfo().runTimeWindow.getStartTime());
        }
        
        if ( nums == null || nums.size() == 0) {
            return false;
        }
        int jobCnt =  nums.size();
        setJobCount(jobCnt);
        runs[0].printMessage("Have " + jobCnt + " Ensemble runs over " + runs.length + " threads");
        int numComputes = jobCnt;
        // Each run gets computesPerThread members, and the first remainder runs get one more.
        // Integer division happens before Math.ceil, so maxComputesPerThread equals
        // computesPerThread. Example: 10 members over 3 runs gives 3 per run with remainder 1, so
        // the ranges are 0-4, 4-7 and 7-10.
        int computesPerThread = numComputes / runs.length;
        int maxComputesPerThread = (int)Math.ceil(numComputes / runs.length);
        int remainder = numComputes - (computesPerThread * runs.length);
        int cnt = remainder;
        for (int i = 0; i < runs.length; ++i) {
            // Each run's range is set on the data of that run's own alternative, not on origAlt's
            // data.
            data = (EnsembleAltPluginData)runs[i].getAlternative().getAltPluginData(AltPluginDataFactory.ENSEMBLE);
            // The last run always ends at numComputes, taking whatever indexes the earlier runs
            // left.
            if (i == (runs.length - 1)) {
                end =  numComputes;
            } else {
                if ((i < remainder) && (cnt > 0)) {
                    end = end + maxComputesPerThread + 1;
                    --cnt;
                } else {
                     end = end + computesPerThread;
                }
             }
            data.setEnsembleIndexes(start, end);
            System.out.println("finishSetup:run " + i + " ensemble start=" + start + " end=" + end);
            // Each range starts where the previous one ended, so the ranges are contiguous from 0
            // to numComputes.
            start = end; 
        }
        printLogMessage("Using " + runs.length + " runs for " + jobCnt + " ensembles");
        System.out.println("Using " + runs.length + " runs for " + jobCnt + " ensembles");

       // at debug log level, report the identities of each run's objects
       if (runs[0].getLogLevel() ==   10) {
            // identityHashCode values show whether runs share the same run, alternative, system or
            // input data objects.
            for (int i = 0; i < runs.length; ++i) {
                printLogMessage("Run " + i + " information");
                printLogMessage(" Run=" + System.identityHashCode(runs[i]));
                printLogMessage(" Alt=" + System.identityHashCode(runs[i].getAlternative()));
                printLogMessage(" System=" + System.identityHashCode(runs[i].getAlternative().getSystem()));
                printLogMessage(" TsInput=" + System.identityHashCode(runs[i].getAlternative().getInputITSDataSet()));
                
                System.out.println("Run " + i + " information");
                System.out.println(" Run=" + System.identityHashCode(runs[i]));
                System.out.println(" Alt=" + System.identityHashCode(runs[i].getAlternative()));
                System.out.println(" System=" + System.identityHashCode(runs[i].getAlternative().getSystem()));
                System.out.println(" TsInput=" + System.identityHashCode(runs[i].getAlternative().getInputITSDataSet()));
            }
       }     
        return true;
    }

	/**
	 * 
	 * @param numRuns - the number of threads
	 * @return the minimum of the number of ensemble collections and the number of threads
	 */
	protected int trimRunsToJobSize(int numRuns)
	{
	    // Looks up members from this launcher's alternative at the run window's start time; unlike
	    // finishSetup, it has no special case for compute type 3.
	    RssAlt origAlt = getAlternative();
	    EnsembleAltPluginData data = (EnsembleAltPluginData)origAlt.getAltPluginData(AltPluginDataFactory.ENSEMBLE);
	    List<String>nums = data.getCollectionNumbers(origAlt, getComputeInfo().runTimeWindow.getStartTime());

	    // When no members are found, the thread count passes through unchanged.
	    if ( nums == null || nums.size() == 0) {
	        return numRuns;
	    }
	    int jobCnt =  nums.size();	    
	    // Example: 4 members and 8 threads give 4 runs, while 20 members and 8 threads give 8.
	    return Math.min(jobCnt, numRuns);
	}
	 public String toString()
     {
	        return "Multithreaded Ensemble Compute Launcher";
	    }

}
