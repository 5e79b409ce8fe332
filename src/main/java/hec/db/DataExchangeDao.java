package hec.db;

import hec.dataexchange.services.data.DataExchangeConfiguration;

/**
 * Queue names, batch requests and engine control messages all go through this interface. Start and
 * end times and lastTimeProcessed are passed as raw long values, so every caller must use the same
 * time base. Each log method returns a long.
 */
public interface DataExchangeDao extends DataAccessObject {

    /**
     * @return the name of the JNDI queue to be used for publishing status messages.
     * @throws DbIoException
     */
    public String getStatusQueueName() throws DbIoException;

    /**
     * @return the name of the JNDI queue to be used for publishing realtime data messages.
     * @throws DbIoException
     */
    public String getRealtimeQueueName() throws DbIoException;

    /**
     * Gets messages in batches.
     *
     * @param start  start time
     * @param end    end time
     * @param source the source id, a/k/a retriever name
     * @param destinationId the destination id, a/k/a publisher name
     * @param userId user id of the user making the request
     * @throws DbIoException if there is a problem communicating with the db
     * 
     */
    public String replayDataMessages(String officeId, String engineType, long start, long end, String source,
                                     String destinationId, String userId) throws DbIoException;

    /**
     * Request a batch exchange.
     *
     * @param name   batch name
     * @param start  start time
     * @param end    end time
     * @param source the source id, a/k/a retriever name
     * @param userId user id of the user making the request
     * @throws DbIoException if there is a problem communicating with the db
     * @return a string representing the message id created in the database.
     * 
     */
    public String requestBatchExchange(String officeId, String engineType, String name, long start, long end, String source,
                                       String userId) throws DbIoException;

    /**
     * Restart the real time data exchange.
     *
     * @param userId the id of this calling user, used for logging purposes
     * @throws DbIoException if there is a problem communicating with the db
     * @return a string representing the message id created in the database.
     * 
     */
    public String restartRealtime(String userId) throws DbIoException;

    /**
     * Set the last processed time in the ACCESS database.
     * @param engineType 
     *
     * @param lastTimeProcessed The last processed time.
     * @throws DbIoException
     */
    public void updateLastProcessedTime(String officeId, String engineType, long lastTimeProcessed)
            throws DbIoException;

    /**
     * @param messageId       The message id.
     * @param source          The source that was exchanged.
     * @param status          The status of the exchange.
     * @param messageContents The message contents
     * @param userId          The Id of the user.
     * @throws DbIoException
     */
    public long logBatchCompleteMessage(String engineType, String messageId, String source, String status,
                                        String messageContents, String userId) throws DbIoException;

    /**
     * @param messageId       The message id.
     * @param source          The source that was exchanged.
     * @param messageContents The message contents
     * @param userId          The user id
     * @throws DbIoException
     */
    public long logBatchStartMessage(String engineType, String messageId, String source, String messageContents,
                                     String userId) throws DbIoException;

    /**
     * @param userId
     * @throws DbIoException 
     */
    public long logEnginePauseMessage(String userId) throws DbIoException;

    /**
     * @param userId
     * @throws DbIoException 
     */
    public long logEngineResumeMessage(String userId) throws DbIoException;

    /**
     * Updates the message queue to signal to the externally running engine that it
     * needs to shutdown.
     *
     * @throws DbIoException
     */
    public long logEngineShutdownMessage(String userId, boolean forcePersist) throws DbIoException;

    /**
     * @param userId The user id.
     * @throws DbIoException
     */
    public long logEngineStartupMessage(String userId, String engineType) throws DbIoException;

    /**
     * This takes no office or engine arguments, unlike most methods here.
     */
    String getDatabaseDataStoreId() throws DbIoException;
    
    /**
     * This overload selects the configuration by office id and engine type, the same pair used by
     * deleteDataExchangeSet and updateLastProcessedTime.
     */
    DataExchangeConfiguration retrieveDataExchangeConfiguration(String officeId, String engineType)
      throws DbIoException;

    /**
     * Which configuration the no-argument overload returns is decided by the implementation, not
     * by the caller.
     */
    DataExchangeConfiguration retrieveDataExchangeConfiguration() 
        throws DbIoException;

    /**
     * This overload selects by configuration name, the same kind of key renameDataExchangeSet
     * takes for its old and new names.
     */
    DataExchangeConfiguration retrieveDataExchangeConfiguration(String configName)
        throws DbIoException;

    /**
     * Unlike delete and rename, store returns a value, so callers that ignore it lose whatever the
     * store reports back.
     */
    hec.dataexchange.services.io.MappingChangeCounts storeDataExchangeConfiguration(DataExchangeConfiguration configuration)
        throws DbIoException;

    /**
     * A set is deleted by office id and engine type but renamed by configuration name. The two
     * methods do not share a key.
     */
    void deleteDataExchangeSet(String officeId, String engineType)
          throws DbIoException;

    /**
     * Renaming needs the office id as well as both names, so the same name under another office is
     * not touched.
     */
    void renameDataExchangeSet(String officeId, String configurationOldName, String configurationNewName)
          throws DbIoException;
}
