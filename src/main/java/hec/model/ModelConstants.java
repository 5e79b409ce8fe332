package hec.model;

/** Constants shared by the model classes and their client views. */
public interface ModelConstants
{
	/** lock the run's models only */
	int LOCK_MODELS = 4;
	/** save the run's models, then lock them */
	int SAVE_AND_LOCK_MODELS = 5;
}
