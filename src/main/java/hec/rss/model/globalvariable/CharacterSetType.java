package hec.rss.model.globalvariable;

/** Characters a string global variable may hold. */
public enum CharacterSetType {
    ASCII, ALPHABETIC, ALPHANUMERIC
}
