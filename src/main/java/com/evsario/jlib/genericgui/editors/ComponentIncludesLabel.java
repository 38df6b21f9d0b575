package com.evsario.jlib.genericgui.editors;

/**
 * Marker to indicate whether an Editor Component already has a label.
 */
public interface ComponentIncludesLabel extends Editor
{
}
