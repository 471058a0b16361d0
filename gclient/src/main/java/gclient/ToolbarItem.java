package gclient;

/** A widget that sits in a tool bar of the element tree (ToolbarButton). */
interface ToolbarItem {
}
