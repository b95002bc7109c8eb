/*
 * Collects where conditions and ascending sort columns, then build assembles a SELECT over the
 * DAO's table and columns, adds the conditions joined by AND with their values in order, adds
 * ORDER BY and passes SQL and values to ParameterizedQuery.build. where and orderAsc check each
 * property against the DAO when it is added, so a property from another DAO fails at once rather
 * than at build time. Building again is possible: values is cleared each time, while conditions
 * and order keep accumulating.
 */
package db.query;

import app.database.SqlBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/* A QueryBuilder to create executable queries. */
public final class QueryBuilder<T> {
    public final org.greenrobot.greendao.AbstractDao<T, ?> dao;
    public final ArrayList values;
    public StringBuilder orderBuilder;
    public final ArrayList joins;
    public final PropertyChecker<T> whereCollector;
    public final String collateSuffix;

    public QueryBuilder(org.greenrobot.greendao.AbstractDao<T, ?> dao) {
        this.dao = dao;

        values = new ArrayList();
        joins = new ArrayList();
        whereCollector = new PropertyChecker<>(dao);
        collateSuffix = " COLLATE NOCASE";
    }

    public final ParameterizedQuery<T> build() {
        StringBuilder builder = new StringBuilder(SqlBuilder.buildSelect(dao.getTablename(), dao.getAllColumns()));
        // values is reused across builds, so it is cleared before the conditions add to it.
        values.clear();

        // joins are not supported: any join present fails the build
        Iterator joinIterator = joins.iterator();
        if (joinIterator.hasNext()) {
            joinIterator.next();
            builder.append(" JOIN \"");
            throw null;
        }

        if (!whereCollector.conditions.isEmpty()) {
            builder.append(" WHERE ");
            ListIterator iterator = whereCollector.conditions.listIterator();
            while (iterator.hasNext()) {
                // hasPrevious is true from the second condition on, so AND goes only between
                // conditions, e.g. a, b, c gives a AND b AND c.
                if (iterator.hasPrevious()) {
                    builder.append(" AND ");
                }
                final WhereCondition condition = (WhereCondition) iterator.next();
                // Each condition writes its SQL fragment and then its values, keeping the value
                // list in the same order as the fragments.
                condition.appendTo(builder);
                condition.addValues(values);
            }
        }

        Iterator joinValueIterator = joins.iterator();
        if (joinValueIterator.hasNext()) {
            joinValueIterator.next();
            throw null;
        }

        // ORDER BY is appended only once orderAsc has written at least one column.
        if (orderBuilder != null && orderBuilder.length() > 0) {
            builder.append(" ORDER BY ").append(orderBuilder);
        }

        return ParameterizedQuery.build(dao, builder.toString(), values.toArray());
    }

    public final void orderAsc(org.greenrobot.greendao.Property... properties) {
        for (final org.greenrobot.greendao.Property property : properties) {
            // The order builder is created on first use, and a comma goes before every column
            // after the first.
            if (orderBuilder == null) {
                orderBuilder = new StringBuilder();
            } else if (orderBuilder.length() > 0) {
                orderBuilder.append(",");
            }
            whereCollector.checkProperty(property);
            // Each column is qualified with T and quoted, e.g. column NAME gives T.'NAME' ASC.
            orderBuilder.append("T").append('.').append('\'').append(property.columnName).append('\'');
            // String columns get the case-insensitive SQLite collation before ASC, e.g. T.'NAME'
            // COLLATE NOCASE ASC.
            if (String.class.equals(property.type) && collateSuffix != null) {
                orderBuilder.append(collateSuffix);
            }
            orderBuilder.append(" ASC");
        }
    }

    public final void where(WhereCondition.PropertyCondition cond, WhereCondition... condMore) {
        PropertyChecker<T> whereCollector = this.whereCollector;
        // The first condition is always a property condition and is checked; each extra condition
        // is checked only if it is a property condition, and any other kind is added unchecked.
        whereCollector.checkProperty(cond.property);
        whereCollector.conditions.add(cond);
        for (final WhereCondition where : condMore) {
            if (where instanceof WhereCondition.PropertyCondition) {
                whereCollector.checkProperty(((WhereCondition.PropertyCondition) where).property);
            }
            whereCollector.conditions.add(where);
        }
    }
}
