package hec.data.project;

/**
 * A lock held on a project by an application.
 */
public interface c {
}
