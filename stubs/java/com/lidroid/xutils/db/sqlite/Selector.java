/*
 * Stand-in for the xUtils 2.6 Selector (com.lidroid.xutils, not served by any registry), written
 * from the app's callers: the entity class, its where terms and its order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where = where == null ? WhereBuilder.b(column, op, value) : where.and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder builder) {
        where = where == null ? builder : where.and(builder);
        return this;
    }

    public Selector orderBy(String column) {
        orderBy = column;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT after "FROM table" (where and order) and its arguments. */
    public String clauses() {
        return (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY \"" + orderBy + "\"");
    }

    public String[] args() {
        return where == null ? new String[0] : where.args.toArray(new String[0]);
    }
}
