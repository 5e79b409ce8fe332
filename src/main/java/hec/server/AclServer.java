package hec.server;

import hec.lang.UserIdKey;

/**
 * A remote server whose calls are guarded by an AclProxyHandler.
 */
public interface AclServer {
    /**
     * @return true if the command may run without any access check.
     */
    boolean allowsUnsecuredCmd(String cmd);

    /**
     * @return the key of a user logged in under userKey, or null when not logged in.
     */
    UserIdKey isValidUserId(String userId, long userKey);

    boolean checkServerPermission(UserIdKey userIdKey, String cmd);

    String[] getLoginServerUrlsRegisteredWith();
}
