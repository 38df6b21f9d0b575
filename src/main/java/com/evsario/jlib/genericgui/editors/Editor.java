package com.evsario.jlib.genericgui.editors;

/**
 * Abstract base interface for "display" panels that show particular values, and
 * possibly permit editing of those values; the role analogous to the Controller
 * in the GOF Model-View pattern.
 * <p>
 * Depending on implementation choices, editors may "hook-up" themselves
 * automatically (e.g., through
 * {@link unnamed.FieldActivationUtil#createActivationListener(com.evsario.jlib.genericgui.FieldDisplaySpec)})
 * or may use the {@link #setEditorEnabled} method to be enabled/disabled
 * statically.
 * <p>
 * <b>Implementation Notes:</b>
 * <ul>
 * <li>Classes implementing {@link ComponentIncludesLabel} <em>must</em> provide a constructor
 * of the form<br>&nbsp;&nbsp;&nbsp;&nbsp;
 * <code>public <em>theClass</em>(FieldDisplaySpec fieldDisplaySpec, boolean showLabel)</code>;
 * other classes <em>must</em> provide a constructor of the form<br>&nbsp;&nbsp;&nbsp;&nbsp;
 * <code>public <em>theClass</em>(FieldDisplaySpec fieldDisplaySpec)</code>
 * </ul>
 */
public interface Editor {
    /**
     * Requests implementation-specific enabling/disabling of the "control" aspect of the editor.
     *
     * @param enable <code>true</code> iff we should enable editing of the editor.
     */
    public void setEditorEnabled(boolean enable);

    /**
     * Switches the editor into or out of design mode. Of the editors in this package, only
     * BlankEditor accepts the call; every other one throws NotImplementedException, so callers must be
     * prepared for it.
     */
    public void setDesignMode(boolean designMode);
}
