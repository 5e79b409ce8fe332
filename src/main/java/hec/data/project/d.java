package hec.data.project;

/**
 * A user's right to revoke project locks.
 */
public interface d {
}
