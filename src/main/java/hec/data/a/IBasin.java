package hec.data.a;

/**
 * A drainage basin stored in the database.
 */
public interface IBasin {
}
