package hec.io;

/** 
 * Enum containing alias constants for the values used as
 * error codes in place of file offsets.
 */
public enum FileOffsetError {
    SPECIFIED_DATA_NOT_FOUND (-1),
    EOF (-2),
    IO_EXCEPTION (-3),
    INVALID_ARGUMENTS (-4),
    /**
     * UNKNOWN stands for every negative code not listed above.
     */
    UNKNOWN (Long.MIN_VALUE);

    private final long _errorCode;
    
    FileOffsetError(long errorCode) {
        _errorCode = errorCode;
    }
    
    /**
     * @return the associated error code, which is negative
     * (less than or equal to -1)
     */
    public long getErrorCode() {
        return _errorCode;
    }
    
    /**
     * Identifies error code associated with enum.  Note: error
     * code values >= 0 are valid file offsets, so this returns 
     * null.
     * @param errorCode may be a file offset or one of the error
     *                  values defined in this enum.
     * @return null if errorCode is a valid file offset (>= 0), the 
     *              associated FileOffsetError enum, or 
     *              FileOffsetError.UNKNOWN if interger is
     *              a negative value that does not have an associated
     *              constant already defined by this enum.
     */
    public static FileOffsetError identify(long errorCode) {
        // Offsets and error codes share one long range, so any non-negative value is a real
        // offset.
        if (errorCode >= 0) {
            return null;
        } 

        // For example, -2 gives EOF, -7 gives UNKNOWN, and Long.MIN_VALUE matches UNKNOWN
        // directly.
        for (FileOffsetError e : FileOffsetError.values()) {
            if (e.getErrorCode() == errorCode) {
                return e;
            }
        }

        return FileOffsetError.UNKNOWN;        
    }
}
