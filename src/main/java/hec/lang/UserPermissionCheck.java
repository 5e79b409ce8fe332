/*
 * Keeps one lock holder and a list of registered user names for a named resource. checkUser grants
 * the lock when it is free, already held by the caller, or held by a user whom the login server on
 * localhost at the given port no longer reports as logged in. Taking the lock also registers the
 * caller. removeUser unregisters a user and frees the lock if that user held it.
 */
package hec.lang;

import hec.csinterface.RmiLogin;
import hec.rmi.RmiNaming;
import hec.server.RemoteWrapper;

import java.util.Vector;

public class UserPermissionCheck {
  private static final String UNLOCKED = "UNLOCKED";
  protected String _lockedBy;
  protected Vector _listOfUsers;
  private String name;
  int port;
  
  public UserPermissionCheck(String name, int port) {
    this._lockedBy = UNLOCKED;
    this._listOfUsers = new Vector();
    this.name = name;
    this.port = port;
  }
  
  public String getName() {
    return name;
  }
  
  public String getLockedBy() {
    return this._lockedBy;
  }
  
  /**
   * Returns true when the caller holds the lock afterwards. For example, if "a" holds it and "b"
   * asks, the result is false while "a" is logged in; once "a" logs out, "b" takes the lock and
   * gets true.
   */
  public synchronized boolean checkUser(String lock, String host) {
    if (this._lockedBy.equals(UNLOCKED)) {
      this.lock(lock,host);
    } else if (this._lockedBy.equals(lock)) {
      return true;
    } else {
      System.out.println("Checking user " + this._lockedBy);
      if (checkUserLoggedIn(this._lockedBy)) {
    	System.out.println(getName() + " Locked by " + this._lockedBy + " not " + lock);
        return false;
      }
      System.out.println(getName() + " User " + this._lockedBy + " no longer logged in");
      this.lock(lock,host);
    }
    return true;
  }
  
  private void lock(String lock, String host) {
    this._lockedBy = lock;
    this.registerUser(lock,host);
	System.out.println(getName() + " Now locked by: " + this._lockedBy);
  }

  public synchronized boolean addUser(String lock, String host) {
    return this.registerUser(lock,host);
  }
  
  /**
   * Adds a name only if it is not already present, so each name appears at most once. The result
   * is true in both cases.
   */
  private boolean registerUser(String lock, String host) {
    for (int i = 0; i < this._listOfUsers.size(); i++) {
      if (((String)this._listOfUsers.elementAt(i)).equals(lock)) {
        System.out.println("Warning: User is already registered :" + lock);
        return true;
      }
    }
    this._listOfUsers.addElement(lock);
    return true;
  }
  
  public synchronized void removeUser(String lock, String host) {
    this._listOfUsers.removeElement(lock);
    if (this._lockedBy.equals(lock)) {
      this._lockedBy = UNLOCKED;
    }
  }
  
  public Vector getUsers(String lock) {
    // Returns a copy, so callers cannot change the internal list through it.
    return (Vector) this._listOfUsers.clone();
  }
  
  public boolean checkUserLoggedIn(String userTable) {
    String rmi_prefix = "rmi://localhost:" + port + "/";
    try {
      RmiLogin loginServer = (RmiLogin)RmiNaming.lookup(rmi_prefix + "LoginServer");
      RemoteWrapper remoteWrap = new RemoteWrapper(loginServer);
      remoteWrap.setExported(true);
      loginServer = (RmiLogin) remoteWrap.getRemote();
      if (loginServer.isLoggedIn(userTable)) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      System.out.println("Can't find LoginServer at " + rmi_prefix + "LoginServer");
      System.out.println("Exception is " + e);
      return true;
    }
  }
}
