/*
 * Holds the collected where conditions for one DAO and checks that a property belongs to it by
 * identity against each entry of getProperties. The same instance passes silently; a distinct
 * Property object, even an equal-looking one, throws DaoException, and a null DAO skips the check.
 */
package db.query;

import java.util.ArrayList;

public final class PropertyChecker<T> {
    public final org.greenrobot.greendao.AbstractDao<T, ?> dao;
    public final ArrayList conditions = new ArrayList();

    public PropertyChecker(org.greenrobot.greendao.AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public final void checkProperty(org.greenrobot.greendao.Property property) {
        if (dao != null) {
            for (final org.greenrobot.greendao.Property currentProperty : dao.getProperties()) {
                if (property == currentProperty) {
                    return;
                }
            }
            throw new org.greenrobot.greendao.DaoException("Property '" + property.name + "' is not part of " + dao);
        }
    }
}
