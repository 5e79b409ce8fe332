package hec.model;

/** A job kept by a scheduler: its name, the job itself, its status and last run time. */
public interface JobTask
{
	String getName();

	Object getJob();

	String getStatus();

	long getLastRunTime();
}
