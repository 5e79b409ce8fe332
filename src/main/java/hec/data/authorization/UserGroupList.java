package hec.data.authorization;

/**
 * The user groups of an office and their members.
 */
public interface UserGroupList {
}
