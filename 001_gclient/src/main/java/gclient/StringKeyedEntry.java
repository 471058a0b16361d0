package gclient;

class StringKeyedEntry extends CellEditor {
    StringKeyedEntry(String key) { super(key); }

    @Override
    Object createValue(String s) { return new IconLabelSpec(s); }

    @Override
    Class valueType() { return IconLabelSpec.class; }
}
