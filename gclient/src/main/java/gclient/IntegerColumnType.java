/*
 * Table column type whose values are Integers, with lenient parsing and an ordering that tolerates
 * values that are not Integers.
 */
package gclient;

/**
 * Integer type column definition.
 */
class IntegerColumnType extends ColumnType {
    IntegerColumnType( String label) {
        super( label);
    }

    @Override
    Object parse(String value) {
        Integer parsed = Integer.valueOf(0);

        try {
            // Leading and trailing spaces are ignored. Null or unparseable text throws and is
            // caught, leaving 0. For example, " 42 " gives 42 and "abc" gives 0.
            parsed = Integer.valueOf(value.trim());
        } catch (Exception ignored) {
        }

        return parsed;
    }

    @Override
    int compare(Object one, Object other) {
        // Values that are not Integers sort before Integers, and two such values compare as equal.
        if (!(one instanceof Integer) && !(other instanceof Integer)) {
            return 0;
        } else if (!(one instanceof Integer)) {
            return -1;
        } else {
            return !(other instanceof Integer) ? 1 : ((Integer) one).compareTo((Integer) other);
        }
    }

    @Override
    Class getValueClass() {
        return Integer.class;
    }
}
