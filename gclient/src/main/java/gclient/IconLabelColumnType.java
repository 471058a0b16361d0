/*
 * Column type whose cell text is parsed into IconLabelSpec values.
 */
package gclient;

class IconLabelColumnType extends ColumnType {
    IconLabelColumnType(String key) { super(key); }

    @Override
    Object parse(String s) { return new IconLabelSpec(s); }

    @Override
    Class getValueClass() { return IconLabelSpec.class; }
}
