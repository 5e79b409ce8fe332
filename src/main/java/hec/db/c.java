/*
 * Holds the settings of one database connection: a plug-in key fixed at construction, plus a
 * settable URL, security options and a single-server flag. b keeps one factory per settings value,
 * found through equals and hashCode, which look only at the key and URL.
 */
package hec.db;

/**
 * Settings of one database connection: the plug-in that serves it (its key), the database URL
 * and the security options.
 */
public class c {
    private final String _pluginKey;
    private String _databaseUrl;
    private boolean _showSecurityLogin;
    private String _securityClassName;
    private boolean _singleServerMode;

    public c(String pluginKey) {
        _pluginKey = pluginKey;
    }

    public String getPluginKey() {
        return _pluginKey;
    }

    public String getDatabaseUrl() {
        return _databaseUrl;
    }

    public void setDatabaseUrl(String url) {
        _databaseUrl = url;
    }

    public boolean isShowSecurityLogin() {
        return _showSecurityLogin;
    }

    public void setShowSecurityLogin(boolean show) {
        _showSecurityLogin = show;
    }

    public String getSecurityClassName() {
        return _securityClassName;
    }

    public void setSecurityClassName(String name) {
        _securityClassName = name;
    }

    public boolean isSingleServerMode() {
        return _singleServerMode;
    }

    public void setSingleServerMode(boolean single) {
        _singleServerMode = single;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c)) {
            return false;
        }
        c other = (c) o;
        // Security options and single-server mode are ignored, so settings differing only there
        // are equal; the plug-in key must not be null here, while two null URLs count as equal.
        return _pluginKey.equals(other._pluginKey) && java.util.Objects.equals(_databaseUrl, other._databaseUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal settings land in the same map slot.
        return java.util.Objects.hash(_pluginKey, _databaseUrl);
    }
}
