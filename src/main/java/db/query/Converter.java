package db.query;

/**
 * Generic marker type with source and destination type parameters and no members.
 */
public final class Converter<SRC, DST> {
}
