/*
 * Adds limit and offset values to the base query state; both are set once in the constructor and
 * never change.
 */
package db.query;

public abstract class PagedQuery<T> extends QueryBase<T> {
    public final int limit;
    public final int offset;

    public PagedQuery(org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues, int limit, int offset) {
        super(dao, sql, initialValues);
        this.limit = limit;
        this.offset = offset;
    }
}
