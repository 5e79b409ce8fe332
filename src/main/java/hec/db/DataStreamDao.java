package hec.db;

/**
 * DataStreamDao defines the methods needed to interact with data exchange data stream tables.
 */
public interface DataStreamDao extends DataAccessObject {

    /**
     * getDataStreamState documents only Active or Inactive as results. Startup and Shutdown appear
     * as the current or new states passed to notifyDataStreamState and confirmDataStreamState.
     * Reordering these constants changes ordinal() and compareTo results for any code that
     * compares states.
     */
    public enum DataStreamState {
      Active,
      Inactive,
      /**
       * This is passed as a requested or confirmed state, not reported by getDataStreamState.
       */
      Startup,
      /**
       * getDataStreamState reports a shutdown, or one still in progress, as Inactive rather than
       * as this value. Callers polling for this value will therefore never see it from that
       * method.
       */
      Shutdown;
    }

    /**
     * This method retrieves the process criteria data for the given data exchange engine.
     *
     * @param processEnabled output: is the engine flagged to stay open after completing work
     * @param firstProcess   output: the name of the first process
     * @param isTimeRestrict output: is the engine time-restricted
     * @param timeRestrict   output: date string representing the time restriction
     * @throws DbIoException
     */
    public void getProcessCriteria(String officeId, String processName,
                                   boolean[] processEnabled, String[] firstProcess,
                                   boolean[] isTimeRestrict, String[] timeRestrict) throws DbIoException;


    /**
     * This method polls the data exchange engine database to determine the current engine state.
     * The DAO implementation determines if the current data stream state is active.  If the current state
     * is shutdown (or shutdown in progress), the return state is set to
     * {@link DataStreamState#Inactive}, else the state will be {@link DataStreamState#Active}, regardless
     * if the data stream is actually running or not.
     *
     * @throws DbIoException
     */
    public DataStreamState getDataStreamState(String officeId, String processName) throws DbIoException;

    /**
     * Sends a Unix signal to the back end data exchange engine.
     * @throws DbIoException
     */
    public void notifyDataStreamState(String officeId, DataStreamState steadState, DataStreamState newState, String userId)
          throws DbIoException;

    /**
     * Performs the operations required to notify the data transfer engine that it should reload
     * the process criteria stored in the database. This method must send a Unix signal to the
     * C-based back end process.
     * @param gucid an ID created by this engine to track a group of related notifications
     * @throws DbIoException
     */
    public void notifyCriteriaModified(String officeId, String gucid) throws DbIoException;

    /**
     * Determines if the data stream is open (the back end engine execute continuously until stopped).
     * @param processName the name of the process to poll
     * @throws DbIoException
     */
    public boolean isDataStreamActive(String officeId, String processName) throws DbIoException;

    /**
     * This method signals the data exchange engine in the back end that it completed a state change
     * execution. The engine should implement this method in a polling loop to determine engine state.
     *
     * @param currentState
     * @param newState
     * @param gucid an ID created by this engine to track a group of related notifications
     * @throws DbIoException
     */
    public void confirmDataStreamState(String officeId, String processName, String userId
          , int processId, String gucid, DataStreamState currentState, DataStreamState newState, String message)
          throws DbIoException;

    /**
     * Polls the back end engine state, to determine if the newly updated process criteria is
     * finished being reloaded.
     * @param officeId
     * @param gucid an ID created by this engine to track a group of related notifications
     *
     * @throws DbIoException
     */
    public void confirmCriteriaReloaded(String officeId, String processName, String userId
          , int processId, String gucid, String message)
          throws DbIoException;
}
