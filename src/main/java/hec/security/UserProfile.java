package hec.security;

import java.io.Serializable;

/**
 * The logged-in user as the server knows it: user id and office.
 */
public class UserProfile implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _userId;
    private final String _officeId;

    public UserProfile(String userId, String officeId) {
        _userId = userId;
        _officeId = officeId;
    }

    public String getUserId() {
        return _userId;
    }

    public String getOfficeId() {
        return _officeId;
    }

    @Override
    public String toString() {
        return _userId + "@" + _officeId;
    }
}
