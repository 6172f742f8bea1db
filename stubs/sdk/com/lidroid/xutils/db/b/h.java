// Stand-in for xUtils 2's Selector, under the shortened name its callers use: a query on one
// entity table, with AND-ed conditions, limit and offset.
package com.lidroid.xutils.db.b;

import com.lidroid.xutils.db.a.e_2;
import com.lidroid.xutils.db.a.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {

    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final Class<?> type;
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private int limit = -1;
    private int offset = 0;

    private h(Class<?> type) {
        this.type = type;
    }

    // from: a query on the table of the entity class
    public static h a(Class<?> type) {
        return new h(type);
    }

    // where: adds "column op value"
    public h a(String column, String op, Object value) {
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        conditions.add("\"" + column + "\" " + operator + " ");
        values.add(value);
        return this;
    }

    // limit
    public h a(int limit) {
        this.limit = limit;
        return this;
    }

    // offset
    public h b(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return type;
    }

    // " WHERE ..." (or ""): numbers and booleans go in as literals, other values as '?' added to args
    public String where(List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            sb.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i));
            Object value = values.get(i);
            e_2 converter = value == null ? null : f.get(value.getClass());
            if (converter != null) {
                value = converter.a(value);
            }
            if (value == null) {
                sb.append("NULL");
            } else if (value instanceof Boolean) {
                sb.append((Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                sb.append(value);
            } else {
                sb.append('?');
                args.add(String.valueOf(value));
            }
        }
        return sb.toString();
    }

    // " LIMIT n OFFSET m", or ""
    public String limit() {
        if (limit < 0 && offset <= 0) {
            return "";
        }
        return " LIMIT " + limit + " OFFSET " + offset;
    }
}
