package hec.data.project;

/**
 * The data of a project: its structures and settings.
 */
public interface IProjectData {
}
