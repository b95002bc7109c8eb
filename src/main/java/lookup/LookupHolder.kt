package lookup

/**
 * Holder of the weather code tables (app.icons.MapLookupHelper). Reading its instance makes sure
 * the tables are built.
 */
interface LookupHolder
