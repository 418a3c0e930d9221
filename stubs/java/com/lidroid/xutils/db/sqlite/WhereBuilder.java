/*
 * Stand-in for the xUtils 2.6 WhereBuilder (com.lidroid.xutils, not served by any registry),
 * written from the app's callers: "column op ?" terms joined with AND; the values stay
 * parameters of the query.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

    private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final StringBuilder sql = new StringBuilder();
    final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (!OPS.contains(op.toUpperCase())) {
            throw new IllegalArgumentException("operator " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    WhereBuilder and(WhereBuilder other) {
        sql.append(" AND (").append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
