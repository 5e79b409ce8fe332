// Stand-in for the smart-card (CAC) key manager: the card's certificate and key are read from a
// PKCS12 key store file named by the system property "hec.security.cardKeyStore" (password in
// "hec.security.cardKeyStorePassword"). With no such file there is no card, and the constructor
// throws KeyStoreException, as the real one does when no card is inserted.
package hec.security;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.X509KeyManager;

public class h implements X509KeyManager {
    private final KeyStore _store;
    private final char[] _password;

    public h() throws KeyStoreException {
        String path = System.getProperty("hec.security.cardKeyStore");
        if (path == null || !new File(path).isFile()) {
            throw new KeyStoreException("No smart card found");
        }
        String pw = System.getProperty("hec.security.cardKeyStorePassword", "");
        _password = pw.toCharArray();
        _store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(path)) {
            _store.load(in, _password);
        } catch (Exception e) {
            throw new KeyStoreException("Cannot read smart card", e);
        }
    }

    private String[] aliases() {
        List<String> out = new ArrayList<>();
        try {
            for (String a : Collections.list(_store.aliases())) {
                if (_store.isKeyEntry(a)) {
                    out.add(a);
                }
            }
        } catch (KeyStoreException e) {
            return null;
        }
        return out.isEmpty() ? null : out.toArray(new String[0]);
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return aliases();
    }

    /**
     * keyType, issuers and socket are ignored, so the first key entry wins (null if there is
     * none), and getClientAliases likewise lists every key entry, whereas X509KeyManager expects
     * aliases that match the requested key types and issuers.
     */
    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        String[] a = aliases();
        return a == null ? null : a[0];
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        try {
            java.security.cert.Certificate[] chain = _store.getCertificateChain(alias);
            if (chain == null) {
                return null;
            }
            X509Certificate[] out = new X509Certificate[chain.length];
            for (int i = 0; i < chain.length; i++) {
                out[i] = (X509Certificate) chain[i];
            }
            return out;
        } catch (KeyStoreException e) {
            return null;
        }
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        try {
            return (PrivateKey) _store.getKey(alias, _password);
        } catch (Exception e) {
            return null;
        }
    }
}
